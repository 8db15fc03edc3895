/*
 * Attaches a click listener to the daka_back view that calls dakaBackOnClick on the activity.
 * findRequiredView fails if the view is missing, and unbind has no fields to clear.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;

public class BodyExplainActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.BodyExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.daka_back, "method 'dakaBackOnClick'");
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.dakaBackOnClick(
          );
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
