/*
 * Binds the record-weight screen's views to the matching fields of a RecordWeightActivity and
 * later releases them. bind looks up each of eleven views by its resource id and casts it into a
 * field. unbind sets those same fields back to null. The pair is used through ButterKnife:
 * RecordWeightActivity calls ButterKnife.bind(this) once its content view is set, and the fields
 * are only usable after that call.
 */
package com.solrivex.zefit.ui.measure;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wefika.calendar.CollapseCalendarView;
import com.solrivex.zefit.R;

public class RecordWeightActivity$$ViewBinder<T extends com.solrivex.zefit.ui.measure.RecordWeightActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, because each view is assigned to its typed field right after it is
    // found.
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id. castView reports the same description if the view is not of the field's type. A
    // wrong layout therefore fails at bind time, not later with a null.
    view = finder.findRequiredView(source, R.id.record_weight_back, "field 'recordWeightBack'");
    target.recordWeightBack = (ImageView) finder.castView(view, R.id.record_weight_back, "field 'recordWeightBack'");
    view = finder.findRequiredView(source, R.id.record_weight_queshitu, "field 'recordWeightQueshitu'");
    target.recordWeightQueshitu = (ImageView) finder.castView(view, R.id.record_weight_queshitu, "field 'recordWeightQueshitu'");
    view = finder.findRequiredView(source, R.id.record_current_time, "field 'recordCurrentTime'");
    target.recordCurrentTime = (TextView) finder.castView(view, R.id.record_current_time, "field 'recordCurrentTime'");
    view = finder.findRequiredView(source, R.id.record_pre, "field 'recordPre'");
    target.recordPre = (ImageView) finder.castView(view, R.id.record_pre, "field 'recordPre'");
    view = finder.findRequiredView(source, R.id.record_next, "field 'recordNext'");
    target.recordNext = (ImageView) finder.castView(view, R.id.record_next, "field 'recordNext'");
    view = finder.findRequiredView(source, R.id.record_weight_calendar, "field 'recordWeightCalendar'");
    target.recordWeightCalendar = (CollapseCalendarView) finder.castView(view, R.id.record_weight_calendar, "field 'recordWeightCalendar'");
    view = finder.findRequiredView(source, R.id.record_weight_add, "field 'recordWeightAdd'");
    target.recordWeightAdd = (TextView) finder.castView(view, R.id.record_weight_add, "field 'recordWeightAdd'");
    view = finder.findRequiredView(source, R.id.record_weight_list_layout, "field 'mRecordList'");
    target.mRecordList = (RecyclerView) finder.castView(view, R.id.record_weight_list_layout, "field 'mRecordList'");
    view = finder.findRequiredView(source, R.id.record_weight_content, "field 'recordWeightContent'");
    target.recordWeightContent = (RelativeLayout) finder.castView(view, R.id.record_weight_content, "field 'recordWeightContent'");
    view = finder.findRequiredView(source, R.id.my_scroll, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.my_scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = (TextView) finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the target keeps no references to the old view
    // tree after unbinding.
    target.recordWeightBack = null;
    target.recordWeightQueshitu = null;
    target.recordCurrentTime = null;
    target.recordPre = null;
    target.recordNext = null;
    target.recordWeightCalendar = null;
    target.recordWeightAdd = null;
    target.mRecordList = null;
    target.recordWeightContent = null;
    target.mScrollView = null;
    target.empty_view = null;
  }
}
