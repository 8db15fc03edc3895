/*
 * Connects the three child views of a device row to the fields of BindingRecyleAdapter.ViewHolder.
 * bind looks up each id in the source view and stores the result in the holder, and unbind sets
 * those fields back to null.
 */
package com.solrivex.zefit.ui.personcenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class BindingRecyleAdapter$ViewHolder$$ViewBinder<T extends BindingRecyleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'deviceName'");
    target.deviceName = finder.castView(view, R.id.name, "field 'deviceName'");
    view = finder.findRequiredView(source, R.id.address, "field 'deviceAddress'");
    target.deviceAddress = finder.castView(view, R.id.address, "field 'deviceAddress'");
    // findRequiredView throws, quoting the field name, if the row has no view with this id;
    // bindingStatus is stored without a cast because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.binding_status, "field 'bindingStatus'");
    target.bindingStatus = view;
  }

  @Override public void unbind(T target) {
    target.deviceName = null;
    target.deviceAddress = null;
    target.bindingStatus = null;
  }
}
