/*
 * Connects the views of the sign-record screen to the fields of a SignRecordActivity and later
 * releases them. bind looks up each view by its resource id in the source, casts it to the field's
 * declared type and stores it on the target; unbind sets the same ten fields back to null. bind
 * has to run after the layout is set, because every lookup is required, and the activity reads
 * these fields only after binding.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wefika.calendar.CollapseCalendarView;
import com.solrivex.zefit.R;

/**
 * The type parameter lets the same binder fill a SignRecordActivity or any subclass, since it
 * writes the fields through the target directly.
 */
public class SignRecordActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.SignRecordActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. findRequiredView fails at once with the
    // quoted field description when an id is missing from the layout, and castView fails the same
    // way when the view's class does not match, so no field is left silently null.
    View view;
    view = finder.findRequiredView(source, R.id.daka_back, "field 'dakaBack'");
    target.dakaBack = (ImageView) finder.castView(view, R.id.daka_back, "field 'dakaBack'");
    view = finder.findRequiredView(source, R.id.daka_days, "field 'dakaDays'");
    target.dakaDays = (TextView) finder.castView(view, R.id.daka_days, "field 'dakaDays'");
    view = finder.findRequiredView(source, R.id.daka_total_times, "field 'dakaTotalTimes'");
    target.dakaTotalTimes = (TextView) finder.castView(view, R.id.daka_total_times, "field 'dakaTotalTimes'");
    view = finder.findRequiredView(source, R.id.daka_current_time, "field 'dakaCurrentTime'");
    target.dakaCurrentTime = (TextView) finder.castView(view, R.id.daka_current_time, "field 'dakaCurrentTime'");
    view = finder.findRequiredView(source, R.id.daka_zhiding, "field 'dakaZhiding'");
    target.dakaZhiding = (ImageView) finder.castView(view, R.id.daka_zhiding, "field 'dakaZhiding'");
    view = finder.findRequiredView(source, R.id.daka_pre, "field 'dakaPre'");
    target.dakaPre = (ImageView) finder.castView(view, R.id.daka_pre, "field 'dakaPre'");
    view = finder.findRequiredView(source, R.id.daka_next, "field 'dakaNext'");
    target.dakaNext = (ImageView) finder.castView(view, R.id.daka_next, "field 'dakaNext'");
    view = finder.findRequiredView(source, R.id.daka_calendar, "field 'dakaCalendar'");
    target.dakaCalendar = (CollapseCalendarView) finder.castView(view, R.id.daka_calendar, "field 'dakaCalendar'");
    view = finder.findRequiredView(source, R.id.daka_list, "field 'dakaList'");
    target.dakaList = (LinearLayout) finder.castView(view, R.id.daka_list, "field 'dakaList'");
    view = finder.findRequiredView(source, R.id.rank_text, "field 'paimingText'");
    target.paimingText = (TextView) finder.castView(view, R.id.rank_text, "field 'paimingText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing only drops the references held by the activity; the click listeners the activity
    // set on these views are left in place.
    target.dakaBack = null;
    target.dakaDays = null;
    target.dakaTotalTimes = null;
    target.dakaCurrentTime = null;
    target.dakaZhiding = null;
    target.dakaPre = null;
    target.dakaNext = null;
    target.dakaCalendar = null;
    target.dakaList = null;
    target.paimingText = null;
  }
}
