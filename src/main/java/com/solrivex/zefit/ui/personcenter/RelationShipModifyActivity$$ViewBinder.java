/*
 * Binds RelationShipModifyActivity's three view fields (back image, finish text and relationship
 * edit box) to their layout ids through ButterKnife, and clears them again in unbind.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;

import com.solrivex.zefit.R;

public class RelationShipModifyActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.RelationShipModifyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field description if the id is missing, and castView fails
   * if the widget does not match the field's type.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modifyRelationShipBack, "field 'modifyRelationShipBack'");
    target.modifyRelationShipBack = finder.castView(view, R.id.modifyRelationShipBack, "field 'modifyRelationShipBack'");
    view = finder.findRequiredView(source, R.id.modifyRelationShipFinish, "field 'modifyRelationShipFinish'");
    target.modifyRelationShipFinish = finder.castView(view, R.id.modifyRelationShipFinish, "field 'modifyRelationShipFinish'");
    view = finder.findRequiredView(source, R.id.modifyRelationShipEdit, "field 'modifyRelationShipEdit'");
    target.modifyRelationShipEdit = finder.castView(view, R.id.modifyRelationShipEdit, "field 'modifyRelationShipEdit'");
  }

  /**
   * Sets all three fields to null so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.modifyRelationShipBack = null;
    target.modifyRelationShipFinish = null;
    target.modifyRelationShipEdit = null;
  }
}
