/*
 * Binds the eight views of TrendAnalysisActivity. bind finds each required view by id in the
 * source and casts it into the field of the same name: a LineChart for the chart, an ImageView for
 * the back button and TextViews for the six summary values. No listeners are attached here,
 * because the activity registers its own click and chart listeners. unbind nulls every field that
 * bind set, so the activity drops its view references.
 */
package com.solrivex.zefit.ui.measure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.solrivex.zefit.R;

public class TrendAnalysisActivity$$ViewBinder<T extends TrendAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes findRequiredView or castView fail with a
    // message built from the description string. The layout must therefore contain all eight ids
    // with matching view types.
    view = finder.findRequiredView(source, R.id.trendChart, "field 'chart'");
    target.chart = finder.castView(view, R.id.trendChart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.trendBack, "field 'trendBack'");
    target.trendBack = finder.castView(view, R.id.trendBack, "field 'trendBack'");
    view = finder.findRequiredView(source, R.id.trendAveragDayWeight, "field 'trendAveragDayWeight'");
    target.trendAveragDayWeight = finder.castView(view, R.id.trendAveragDayWeight, "field 'trendAveragDayWeight'");
    view = finder.findRequiredView(source, R.id.trendAveragDayFat, "field 'trendAveragDayFat'");
    target.trendAveragDayFat = finder.castView(view, R.id.trendAveragDayFat, "field 'trendAveragDayFat'");
    view = finder.findRequiredView(source, R.id.trendMuscleDayWeight, "field 'trendMuscleDayWeight'");
    target.trendMuscleDayWeight = finder.castView(view, R.id.trendMuscleDayWeight, "field 'trendMuscleDayWeight'");
    view = finder.findRequiredView(source, R.id.trendChangeWeight, "field 'trendChangeWeight'");
    target.trendChangeWeight = finder.castView(view, R.id.trendChangeWeight, "field 'trendChangeWeight'");
    view = finder.findRequiredView(source, R.id.trendChangeFat, "field 'trendChangeFat'");
    target.trendChangeFat = finder.castView(view, R.id.trendChangeFat, "field 'trendChangeFat'");
    view = finder.findRequiredView(source, R.id.trendDayWater, "field 'trendDayWater'");
    target.trendDayWater = finder.castView(view, R.id.trendDayWater, "field 'trendDayWater'");
  }

  /**
   * Every field assigned in bind is cleared here, so using any of these views after unbinding hits
   * null.
   */
  @Override public void unbind(T target) {
    target.chart = null;
    target.trendBack = null;
    target.trendAveragDayWeight = null;
    target.trendAveragDayFat = null;
    target.trendMuscleDayWeight = null;
    target.trendChangeWeight = null;
    target.trendChangeFat = null;
    target.trendDayWater = null;
  }
}
