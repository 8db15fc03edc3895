/*
 * Fills the four annotated view fields of the girth list screen from its layout and clears them on
 * unbind. Each id is looked up with findRequiredView, so a missing view stops binding with an
 * error naming the quoted field, and castView gives the view its field's type.
 */
package com.solrivex.zefit.ui.measure;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class GirthListActivity$$ViewBinder<T extends com.solrivex.zefit.ui.measure.GirthListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weidu_list, "field 'mEasyRecyclerView'");
    target.mEasyRecyclerView = finder.castView(view, R.id.weidu_list, "field 'mEasyRecyclerView'");
    view = finder.findRequiredView(source, R.id.action_title, "field 'mActionTitle'");
    target.mActionTitle = finder.castView(view, R.id.action_title, "field 'mActionTitle'");
    view = finder.findRequiredView(source, R.id.action_back, "field 'mActionBack'");
    target.mActionBack = finder.castView(view, R.id.action_back, "field 'mActionBack'");
    view = finder.findRequiredView(source, R.id.add_girth, "field 'mAddGirth'");
    target.mAddGirth = finder.castView(view, R.id.add_girth, "field 'mAddGirth'");
  }

  /**
   * Nulling the fields drops the screen's references to its views.
   */
  @Override public void unbind(T target) {
    target.mEasyRecyclerView = null;
    target.mActionTitle = null;
    target.mActionBack = null;
    target.mAddGirth = null;
  }
}
