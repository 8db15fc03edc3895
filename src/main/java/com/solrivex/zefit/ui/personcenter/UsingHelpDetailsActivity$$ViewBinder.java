/*
 * Binds the help-detail screen's title and content text views to their fields and sends clicks on
 * daka_back to backToPage through a listener that suppresses rapid repeat clicks. Every lookup is
 * required, so a missing or mistyped view fails during bind; unbind clears the two text fields but
 * leaves the click listener in place.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;

public class UsingHelpDetailsActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.UsingHelpDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'title_text'");
    target.title_text = (TextView) finder.castView(view, R.id.title_text, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.title_content_text, "field 'title_content_text'");
    target.title_content_text = (TextView) finder.castView(view, R.id.title_content_text, "field 'title_content_text'");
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
    target.title_text = null;
    target.title_content_text = null;
  }
}
