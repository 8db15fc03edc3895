/*
 * Connects an AddGirthActivity to its inflated layout. bind looks up each view by id, casts it
 * into the matching field of the activity and wires click handlers, and unbind clears those fields
 * again. Six measurement rows (waist, hip, bust, thign, arm, leg) each have a clear button, a
 * value label, a ruler and an icon, followed by the date label and the add button. bind has to run
 * after the activity's layout is set, because every lookup is required to succeed.
 */
package com.solrivex.zefit.ui.measure;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.Ruler;

/**
 * Generic over T so the same binder serves AddGirthActivity and any subclass of it. It writes the
 * activity's fields directly, which only works because those fields are package-visible and this
 * class lives in the same package.
 */
public class AddGirthActivity$$ViewBinder<T extends AddGirthActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * finder decides how views are looked up, and source is the object searched, which is whatever
   * was handed to ButterKnife.bind. findRequiredView throws with the description string when an id
   * is absent, so a layout missing one of these ids stops binding at that view, and the fields
   * before it are already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; castView then turns it into the declared type of the field
    // (TextView, Ruler, ImageView or Button).
    View view;
    view = finder.findRequiredView(source, R.id.waist_clear, "field 'mWaistClear' and method 'onClearClick'");
    target.mWaistClear = finder.castView(view, R.id.waist_clear, "field 'mWaistClear'");
    // The debouncing listener drops further clicks until the current one has been delivered, so a
    // rapid double tap usually reaches the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          // The clicked view is passed on because onClearClick serves all six clear buttons and
          // chooses the row by the view's id.
          target.onClearClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.waist_value, "field 'mWaistValue'");
    target.mWaistValue = finder.castView(view, R.id.waist_value, "field 'mWaistValue'");
    view = finder.findRequiredView(source, R.id.waist_rule, "field 'mWaistRuler'");
    target.mWaistRuler = finder.castView(view, R.id.waist_rule, "field 'mWaistRuler'");
    view = finder.findRequiredView(source, R.id.waist_icon, "field 'mWaistIcon'");
    target.mWaistIcon = finder.castView(view, R.id.waist_icon, "field 'mWaistIcon'");
    // Hip row: the same find, cast and listener steps as the waist row, again routed to the shared
    // onClearClick.
    view = finder.findRequiredView(source, R.id.hip_clear, "field 'mHipClear' and method 'onClearClick'");
    target.mHipClear = finder.castView(view, R.id.hip_clear, "field 'mHipClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClearClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hip_value, "field 'mHipValue'");
    target.mHipValue = finder.castView(view, R.id.hip_value, "field 'mHipValue'");
    view = finder.findRequiredView(source, R.id.hip_rule, "field 'mHipRuler'");
    target.mHipRuler = finder.castView(view, R.id.hip_rule, "field 'mHipRuler'");
    view = finder.findRequiredView(source, R.id.hip_icon, "field 'mHipIcon'");
    target.mHipIcon = finder.castView(view, R.id.hip_icon, "field 'mHipIcon'");
    // Bust row, wired like waist and hip.
    view = finder.findRequiredView(source, R.id.bust_clear, "field 'mBustClear' and method 'onClearClick'");
    target.mBustClear = finder.castView(view, R.id.bust_clear, "field 'mBustClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClearClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bust_value, "field 'mBustValue'");
    target.mBustValue = finder.castView(view, R.id.bust_value, "field 'mBustValue'");
    view = finder.findRequiredView(source, R.id.bust_rule, "field 'mBustRuler'");
    target.mBustRuler = finder.castView(view, R.id.bust_rule, "field 'mBustRuler'");
    view = finder.findRequiredView(source, R.id.bust_icon, "field 'mBustIcon'");
    target.mBustIcon = finder.castView(view, R.id.bust_icon, "field 'mBustIcon'");
    // Thign row, wired like the rows above.
    view = finder.findRequiredView(source, R.id.thign_clear, "field 'mThignClear' and method 'onClearClick'");
    target.mThignClear = finder.castView(view, R.id.thign_clear, "field 'mThignClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClearClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.thign_value, "field 'mThignValue'");
    target.mThignValue = finder.castView(view, R.id.thign_value, "field 'mThignValue'");
    view = finder.findRequiredView(source, R.id.thign_rule, "field 'mThignRuler'");
    target.mThignRuler = finder.castView(view, R.id.thign_rule, "field 'mThignRuler'");
    view = finder.findRequiredView(source, R.id.thign_icon, "field 'mThignIcon'");
    target.mThignIcon = finder.castView(view, R.id.thign_icon, "field 'mThignIcon'");
    // Arm row; its clear button also goes to onClearClick.
    view = finder.findRequiredView(source, R.id.arm_clear, "field 'mArmClear' and method 'onClearClick'");
    target.mArmClear = finder.castView(view, R.id.arm_clear, "field 'mArmClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClearClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arm_value, "field 'mArmValue'");
    target.mArmValue = finder.castView(view, R.id.arm_value, "field 'mArmValue'");
    view = finder.findRequiredView(source, R.id.arm_rule, "field 'mArmRuler'");
    target.mArmRuler = finder.castView(view, R.id.arm_rule, "field 'mArmRuler'");
    view = finder.findRequiredView(source, R.id.arm_icon, "field 'mArmIcon'");
    target.mArmIcon = finder.castView(view, R.id.arm_icon, "field 'mArmIcon'");
    // Leg row, the last of the six measurement rows.
    view = finder.findRequiredView(source, R.id.leg_clear, "field 'mLegClear' and method 'onClearClick'");
    target.mLegClear = finder.castView(view, R.id.leg_clear, "field 'mLegClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClearClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.leg_value, "field 'mLegValue'");
    target.mLegValue = finder.castView(view, R.id.leg_value, "field 'mLegValue'");
    view = finder.findRequiredView(source, R.id.leg_rule, "field 'mLegRuler'");
    target.mLegRuler = finder.castView(view, R.id.leg_rule, "field 'mLegRuler'");
    view = finder.findRequiredView(source, R.id.leg_icon, "field 'mLegIcon'");
    target.mLegIcon = finder.castView(view, R.id.leg_icon, "field 'mLegIcon'");
    // The date label gets a listener that calls getDate; the clicked view is dropped because
    // getDate takes no arguments.
    view = finder.findRequiredView(source, R.id.date, "field 'mDate' and method 'getDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.getDate();
        }
      });
    // The add button calls addGirth, which validates the values and starts the save; debouncing
    // lowers the chance that one quick double tap starts two saves.
    view = finder.findRequiredView(source, R.id.add_girth, "field 'mAddGirth' and method 'addGirth'");
    target.mAddGirth = finder.castView(view, R.id.add_girth, "field 'mAddGirth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.addGirth();
        }
      });
  }

  /**
   * Sets all 26 bound fields to null so the activity no longer holds the views. After this, any
   * handler that touches one of these fields would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mWaistClear = null;
    target.mWaistValue = null;
    target.mWaistRuler = null;
    target.mWaistIcon = null;
    target.mHipClear = null;
    target.mHipValue = null;
    target.mHipRuler = null;
    target.mHipIcon = null;
    target.mBustClear = null;
    target.mBustValue = null;
    target.mBustRuler = null;
    target.mBustIcon = null;
    target.mThignClear = null;
    target.mThignValue = null;
    target.mThignRuler = null;
    target.mThignIcon = null;
    target.mArmClear = null;
    target.mArmValue = null;
    target.mArmRuler = null;
    target.mArmIcon = null;
    target.mLegClear = null;
    target.mLegValue = null;
    target.mLegRuler = null;
    target.mLegIcon = null;
    target.mDate = null;
    target.mAddGirth = null;
  }
}
