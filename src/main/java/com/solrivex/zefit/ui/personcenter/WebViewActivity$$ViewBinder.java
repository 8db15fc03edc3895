/*
 * Wires the three views of the web page screen into WebViewActivity's fields by id, and clears
 * those fields again in unbind.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

// Generated code from Butter Knife. Do not modify!
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is missing from the layout,
    // so a missing view fails at bind time. castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.webview_back, "field 'webviewBack'");
    target.webviewBack = finder.castView(view, R.id.webview_back, "field 'webviewBack'");
    view = finder.findRequiredView(source, R.id.webview_title, "field 'webviewTitle'");
    target.webviewTitle = finder.castView(view, R.id.webview_title, "field 'webviewTitle'");
    view = finder.findRequiredView(source, R.id.webview_content, "field 'webviewContent'");
    target.webviewContent = finder.castView(view, R.id.webview_content, "field 'webviewContent'");
  }

  @Override public void unbind(T target) {
    target.webviewBack = null;
    target.webviewTitle = null;
    target.webviewContent = null;
  }
}
