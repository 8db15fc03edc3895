/*
 * Looks up the title, detail and icon views of a WeightViewHolder in the source view by id, casts
 * them and stores them in the holder's fields; unbind sets those fields back to null.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class WeightViewHolder$$ViewBinder<T extends com.solrivex.zefit.adapter.binder.WeightViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so all three
    // ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.detail = null;
    target.icon = null;
  }
}
