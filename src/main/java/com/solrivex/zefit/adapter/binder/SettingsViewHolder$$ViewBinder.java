/*
 * Connects a SettingsViewHolder to its views. bind looks up seven required views by id, casts
 * icon, textView and segment to their declared widget types, and assigns the rest as plain views.
 * unbind sets the same seven fields back to null. If any id is missing from the source,
 * findRequiredView fails instead of leaving the field null.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

@SuppressWarnings("rawtypes")
public class SettingsViewHolder$$ViewBinder<T extends SettingsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.data, "field 'dataView'");
    target.dataView = view;
    view = finder.findRequiredView(source, R.id.segment, "field 'segment'");
    target.segment = finder.castView(view, R.id.segment, "field 'segment'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, R.id.ripple, "field 'ripple'");
    target.ripple = view;
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = view;
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.textView = null;
    target.dataView = null;
    target.segment = null;
    target.layout = null;
    target.ripple = null;
    target.right = null;
  }
}
