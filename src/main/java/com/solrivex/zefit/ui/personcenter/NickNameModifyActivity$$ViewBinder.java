/*
 * Binds the three views of the nickname screen, the back icon, the finish text and the edit box,
 * into NickNameModifyActivity's fields. unbind clears them again.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class NickNameModifyActivity$$ViewBinder<T extends NickNameModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is looked up by id, and a missing id fails with the quoted field name.
    // castView then gives it the field's type.
    view = finder.findRequiredView(source, R.id.modifySignatureBack, "field 'modifySignatureBack'");
    target.modifySignatureBack = finder.castView(view, R.id.modifySignatureBack, "field 'modifySignatureBack'");
    view = finder.findRequiredView(source, R.id.modifyNickNameFinish, "field 'modifyNickNameFinish'");
    target.modifyNickNameFinish = finder.castView(view, R.id.modifyNickNameFinish, "field 'modifyNickNameFinish'");
    view = finder.findRequiredView(source, R.id.modify_nickname_edit, "field 'modifyNicknameEdit'");
    target.modifyNicknameEdit = finder.castView(view, R.id.modify_nickname_edit, "field 'modifyNicknameEdit'");
  }

  @Override
  public void unbind(T target) {
    // Resets the same three fields that bind filled.
    target.modifySignatureBack = null;
    target.modifyNickNameFinish = null;
    target.modifyNicknameEdit = null;
  }
}
