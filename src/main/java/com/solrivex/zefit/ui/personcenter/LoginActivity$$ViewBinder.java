/*
 * Binds the ten login-screen widgets to LoginActivity's package-visible fields, and releases them
 * again. bind looks up each view by resource id in the given source through the ButterKnife
 * Finder, which fails with the quoted field description when a required view is absent. It then
 * casts the view to the field's declared widget type. unbind nulls the same ten fields so the
 * activity no longer holds view references, which means it must stay in step with bind field for
 * field.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the one local view variable: find by id, then cast to TextView,
   * ImageView, EditText or Button. The quoted string only describes the field in the failure
   * message, so renaming a field in LoginActivity means changing it here too.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_qq, "field 'loginQq'");
    target.loginQq = (TextView) finder.castView(view, R.id.login_qq, "field 'loginQq'");
    view = finder.findRequiredView(source, R.id.login_wechat, "field 'loginWechat'");
    target.loginWechat = (TextView) finder.castView(view, R.id.login_wechat, "field 'loginWechat'");
    view = finder.findRequiredView(source, R.id.login_sina, "field 'loginSina'");
    target.loginSina = (TextView) finder.castView(view, R.id.login_sina, "field 'loginSina'");
    view = finder.findRequiredView(source, R.id.loginNameDel, "field 'loginNameDel'");
    target.loginNameDel = (ImageView) finder.castView(view, R.id.loginNameDel, "field 'loginNameDel'");
    view = finder.findRequiredView(source, R.id.loginInputName, "field 'loginInputName'");
    target.loginInputName = (EditText) finder.castView(view, R.id.loginInputName, "field 'loginInputName'");
    view = finder.findRequiredView(source, R.id.loginPwdDel, "field 'loginPwdDel'");
    target.loginPwdDel = (ImageView) finder.castView(view, R.id.loginPwdDel, "field 'loginPwdDel'");
    view = finder.findRequiredView(source, R.id.loginInputPwd, "field 'loginInputPwd'");
    target.loginInputPwd = (EditText) finder.castView(view, R.id.loginInputPwd, "field 'loginInputPwd'");
    view = finder.findRequiredView(source, R.id.login_start, "field 'loginStart'");
    target.loginStart = (Button) finder.castView(view, R.id.login_start, "field 'loginStart'");
    view = finder.findRequiredView(source, R.id.login_register, "field 'loginRegister'");
    target.loginRegister = (TextView) finder.castView(view, R.id.login_register, "field 'loginRegister'");
    view = finder.findRequiredView(source, R.id.login_forget_pwd, "field 'loginForgetPwd'");
    target.loginForgetPwd = (TextView) finder.castView(view, R.id.login_forget_pwd, "field 'loginForgetPwd'");
  }

  /**
   * Clears the fields in the same order bind set them; a field that bind assigns but this method
   * leaves out would keep its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.loginQq = null;
    target.loginWechat = null;
    target.loginSina = null;
    target.loginNameDel = null;
    target.loginInputName = null;
    target.loginPwdDel = null;
    target.loginInputPwd = null;
    target.loginStart = null;
    target.loginRegister = null;
    target.loginForgetPwd = null;
  }
}
