/*
 * Wires ModifyPwdActivity's five annotated widgets (the back image, three password edit fields and
 * the finish button) to their layout views, and clears them on unbind. Each lookup by ID is
 * followed by a cast to the field's declared type. The quoted field name only serves to describe a
 * failure, which findRequiredView raises as an error instead of returning null.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.modifypwdBack, "field 'modifypwdBack'");
        target.modifypwdBack = finder.castView(view, R.id.modifypwdBack, "field 'modifypwdBack'");
        view = finder.findRequiredView(source, R.id.modify_old_pwd_edit, "field 'modifyOldPwdEdit'");
        target.modifyOldPwdEdit = finder.castView(view, R.id.modify_old_pwd_edit, "field 'modifyOldPwdEdit'");
        view = finder.findRequiredView(source, R.id.modify_pwd_new_edit, "field 'modifyPwdNewEdit'");
        target.modifyPwdNewEdit = finder.castView(view, R.id.modify_pwd_new_edit, "field 'modifyPwdNewEdit'");
        view = finder.findRequiredView(source, R.id.modify_pwd_new_again_edit, "field 'modifyPwdNewAgainEdit'");
        target.modifyPwdNewAgainEdit = finder.castView(view, R.id.modify_pwd_new_again_edit, "field 'modifyPwdNewAgainEdit'");
        view = finder.findRequiredView(source, R.id.modify_finish, "field 'modifyFinish'");
        target.modifyFinish = finder.castView(view, R.id.modify_finish, "field 'modifyFinish'");
    }

    /**
     * Nulling each field means the activity no longer holds references to the views once the
     * binding is released.
     */
    public void unbind(T target) {

        target.modifypwdBack = null;

        target.modifyOldPwdEdit = null;

        target.modifyPwdNewEdit = null;

        target.modifyPwdNewAgainEdit = null;

        target.modifyFinish = null;

    }

}
