/*
 * Connects a ThemeViewHolder to its views. bind finds the title, icon, right and data views by id
 * and casts the first three to their widget types. unbind sets all four fields back to null so the
 * holder no longer references the row's views.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

@SuppressWarnings("rawtypes")
public class ThemeViewHolder$$ViewBinder<T extends ThemeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.data, "field 'dataView'");
    target.dataView = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.icon = null;
    target.right = null;
    target.dataView = null;
  }
}
