/*
 * Binds the login layout to a LoginActivity: the phone and password fields are looked up into the
 * activity's fields, and six buttons get click listeners that call the matching activity methods.
 * bind must run after the layout is set and before these fields are used, and unbind clears the
 * field references afterwards.
 */
package com.solrivex.zefit.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;

public class LoginActivity$$ViewBinder<T extends com.solrivex.zefit.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when its id is missing from the layout, so every listed id must
   * exist in the view source passed in. Debounced listeners ignore repeat taps that come before
   * the previous click has been handled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneText'");
    target.mPhoneText = finder.castView(view, R.id.phone, "field 'mPhoneText'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.password, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.forget, "method 'forget'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.forget();
        }
      });
    view = finder.findRequiredView(source, R.id.register, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.qq, "method 'loginWithQQ'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.loginWithQQ();
        }
      });
    view = finder.findRequiredView(source, R.id.weibo, "method 'loginWithWeibo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.loginWithWeibo();
        }
      });
    view = finder.findRequiredView(source, R.id.wechat, "method 'loginWithWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.loginWithWechat();
        }
      });
    view = finder.findRequiredView(source, R.id.login, "method 'attemptLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.attemptLogin();
        }
      });
  }

  /**
   * Clears only the two field references; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mPhoneText = null;
    target.mPasswordView = null;
  }
}
