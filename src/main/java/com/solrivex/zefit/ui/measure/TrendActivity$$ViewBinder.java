/*
 * Wires TrendActivity's views to its fields and click handlers. bind looks up each required view
 * by id in the given source and casts it into the matching field. It attaches debounced click
 * listeners that call onWeightClick or onWeiduClick on the target. unbind clears the same three
 * fields so the activity stops holding the views.
 */
package com.solrivex.zefit.ui.measure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;

public class TrendActivity$$ViewBinder<T extends TrendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.trend_back, "field 'trendBack'");
    target.trendBack = finder.castView(view, R.id.trend_back, "field 'trendBack'");
    view = finder.findRequiredView(source, R.id.weight_trend_line, "field 'mWeightLine' and method 'onWeightClick'");
    target.mWeightLine = finder.castView(view, R.id.weight_trend_line, "field 'mWeightLine'");
    // The debounced listener forwards to doClick only once for a burst of rapid taps, so a quick
    // double tap does not start two fragment replacements.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWeightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.weidu_trend_line, "field 'mWeiduLine' and method 'onWeiduClick'");
    target.mWeiduLine = finder.castView(view, R.id.weidu_trend_line, "field 'mWeiduLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWeiduClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.trendBack = null;
    target.mWeightLine = null;
    target.mWeiduLine = null;
  }
}
