/*
 * Connects AdditionalProfileActivity's twelve view fields to its layout. bind looks up each view
 * by resource id in the source, casts it to the field's type and assigns it. unbind sets the same
 * fields back to null. ButterKnife uses this class when the activity calls ButterKnife.bind(this),
 * so the fields hold views only between bind and unbind.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class AdditionalProfileActivity$$ViewBinder<T extends AdditionalProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is missing from
   * the source, so the layout must contain all twelve ids. castView then checks the found view
   * against the field's declared type before it is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.additionalBack, "field 'additionalBack'");
    target.additionalBack = finder.castView(view, R.id.additionalBack, "field 'additionalBack'");
    view = finder.findRequiredView(source, R.id.additionalHeadImage, "field 'additionalHeadImage'");
    target.additionalHeadImage = finder.castView(view, R.id.additionalHeadImage, "field 'additionalHeadImage'");
    view = finder.findRequiredView(source, R.id.additional_nickname_layout, "field 'additionalNicknameLayout'");
    target.additionalNicknameLayout = finder.castView(view, R.id.additional_nickname_layout, "field 'additionalNicknameLayout'");
    view = finder.findRequiredView(source, R.id.additional_gendar_layout, "field 'additionalGendarLayout'");
    target.additionalGendarLayout = finder.castView(view, R.id.additional_gendar_layout, "field 'additionalGendarLayout'");
    view = finder.findRequiredView(source, R.id.additional_tall_layout, "field 'additionalTallLayout'");
    target.additionalTallLayout = finder.castView(view, R.id.additional_tall_layout, "field 'additionalTallLayout'");
    view = finder.findRequiredView(source, R.id.additional_birthday_layout, "field 'additionalBirthdayLayout'");
    target.additionalBirthdayLayout = finder.castView(view, R.id.additional_birthday_layout, "field 'additionalBirthdayLayout'");
    view = finder.findRequiredView(source, R.id.additional_sign_edit, "field 'additionalSignEdit'");
    target.additionalSignEdit = finder.castView(view, R.id.additional_sign_edit, "field 'additionalSignEdit'");
    view = finder.findRequiredView(source, R.id.additional_save, "field 'additionalSave'");
    target.additionalSave = finder.castView(view, R.id.additional_save, "field 'additionalSave'");
    view = finder.findRequiredView(source, R.id.additional_nickname, "field 'additionalNickname'");
    target.additionalNickname = finder.castView(view, R.id.additional_nickname, "field 'additionalNickname'");
    view = finder.findRequiredView(source, R.id.additional_gendar, "field 'additionalGendar'");
    target.additionalGendar = finder.castView(view, R.id.additional_gendar, "field 'additionalGendar'");
    view = finder.findRequiredView(source, R.id.additional_tall, "field 'additionalTall'");
    target.additionalTall = finder.castView(view, R.id.additional_tall, "field 'additionalTall'");
    view = finder.findRequiredView(source, R.id.additional_birthday, "field 'additionalBirthday'");
    target.additionalBirthday = finder.castView(view, R.id.additional_birthday, "field 'additionalBirthday'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops holding its views;
   * the fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.additionalBack = null;
    target.additionalHeadImage = null;
    target.additionalNicknameLayout = null;
    target.additionalGendarLayout = null;
    target.additionalTallLayout = null;
    target.additionalBirthdayLayout = null;
    target.additionalSignEdit = null;
    target.additionalSave = null;
    target.additionalNickname = null;
    target.additionalGendar = null;
    target.additionalTall = null;
    target.additionalBirthday = null;
  }
}
