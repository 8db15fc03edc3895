/*
 * Connects each view field of RegisterActivity to its widget in the inflated layout, and later
 * releases them, using ButterKnife's finder. bind goes through seventeen fields in a fixed order.
 * For each one it looks up the view by resource id in the source and casts it to the field's
 * declared type. unbind sets the same seventeen fields back to null. bind must run before the
 * activity touches any of these fields, because they stay null until then; after unbind they are
 * null again.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;

import com.solrivex.zefit.R;

public class RegisterActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.RegisterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls is a lookup followed by a cast. findRequiredView fails with the quoted
   * field description if the id is absent from the source, and castView fails if the widget is not
   * of the field's type. So a layout change that drops or retypes any of these ids stops binding
   * at that field; the fields bound before it stay assigned and the rest stay null.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // registerBack is bound first, so if its id were missing nothing else would be bound, because
    // the failure ends the method.
    view = finder.findRequiredView(source, R.id.registerBack, "field 'registerBack'");
    target.registerBack = finder.castView(view, R.id.registerBack, "field 'registerBack'");
    view = finder.findRequiredView(source, R.id.register_input_phone, "field 'registerInputPhone'");
    target.registerInputPhone = finder.castView(view, R.id.register_input_phone, "field 'registerInputPhone'");
    view = finder.findRequiredView(source, R.id.register_input_verCode, "field 'registerInputVerCode'");
    target.registerInputVerCode = finder.castView(view, R.id.register_input_verCode, "field 'registerInputVerCode'");
    view = finder.findRequiredView(source, R.id.register_input_pwd, "field 'registerInputPwd'");
    target.registerInputPwd = finder.castView(view, R.id.register_input_pwd, "field 'registerInputPwd'");
    view = finder.findRequiredView(source, R.id.register_loction_image, "field 'registerLoctionImage'");
    target.registerLoctionImage = finder.castView(view, R.id.register_loction_image, "field 'registerLoctionImage'");
    view = finder.findRequiredView(source, R.id.register_phone_edit, "field 'registerPhoneEdit'");
    target.registerPhoneEdit = finder.castView(view, R.id.register_phone_edit, "field 'registerPhoneEdit'");
    view = finder.findRequiredView(source, R.id.register_phone_layout, "field 'registerPhoneLayout'");
    target.registerPhoneLayout = finder.castView(view, R.id.register_phone_layout, "field 'registerPhoneLayout'");
    view = finder.findRequiredView(source, R.id.register_pwd_edit, "field 'registerPwdEdit'");
    target.registerPwdEdit = finder.castView(view, R.id.register_pwd_edit, "field 'registerPwdEdit'");
    view = finder.findRequiredView(source, R.id.register_pwd_again_edit, "field 'registerPwdAgainEdit'");
    target.registerPwdAgainEdit = finder.castView(view, R.id.register_pwd_again_edit, "field 'registerPwdAgainEdit'");
    view = finder.findRequiredView(source, R.id.register_pwd_layout, "field 'registerPwdLayout'");
    target.registerPwdLayout = finder.castView(view, R.id.register_pwd_layout, "field 'registerPwdLayout'");
    // The description names the field registerCodeTip, although the id is register_recCode_tip, so
    // error messages point at the Java field rather than at the layout id.
    view = finder.findRequiredView(source, R.id.register_recCode_tip, "field 'registerCodeTip'");
    target.registerCodeTip = finder.castView(view, R.id.register_recCode_tip, "field 'registerCodeTip'");
    view = finder.findRequiredView(source, R.id.sms_code, "field 'smsCode'");
    target.smsCode = finder.castView(view, R.id.sms_code, "field 'smsCode'");
    view = finder.findRequiredView(source, R.id.register_recCode_next, "field 'registerRecCodeNext'");
    target.registerRecCodeNext = finder.castView(view, R.id.register_recCode_next, "field 'registerRecCodeNext'");
    view = finder.findRequiredView(source, R.id.register_phone_next, "field 'registerPhoneNext'");
    target.registerPhoneNext = finder.castView(view, R.id.register_phone_next, "field 'registerPhoneNext'");
    view = finder.findRequiredView(source, R.id.register_finish, "field 'registerFinish'");
    target.registerFinish = finder.castView(view, R.id.register_finish, "field 'registerFinish'");
    view = finder.findRequiredView(source, R.id.register_recCode_reget, "field 'registerRecCodeReget'");
    target.registerRecCodeReget = finder.castView(view, R.id.register_recCode_reget, "field 'registerRecCodeReget'");
    view = finder.findRequiredView(source, R.id.register_recCode_layout, "field 'registerRecCodeLayout'");
    target.registerRecCodeLayout = finder.castView(view, R.id.register_recCode_layout, "field 'registerRecCodeLayout'");
  }

  /**
   * Clears every reference that bind assigned, in the same order, so the activity no longer holds
   * its views; any later use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.registerBack = null;
    target.registerInputPhone = null;
    target.registerInputVerCode = null;
    target.registerInputPwd = null;
    target.registerLoctionImage = null;
    target.registerPhoneEdit = null;
    target.registerPhoneLayout = null;
    target.registerPwdEdit = null;
    target.registerPwdAgainEdit = null;
    target.registerPwdLayout = null;
    target.registerCodeTip = null;
    target.smsCode = null;
    target.registerRecCodeNext = null;
    target.registerPhoneNext = null;
    target.registerFinish = null;
    target.registerRecCodeReget = null;
    target.registerRecCodeLayout = null;
  }
}
