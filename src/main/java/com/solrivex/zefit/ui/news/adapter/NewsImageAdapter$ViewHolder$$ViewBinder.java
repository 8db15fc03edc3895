/*
 * Binds the single image view of a news image row to NewsImageAdapter.ViewHolder.newsImageItem,
 * failing at bind time if the id is missing, and clears that field again in unbind.
 */
package com.solrivex.zefit.ui.news.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class NewsImageAdapter$ViewHolder$$ViewBinder<T extends NewsImageAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_image_item, "field 'newsImageItem'");
    target.newsImageItem = finder.castView(view, R.id.news_image_item, "field 'newsImageItem'");
  }

  @Override public void unbind(T target) {
    target.newsImageItem = null;
  }
}
