/*
 * Binds the sign-record screen's eight views into the matching fields of MySignRecordActivity, and
 * clears them again. bind looks up each view by its id in source and casts it to the type of its
 * field. unbind sets the same eight fields back to null, so the activity no longer holds views
 * from a layout it has let go of.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wefika.calendar.CollapseCalendarView;
import com.solrivex.zefit.R;

public class MySignRecordActivity$$ViewBinder<T extends MySignRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name goes
    // into that error message. castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.daka_back, "field 'dakaBack'");
    target.dakaBack = finder.castView(view, R.id.daka_back, "field 'dakaBack'");
    view = finder.findRequiredView(source, R.id.daka_days, "field 'dakaDays'");
    target.dakaDays = finder.castView(view, R.id.daka_days, "field 'dakaDays'");
    view = finder.findRequiredView(source, R.id.daka_total_times, "field 'dakaTotalTimes'");
    target.dakaTotalTimes = finder.castView(view, R.id.daka_total_times, "field 'dakaTotalTimes'");
    view = finder.findRequiredView(source, R.id.daka_current_time, "field 'dakaCurrentTime'");
    target.dakaCurrentTime = finder.castView(view, R.id.daka_current_time, "field 'dakaCurrentTime'");
    view = finder.findRequiredView(source, R.id.daka_zhiding, "field 'dakaZhiding'");
    target.dakaZhiding = finder.castView(view, R.id.daka_zhiding, "field 'dakaZhiding'");
    view = finder.findRequiredView(source, R.id.daka_pre, "field 'dakaPre'");
    target.dakaPre = finder.castView(view, R.id.daka_pre, "field 'dakaPre'");
    view = finder.findRequiredView(source, R.id.daka_next, "field 'dakaNext'");
    target.dakaNext = finder.castView(view, R.id.daka_next, "field 'dakaNext'");
    view = finder.findRequiredView(source, R.id.daka_calendar, "field 'dakaCalendar'");
    target.dakaCalendar = finder.castView(view, R.id.daka_calendar, "field 'dakaCalendar'");
  }

  @Override
  public void unbind(T target) {
    // These eight nulls mirror the eight assignments in bind, so adding a binding there means
    // adding its reset here.
    target.dakaBack = null;
    target.dakaDays = null;
    target.dakaTotalTimes = null;
    target.dakaCurrentTime = null;
    target.dakaZhiding = null;
    target.dakaPre = null;
    target.dakaNext = null;
    target.dakaCalendar = null;
  }
}
