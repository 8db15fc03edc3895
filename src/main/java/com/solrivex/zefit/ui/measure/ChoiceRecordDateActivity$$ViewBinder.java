/*
 * Copies views out of the date-picking screen's layout into its annotated fields and clears them
 * again. bind looks up each of seven ids with findRequiredView, which fails with an error carrying
 * the quoted field description if the id is absent. castView then converts the found View to the
 * field's declared type. unbind sets the same seven fields to null so the activity no longer holds
 * its view references.
 */
package com.solrivex.zefit.ui.measure;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class ChoiceRecordDateActivity$$ViewBinder<T extends com.solrivex.zefit.ui.measure.ChoiceRecordDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: locate the view by id, then cast it. The reused local view only
    // carries the result between the two calls.
    view = finder.findRequiredView(source, R.id.record_weight_back, "field 'recordWeightBack'");
    target.recordWeightBack = finder.castView(view, R.id.record_weight_back, "field 'recordWeightBack'");
    view = finder.findRequiredView(source, R.id.record_current_time, "field 'recordCurrentTime'");
    target.recordCurrentTime = finder.castView(view, R.id.record_current_time, "field 'recordCurrentTime'");
    view = finder.findRequiredView(source, R.id.record_pre, "field 'recordPre'");
    target.recordPre = finder.castView(view, R.id.record_pre, "field 'recordPre'");
    view = finder.findRequiredView(source, R.id.record_next, "field 'recordNext'");
    target.recordNext = finder.castView(view, R.id.record_next, "field 'recordNext'");
    view = finder.findRequiredView(source, R.id.record_weight_calendar, "field 'recordWeightCalendar'");
    target.recordWeightCalendar = finder.castView(view, R.id.record_weight_calendar, "field 'recordWeightCalendar'");
    view = finder.findRequiredView(source, R.id.record_weight_content, "field 'recordWeightContent'");
    target.recordWeightContent = finder.castView(view, R.id.record_weight_content, "field 'recordWeightContent'");
    view = finder.findRequiredView(source, R.id.my_scroll, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.my_scroll, "field 'mScrollView'");
  }

  @Override public void unbind(T target) {
    target.recordWeightBack = null;
    target.recordCurrentTime = null;
    target.recordPre = null;
    target.recordNext = null;
    target.recordWeightCalendar = null;
    target.recordWeightContent = null;
    target.mScrollView = null;
  }
}
