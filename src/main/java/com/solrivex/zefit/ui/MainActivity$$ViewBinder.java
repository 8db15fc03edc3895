/*
 * Binds the five MainActivity fields marked with @Bind to views found by id in source, and clears
 * them again in unbind. Each view is fetched with findRequiredView and then cast to the field's
 * type by castView; the quoted field description is what those calls use to name the field when a
 * lookup or cast fails.
 */
package com.solrivex.zefit.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Must run before MainActivity builds mTabs, since that array copies these field values.
    view = finder.findRequiredView(source, R.id.btn_celiang, "field 'btnCeliang'");
    target.btnCeliang = (Button) finder.castView(view, R.id.btn_celiang, "field 'btnCeliang'");
    view = finder.findRequiredView(source, R.id.btn_shequ, "field 'btnShequ'");
    target.btnShequ = (Button) finder.castView(view, R.id.btn_shequ, "field 'btnShequ'");
    view = finder.findRequiredView(source, R.id.btn_zixun, "field 'btnZixun'");
    target.btnZixun = (Button) finder.castView(view, R.id.btn_zixun, "field 'btnZixun'");
    view = finder.findRequiredView(source, R.id.btn_wo, "field 'btnWo'");
    target.btnWo = (Button) finder.castView(view, R.id.btn_wo, "field 'btnWo'");
    view = finder.findRequiredView(source, R.id.containerWsq, "field 'containerWsq'");
    target.containerWsq = (LinearLayout) finder.castView(view, R.id.containerWsq, "field 'containerWsq'");
  }

  @Override public void unbind(T target) {
    // After unbind, the tab fields are null, so onTabClicked and onCreateAddListener would throw
    // if called.
    target.btnCeliang = null;
    target.btnShequ = null;
    target.btnZixun = null;
    target.btnWo = null;
    target.containerWsq = null;
  }
}
