/*
 * Connects the four child views of a help row to UsingHelpAdapter.ViewHolder: the section header
 * layout and its text, and the title layout and its text. bind looks up and casts each view by id,
 * throwing with the quoted field name if one is missing. unbind nulls all four fields.
 */
package com.solrivex.zefit.ui.personcenter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class UsingHelpAdapter$ViewHolder$$ViewBinder<T extends UsingHelpAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // item_title_layout and item_title_content_text form the section header that the adapter shows
    // or hides for each row.
    view = finder.findRequiredView(source, R.id.item_title_layout, "field 'item_title_layout'");
    target.item_title_layout = finder.castView(view, R.id.item_title_layout, "field 'item_title_layout'");
    view = finder.findRequiredView(source, R.id.item_title_content_text, "field 'item_title_content_text'");
    target.item_title_content_text = finder.castView(view, R.id.item_title_content_text, "field 'item_title_content_text'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.title_text, "field 'title_text'");
  }

  /**
   * After unbind, the holder keeps no reference to the row's views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.item_title_layout = null;
    target.item_title_content_text = null;
    target.title_layout = null;
    target.title_text = null;
  }
}
