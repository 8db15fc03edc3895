/*
 * Wires BindingActivity's device list, back control and two status labels from the layout.
 * findRequiredView fails when an id is missing from source, and unbind clears the same four
 * fields.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class BindingActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.BindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'back'");
    // back is declared as a plain View, so the found view is assigned without castView; the other
    // three fields are cast to their declared types.
    target.back = view;
    view = finder.findRequiredView(source, R.id.banding_text, "field 'bindingText'");
    target.bindingText = finder.castView(view, R.id.banding_text, "field 'bindingText'");
    view = finder.findRequiredView(source, R.id.scan_text, "field 'scanText'");
    target.scanText = finder.castView(view, R.id.scan_text, "field 'scanText'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.back = null;
    target.bindingText = null;
    target.scanText = null;
  }
}
