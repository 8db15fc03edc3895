/*
 * Binds the help screen's recycler to its field and routes clicks on daka_back to backToPage
 * through a listener that suppresses rapid repeat clicks; unbind clears only the recycler field
 * and leaves the listener on its view.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;

public class UsingHelpActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.UsingHelpActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.using_help_recycler, "field 'using_help_recycler'");
    target.using_help_recycler = (WrapperRecyclerView) finder.castView(view, R.id.using_help_recycler, "field 'using_help_recycler'");
    // The back view is looked up as required, so a layout without daka_back fails in bind; it is
    // not kept in any field.
    view = finder.findRequiredView(source, R.id.daka_back, "method 'backToPage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToPage();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.using_help_recycler = null;
  }
}
