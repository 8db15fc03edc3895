/*
 * Finds and casts FeedbackActivity's back icon, two text fields and submit button from the layout.
 * Each view is required, so a missing id fails binding. unbind nulls the same four fields, and
 * after that the activity's click handler must not read them.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class FeedbackActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedbackBack, "field 'feedbackBack'");
    // castView converts the found view to the field's declared type, here ImageView, so a view of
    // another class under that id makes the cast fail.
    target.feedbackBack = finder.castView(view, R.id.feedbackBack, "field 'feedbackBack'");
    view = finder.findRequiredView(source, R.id.feedback_edit, "field 'feedbackEdit'");
    target.feedbackEdit = finder.castView(view, R.id.feedback_edit, "field 'feedbackEdit'");
    view = finder.findRequiredView(source, R.id.feedback_lianxi_edit, "field 'feedbackLianxiEdit'");
    target.feedbackLianxiEdit = finder.castView(view, R.id.feedback_lianxi_edit, "field 'feedbackLianxiEdit'");
    view = finder.findRequiredView(source, R.id.feedback_submit, "field 'feedbackSubmit'");
    target.feedbackSubmit = finder.castView(view, R.id.feedback_submit, "field 'feedbackSubmit'");
  }

  @Override public void unbind(T target) {
    target.feedbackBack = null;
    target.feedbackEdit = null;
    target.feedbackLianxiEdit = null;
    target.feedbackSubmit = null;
  }
}
