/*
 * Binds ModifySignatureActivity's back image, finish text and signature edit field by layout ID
 * when ButterKnife.bind runs, and nulls all three on unbind.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class ModifySignatureActivity$$ViewBinder<T extends ModifySignatureActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView throws rather than returning null when its ID is missing. The view it
     * finds is then cast to the field's type, and the quoted name appears in the error if the cast
     * fails.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.modifySignatureBack, "field 'modifySignatureBack'");
        target.modifySignatureBack = finder.castView(view, R.id.modifySignatureBack, "field 'modifySignatureBack'");
        view = finder.findRequiredView(source, R.id.modifySignatureFinish, "field 'modifySignatureFinish'");
        target.modifySignatureFinish = finder.castView(view, R.id.modifySignatureFinish, "field 'modifySignatureFinish'");
        view = finder.findRequiredView(source, R.id.modify_signature_edit, "field 'modifySignatureEdit'");
        target.modifySignatureEdit = finder.castView(view, R.id.modify_signature_edit, "field 'modifySignatureEdit'");
    }

    public void unbind(T target) {

        target.modifySignatureBack = null;

        target.modifySignatureFinish = null;

        target.modifySignatureEdit = null;

    }

}
