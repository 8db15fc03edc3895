/*
 * Binds each view that SettingsActivity declares to the inflated layout and wires its click
 * handling. bind looks up 24 ids in the source, casts each view to its field's type and stores it
 * on the target. It also attaches a debouncing click listener to the phone row and to the three
 * account status labels, and each of these calls target.thirdLoginOnClick. unbind nulls the same
 * 24 fields, so after it runs the activity must not touch those views.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind, with source as the object searched for ids. Every lookup is required, so a
   * single id missing from the layout stops binding with an error that quotes the description
   * string. Fields after the failing one stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView locates the view or fails, and castView then checks that it matches the
    // field's declared type (a RelativeLayout here). The two steps run in this order for every
    // field below.
    view = finder.findRequiredView(source, R.id.zhanghao_field, "field 'zhanghao_field'");
    target.zhanghao_field = finder.castView(view, R.id.zhanghao_field, "field 'zhanghao_field'");
    view = finder.findRequiredView(source, R.id.settings_pwd_layout, "field 'settingsPwdLayout'");
    target.settingsPwdLayout = finder.castView(view, R.id.settings_pwd_layout, "field 'settingsPwdLayout'");
    // The description names both the field and the method because this view feeds a field and a
    // click handler. An error for this id would then point at both.
    view = finder.findRequiredView(source, R.id.settings_phone_layout, "field 'settingsPhoneLayout' and method 'thirdLoginOnClick'");
    target.settingsPhoneLayout = finder.castView(view, R.id.settings_phone_layout, "field 'settingsPhoneLayout'");
    // The listener must be attached now, before view is reassigned by the next lookup. Moving it
    // later would attach it to a different view.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view itself is passed through, and thirdLoginOnClick switches on its id.
          // That is how the phone row and the three status labels share one handler.
          target.thirdLoginOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_phone_enter, "field 'settings_phone_enter'");
    target.settings_phone_enter = finder.castView(view, R.id.settings_phone_enter, "field 'settings_phone_enter'");
    view = finder.findRequiredView(source, R.id.settings_wechat_layout, "field 'settingsWechatLayout'");
    target.settingsWechatLayout = finder.castView(view, R.id.settings_wechat_layout, "field 'settingsWechatLayout'");
    view = finder.findRequiredView(source, R.id.settings_qq_layout, "field 'settingsQqLayout'");
    target.settingsQqLayout = finder.castView(view, R.id.settings_qq_layout, "field 'settingsQqLayout'");
    view = finder.findRequiredView(source, R.id.settings_sina_layout, "field 'settingsSinaLayout'");
    target.settingsSinaLayout = finder.castView(view, R.id.settings_sina_layout, "field 'settingsSinaLayout'");
    view = finder.findRequiredView(source, R.id.settings_feedback_layout, "field 'settingsFeedbackLayout'");
    target.settingsFeedbackLayout = finder.castView(view, R.id.settings_feedback_layout, "field 'settingsFeedbackLayout'");
    view = finder.findRequiredView(source, R.id.settings_aboutus_layout, "field 'settingsAboutusLayout'");
    target.settingsAboutusLayout = finder.castView(view, R.id.settings_aboutus_layout, "field 'settingsAboutusLayout'");
    view = finder.findRequiredView(source, R.id.settings_phone, "field 'settingsPhoneText'");
    target.settingsPhoneText = finder.castView(view, R.id.settings_phone, "field 'settingsPhoneText'");
    view = finder.findRequiredView(source, R.id.settings_logout, "field 'settingsLogout'");
    target.settingsLogout = finder.castView(view, R.id.settings_logout, "field 'settingsLogout'");
    view = finder.findRequiredView(source, R.id.settings_back, "field 'settingsBack'");
    target.settingsBack = finder.castView(view, R.id.settings_back, "field 'settingsBack'");
    // The WeChat status label is both a stored field and a click target. This follows the same
    // pattern as the phone row above.
    view = finder.findRequiredView(source, R.id.settings_wechat_status, "field 'settings_wechat_status' and method 'thirdLoginOnClick'");
    target.settings_wechat_status = finder.castView(view, R.id.settings_wechat_status, "field 'settings_wechat_status'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.thirdLoginOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_wechat_right, "field 'settings_wechat_right'");
    target.settings_wechat_right = finder.castView(view, R.id.settings_wechat_right, "field 'settings_wechat_right'");
    view = finder.findRequiredView(source, R.id.settings_wechat_text, "field 'settings_wechat_text'");
    target.settings_wechat_text = finder.castView(view, R.id.settings_wechat_text, "field 'settings_wechat_text'");
    // The QQ status label gets the same field-plus-listener treatment and routes to the same
    // handler.
    view = finder.findRequiredView(source, R.id.settings_qq_status, "field 'settings_qq_status' and method 'thirdLoginOnClick'");
    target.settings_qq_status = finder.castView(view, R.id.settings_qq_status, "field 'settings_qq_status'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.thirdLoginOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_qq_right, "field 'settings_qq_right'");
    target.settings_qq_right = finder.castView(view, R.id.settings_qq_right, "field 'settings_qq_right'");
    view = finder.findRequiredView(source, R.id.settings_qq_text, "field 'settings_qq_text'");
    target.settings_qq_text = finder.castView(view, R.id.settings_qq_text, "field 'settings_qq_text'");
    // The Sina status label is the last of the four views that route clicks to thirdLoginOnClick.
    view = finder.findRequiredView(source, R.id.settings_sina_status, "field 'settings_sina_status' and method 'thirdLoginOnClick'");
    target.settings_sina_status = finder.castView(view, R.id.settings_sina_status, "field 'settings_sina_status'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.thirdLoginOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_sina_right, "field 'settings_sina_right'");
    target.settings_sina_right = finder.castView(view, R.id.settings_sina_right, "field 'settings_sina_right'");
    view = finder.findRequiredView(source, R.id.settings_sina_text, "field 'settings_sina_text'");
    target.settings_sina_text = finder.castView(view, R.id.settings_sina_text, "field 'settings_sina_text'");
    // The field name setttings_clear_data differs from the id settings_clear_data. Binding pairs
    // them explicitly, so only this line ties the two together.
    view = finder.findRequiredView(source, R.id.settings_clear_data, "field 'setttings_clear_data'");
    target.setttings_clear_data = finder.castView(view, R.id.settings_clear_data, "field 'setttings_clear_data'");
    view = finder.findRequiredView(source, R.id.settings_use_protocal, "field 'settings_use_protocal'");
    target.settings_use_protocal = finder.castView(view, R.id.settings_use_protocal, "field 'settings_use_protocal'");
    view = finder.findRequiredView(source, R.id.settings_version_name, "field 'settings_version_name'");
    target.settings_version_name = finder.castView(view, R.id.settings_version_name, "field 'settings_version_name'");
  }

  /**
   * Clears every view field that bind set, one assignment each. The click listeners set in bind
   * stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.zhanghao_field = null;
    target.settingsPwdLayout = null;
    target.settingsPhoneLayout = null;
    target.settings_phone_enter = null;
    target.settingsWechatLayout = null;
    target.settingsQqLayout = null;
    target.settingsSinaLayout = null;
    target.settingsFeedbackLayout = null;
    target.settingsAboutusLayout = null;
    target.settingsPhoneText = null;
    target.settingsLogout = null;
    target.settingsBack = null;
    target.settings_wechat_status = null;
    target.settings_wechat_right = null;
    target.settings_wechat_text = null;
    target.settings_qq_status = null;
    target.settings_qq_right = null;
    target.settings_qq_text = null;
    target.settings_sina_status = null;
    target.settings_sina_right = null;
    target.settings_sina_text = null;
    target.setttings_clear_data = null;
    target.settings_use_protocal = null;
    target.settings_version_name = null;
  }
}
