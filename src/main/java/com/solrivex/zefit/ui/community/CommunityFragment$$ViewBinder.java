/*
 * Binds the two annotated fields of CommunityFragment from its view and clears them again. bind
 * looks up each view by id with findRequiredView, which fails with a message naming the field if
 * the id is missing, then casts it to the field's type. unbind sets both fields to null, so the
 * fragment drops its view references.
 */
package com.solrivex.zefit.ui.community;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;

public class CommunityFragment$$ViewBinder<T extends com.solrivex.zefit.ui.community.CommunityFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.community_message, "field 'communityMessage'");
    target.communityMessage = finder.castView(view, R.id.community_message, "field 'communityMessage'");
    view = finder.findRequiredView(source, R.id.community_goog_subject, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.community_goog_subject, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.communityMessage = null;
    target.recyclerView = null;
  }
}
