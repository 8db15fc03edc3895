/*
 * Fills the fragment's eight widget fields from its inflated layout and clears them again. bind
 * looks up each id in the source view with findRequiredView, which in ButterKnife reports an error
 * naming the field when the id is missing. castView then converts the view to the field's declared
 * type. unbind nulls the same eight fields, so each bind is paired with one unbind and the
 * fragment keeps no view references after its view is torn down.
 */
package com.solrivex.zefit.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.news.views.ColumnHorizontalScrollView;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, and each field is written right after its
   * own lookup, so the order of the ids does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_list_mRadioGroup_content, "field 'newsListMRadioGroupContent'");
    target.newsListMRadioGroupContent = finder.castView(view, R.id.news_list_mRadioGroup_content, "field 'newsListMRadioGroupContent'");
    view = finder.findRequiredView(source, R.id.news_list_more_columns, "field 'newsListMoreColumns'");
    target.newsListMoreColumns = finder.castView(view, R.id.news_list_more_columns, "field 'newsListMoreColumns'");
    view = finder.findRequiredView(source, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
    target.mColumnHorizontalScrollView = finder.castView(view, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
    view = finder.findRequiredView(source, R.id.shade_left, "field 'shadeLeft'");
    target.shadeLeft = finder.castView(view, R.id.shade_left, "field 'shadeLeft'");
    view = finder.findRequiredView(source, R.id.shade_right, "field 'shadeRight'");
    target.shadeRight = finder.castView(view, R.id.shade_right, "field 'shadeRight'");
    view = finder.findRequiredView(source, R.id.ll_more_columns, "field 'llMoreColumns'");
    target.llMoreColumns = finder.castView(view, R.id.ll_more_columns, "field 'llMoreColumns'");
    view = finder.findRequiredView(source, R.id.rl_column, "field 'rlColumn'");
    target.rlColumn = finder.castView(view, R.id.rl_column, "field 'rlColumn'");
    view = finder.findRequiredView(source, R.id.discovery_news_list, "field 'discoveryNewsList'");
    target.discoveryNewsList = finder.castView(view, R.id.discovery_news_list, "field 'discoveryNewsList'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView. After it runs, late query callbacks find
   * these fields null, which is why the fragment's loaders check newsListMRadioGroupContent and
   * discoveryNewsList before using them.
   */
  @Override public void unbind(T target) {
    target.newsListMRadioGroupContent = null;
    target.newsListMoreColumns = null;
    target.mColumnHorizontalScrollView = null;
    target.shadeLeft = null;
    target.shadeRight = null;
    target.llMoreColumns = null;
    target.rlColumn = null;
    target.discoveryNewsList = null;
  }
}
