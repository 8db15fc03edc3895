/*
 * Binds the eleven views of the forgotten-password screen to the activity's fields and clears them
 * again. bind finds each view by id in the source through the Finder, which requires it to be
 * present, then casts it to the field's type and stores it on the target. unbind sets every one of
 * those same fields back to null. The two methods must list the same fields, so a view added to
 * one needs a matching line in the other.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

/**
 * Typed on ForgetPasswordActivity so each assignment reaches the package-private fields declared
 * there.
 */
public class ForgetPasswordActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast in two steps. The quoted "field '...'" text names the field
   * in ButterKnife's error when an id is missing from the inflated layout or the view has another
   * type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    view = finder.findRequiredView(source, R.id.forgetpwdBack, "field 'forgetpwdBack'");
    target.forgetpwdBack = finder.castView(view, R.id.forgetpwdBack, "field 'forgetpwdBack'");
    view = finder.findRequiredView(source, R.id.forgetpwd_getreccode, "field 'forgetpwdGetreccode'");
    target.forgetpwdGetreccode = finder.castView(view, R.id.forgetpwd_getreccode, "field 'forgetpwdGetreccode'");
    view = finder.findRequiredView(source, R.id.forgetpwd_phoneEdit, "field 'forgetpwdPhoneEdit'");
    target.forgetpwdPhoneEdit = finder.castView(view, R.id.forgetpwd_phoneEdit, "field 'forgetpwdPhoneEdit'");
    view = finder.findRequiredView(source, R.id.forgetpwd_recCodeEdit, "field 'forgetpwdRecCodeEdit'");
    target.forgetpwdRecCodeEdit = finder.castView(view, R.id.forgetpwd_recCodeEdit, "field 'forgetpwdRecCodeEdit'");
    view = finder.findRequiredView(source, R.id.forgetpwd_nextStep, "field 'forgetpwdNextStep'");
    target.forgetpwdNextStep = finder.castView(view, R.id.forgetpwd_nextStep, "field 'forgetpwdNextStep'");
    view = finder.findRequiredView(source, R.id.forgetpwd_verCode_layout, "field 'forgetpwdVerCodeLayout'");
    target.forgetpwdVerCodeLayout = finder.castView(view, R.id.forgetpwd_verCode_layout, "field 'forgetpwdVerCodeLayout'");
    view = finder.findRequiredView(source, R.id.forgetpwd_phone_text, "field 'forgetpwdPhoneText'");
    target.forgetpwdPhoneText = finder.castView(view, R.id.forgetpwd_phone_text, "field 'forgetpwdPhoneText'");
    view = finder.findRequiredView(source, R.id.forgetpwd_pwd_edit, "field 'forgetpwdPwdEdit'");
    target.forgetpwdPwdEdit = finder.castView(view, R.id.forgetpwd_pwd_edit, "field 'forgetpwdPwdEdit'");
    view = finder.findRequiredView(source, R.id.forgetpwd_pwd_again_edit, "field 'forgetpwdPwdAgainEdit'");
    target.forgetpwdPwdAgainEdit = finder.castView(view, R.id.forgetpwd_pwd_again_edit, "field 'forgetpwdPwdAgainEdit'");
    view = finder.findRequiredView(source, R.id.forgetpwd_submit, "field 'forgetpwdSubmit'");
    target.forgetpwdSubmit = finder.castView(view, R.id.forgetpwd_submit, "field 'forgetpwdSubmit'");
    view = finder.findRequiredView(source, R.id.forgetpwd_phone_layout, "field 'forgetpwdPhoneLayout'");
    target.forgetpwdPhoneLayout = finder.castView(view, R.id.forgetpwd_phone_layout, "field 'forgetpwdPhoneLayout'");
  }

  /**
   * Nulls each bound field, in the same order as bind, so the activity no longer holds the views
   * once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.forgetpwdBack = null;
    target.forgetpwdGetreccode = null;
    target.forgetpwdPhoneEdit = null;
    target.forgetpwdRecCodeEdit = null;
    target.forgetpwdNextStep = null;
    target.forgetpwdVerCodeLayout = null;
    target.forgetpwdPhoneText = null;
    target.forgetpwdPwdEdit = null;
    target.forgetpwdPwdAgainEdit = null;
    target.forgetpwdSubmit = null;
    target.forgetpwdPhoneLayout = null;
  }
}
