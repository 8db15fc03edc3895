/*
 * Butter Knife binder for AboutUsActivity: bind finds the required version and privacy text views
 * in source, casts them and stores them in the activity's fields, and unbind clears those two
 * fields again.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

// Generated code from Butter Knife. Do not modify!
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error raised when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.aboutus_version, "field 'aboutusVersion'");
    target.aboutusVersion = finder.castView(view, R.id.aboutus_version, "field 'aboutusVersion'");
    view = finder.findRequiredView(source, R.id.aboutus_yinsi, "field 'aboutusYinsi'");
    target.aboutusYinsi = finder.castView(view, R.id.aboutus_yinsi, "field 'aboutusYinsi'");
  }

  @Override public void unbind(T target) {
    target.aboutusVersion = null;
    target.aboutusYinsi = null;
  }
}
