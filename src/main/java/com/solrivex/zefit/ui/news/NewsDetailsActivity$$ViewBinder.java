/*
 * Attaches the views of NewsDetailsActivity's layout to its annotated fields, and detaches them
 * again. bind looks up each id in source with findRequiredView, which fails with the quoted field
 * description if the id is missing. It then casts the view to the field's type with castView.
 * unbind sets the same twelve fields back to null, so renaming any id or field in the activity
 * means changing it here in step.
 */
package com.solrivex.zefit.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class NewsDetailsActivity$$ViewBinder<T extends NewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the ids; when the activity calls ButterKnife.bind(this), it
   * is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field in the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.newDetailBack, "field 'newDetailBack'");
    target.newDetailBack = finder.castView(view, R.id.newDetailBack, "field 'newDetailBack'");
    view = finder.findRequiredView(source, R.id.newDetailCollect, "field 'newDetailCollect'");
    target.newDetailCollect = finder.castView(view, R.id.newDetailCollect, "field 'newDetailCollect'");
    view = finder.findRequiredView(source, R.id.newDetailShare, "field 'newDetailShare'");
    target.newDetailShare = finder.castView(view, R.id.newDetailShare, "field 'newDetailShare'");
    view = finder.findRequiredView(source, R.id.news_detail_comment_input, "field 'newsDetailCommentInput'");
    target.newsDetailCommentInput = finder.castView(view, R.id.news_detail_comment_input, "field 'newsDetailCommentInput'");
    view = finder.findRequiredView(source, R.id.news_detail_send, "field 'newsDetailSend'");
    target.newsDetailSend = finder.castView(view, R.id.news_detail_send, "field 'newsDetailSend'");
    view = finder.findRequiredView(source, R.id.news_detail_content, "field 'newsDetailContent'");
    target.newsDetailContent = finder.castView(view, R.id.news_detail_content, "field 'newsDetailContent'");
    // castView casts to the field's type, ProgressWebView, so the layout must hold that widget at
    // this id.
    view = finder.findRequiredView(source, R.id.news_detail_webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.news_detail_webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.news_detail_good_layout, "field 'newsGoodLayout'");
    target.newsGoodLayout = finder.castView(view, R.id.news_detail_good_layout, "field 'newsGoodLayout'");
    view = finder.findRequiredView(source, R.id.news_detail_goods, "field 'newsDetailGoods'");
    target.newsDetailGoods = finder.castView(view, R.id.news_detail_goods, "field 'newsDetailGoods'");
    view = finder.findRequiredView(source, R.id.news_detail_comments, "field 'newsDetailComments'");
    target.newsDetailComments = finder.castView(view, R.id.news_detail_comments, "field 'newsDetailComments'");
    view = finder.findRequiredView(source, R.id.news_detail_comment, "field 'newsDetailComment'");
    target.newsDetailComment = finder.castView(view, R.id.news_detail_comment, "field 'newsDetailComment'");
    view = finder.findRequiredView(source, R.id.news_detail_conenttitle, "field 'newsDetailConenttitle'");
    target.newsDetailConenttitle = finder.castView(view, R.id.news_detail_conenttitle, "field 'newsDetailConenttitle'");
  }

  /**
   * Nulls exactly the fields that bind assigns, so a field added to bind must be added here too.
   */
  @Override public void unbind(T target) {
    target.newDetailBack = null;
    target.newDetailCollect = null;
    target.newDetailShare = null;
    target.newsDetailCommentInput = null;
    target.newsDetailSend = null;
    target.newsDetailContent = null;
    target.mWebview = null;
    target.newsGoodLayout = null;
    target.newsDetailGoods = null;
    target.newsDetailComments = null;
    target.newsDetailComment = null;
    target.newsDetailConenttitle = null;
  }
}
