/*
 * Connects a ReportDetailViewHolder to its inflated views. bind finds each required view by id in
 * the source, casts it to the type of its field and assigns it, then attaches a click handler on
 * the layout view that calls toogleExpand. unbind sets the same seven view fields back to null so
 * the holder stops referencing the views.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;

@SuppressWarnings("rawtypes")
public class ReportDetailViewHolder$$ViewBinder<T extends ReportDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method and is used in the error raised when a required
    // view is missing from the source.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detailView'");
    target.detailView = finder.castView(view, R.id.detail, "field 'detailView'");
    view = finder.findRequiredView(source, R.id.detail_view, "field 'detailViewEx'");
    target.detailViewEx = view;
    view = finder.findRequiredView(source, R.id.seek, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = view;
    view = finder.findRequiredView(source, R.id.status_text, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.status_text, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.ex_button, "field 'button'");
    target.button = finder.castView(view, R.id.ex_button, "field 'button'");
    view = finder.findRequiredView(source, R.id.layout, "method 'toogleExpand'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap toggles expansion only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toogleExpand();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.detailView = null;
    target.detailViewEx = null;
    target.seekBar = null;
    target.bg = null;
    target.statusView = null;
    target.button = null;
  }
}
