/*
 * Butter Knife binder for BindPhoneActivity: bind looks up each required view in source, stores
 * thirteen of them in the activity's fields and attaches click listeners that forward to
 * nextTextOnClick, showPawOnClick or backOnClick. Three views, the back button, the code button
 * and the final next button, get a listener but no field. unbind clears the thirteen fields.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;

// Generated code from Butter Knife. Do not modify!
public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when the id is absent from the layout; the quoted text names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.next_text, "field 'next_text' and method 'nextTextOnClick'");
    target.next_text = finder.castView(view, R.id.next_text, "field 'next_text'");
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive, across all such
    // listeners, before the main thread has run its next message after an accepted click, so a
    // fast double tap fires the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked view, so the handler can switch on its id.
          target.nextTextOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.country_layout, "field 'country_layout'");
    target.country_layout = finder.castView(view, R.id.country_layout, "field 'country_layout'");
    view = finder.findRequiredView(source, R.id.register_phone_tip, "field 'register_phone_tip'");
    target.register_phone_tip = finder.castView(view, R.id.register_phone_tip, "field 'register_phone_tip'");
    view = finder.findRequiredView(source, R.id.register_phone_line, "field 'register_phone_line'");
    // The field is a plain View, so no cast is needed.
    target.register_phone_line = view;
    view = finder.findRequiredView(source, R.id.register_phone_edit, "field 'register_phone_edit'");
    target.register_phone_edit = finder.castView(view, R.id.register_phone_edit, "field 'register_phone_edit'");
    view = finder.findRequiredView(source, R.id.zone_description_text, "field 'zone_description_text'");
    target.zone_description_text = finder.castView(view, R.id.zone_description_text, "field 'zone_description_text'");
    view = finder.findRequiredView(source, R.id.identify_layout, "field 'identify_layout'");
    target.identify_layout = finder.castView(view, R.id.identify_layout, "field 'identify_layout'");
    view = finder.findRequiredView(source, R.id.identify_text_edit, "field 'identify_text_edit'");
    target.identify_text_edit = finder.castView(view, R.id.identify_text_edit, "field 'identify_text_edit'");
    view = finder.findRequiredView(source, R.id.next_layout, "field 'next_layout'");
    target.next_layout = finder.castView(view, R.id.next_layout, "field 'next_layout'");
    view = finder.findRequiredView(source, R.id.register_pwd_edit, "field 'register_pwd_edit'");
    target.register_pwd_edit = finder.castView(view, R.id.register_pwd_edit, "field 'register_pwd_edit'");
    view = finder.findRequiredView(source, R.id.register_pwd_edit_2, "field 'register_pwd_edit_2'");
    target.register_pwd_edit_2 = finder.castView(view, R.id.register_pwd_edit_2, "field 'register_pwd_edit_2'");
    view = finder.findRequiredView(source, R.id.register_pwd_eye, "field 'register_pwd_eye' and method 'showPawOnClick'");
    target.register_pwd_eye = finder.castView(view, R.id.register_pwd_eye, "field 'register_pwd_eye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showPawOnClick(p0);
        }
      });
    // Both eye icons share showPawOnClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.register_pwd_eye_2, "field 'register_pwd_eye_2' and method 'showPawOnClick'");
    target.register_pwd_eye_2 = finder.castView(view, R.id.register_pwd_eye_2, "field 'register_pwd_eye_2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showPawOnClick(p0);
        }
      });
    // Bound only for its click; the activity keeps no field for this view.
    view = finder.findRequiredView(source, R.id.settings_back, "method 'backOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backOnClick();
        }
      });
    // identify_btn, next_text and register_phone_next all call nextTextOnClick, which switches on
    // the clicked view's id.
    view = finder.findRequiredView(source, R.id.identify_btn, "method 'nextTextOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.nextTextOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_phone_next, "method 'nextTextOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.nextTextOnClick(p0);
        }
      });
  }

  /**
   * Views bound only for a click have no field, so nothing of theirs is cleared here.
   */
  @Override public void unbind(T target) {
    target.next_text = null;
    target.country_layout = null;
    target.register_phone_tip = null;
    target.register_phone_line = null;
    target.register_phone_edit = null;
    target.zone_description_text = null;
    target.identify_layout = null;
    target.identify_text_edit = null;
    target.next_layout = null;
    target.register_pwd_edit = null;
    target.register_pwd_edit_2 = null;
    target.register_pwd_eye = null;
    target.register_pwd_eye_2 = null;
  }
}
