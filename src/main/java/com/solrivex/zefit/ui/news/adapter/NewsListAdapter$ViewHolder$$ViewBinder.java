/*
 * Connects the six views of a news list row to NewsListAdapter.ViewHolder: the title, the nested
 * image list, the source, comment count and time texts, and the clickable area. bind looks up each
 * id in the row view, and unbind clears all six fields.
 */
package com.solrivex.zefit.ui.news.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;

public class NewsListAdapter$ViewHolder$$ViewBinder<T extends NewsListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_item_brief, "field 'newsItemBrief'");
    target.newsItemBrief = finder.castView(view, R.id.news_item_brief, "field 'newsItemBrief'");
    view = finder.findRequiredView(source, R.id.news_item_brief_images, "field 'newsItemBriefImages'");
    // castView casts to the field's declared type, so news_item_brief_images must be a
    // WrapperRecyclerView in the layout.
    target.newsItemBriefImages = finder.castView(view, R.id.news_item_brief_images, "field 'newsItemBriefImages'");
    view = finder.findRequiredView(source, R.id.news_item_sourceName, "field 'newsItemSourceName'");
    target.newsItemSourceName = finder.castView(view, R.id.news_item_sourceName, "field 'newsItemSourceName'");
    view = finder.findRequiredView(source, R.id.news_item_rankNumber, "field 'newsItemRankNumber'");
    target.newsItemRankNumber = finder.castView(view, R.id.news_item_rankNumber, "field 'newsItemRankNumber'");
    view = finder.findRequiredView(source, R.id.news_item_rankTime, "field 'newsItemRankTime'");
    target.newsItemRankTime = finder.castView(view, R.id.news_item_rankTime, "field 'newsItemRankTime'");
    view = finder.findRequiredView(source, R.id.news_item_click, "field 'clickView'");
    // The click area is kept as a plain View, so no cast is needed and any view type with that id
    // works.
    target.clickView = view;
  }

  @Override public void unbind(T target) {
    // Nulling every field once the row is unbound keeps the holder from holding on to its views.
    target.newsItemBrief = null;
    target.newsItemBriefImages = null;
    target.newsItemSourceName = null;
    target.newsItemRankNumber = null;
    target.newsItemRankTime = null;
    target.clickView = null;
  }
}
