/*
 * Fills NewsDiscoveryActivity's four view fields from the layout through the ButterKnife finder,
 * and clears them again on unbind. Each view is fetched with findRequiredView and then cast to the
 * field's declared type, so a missing id or a wrong widget type fails during bind rather than
 * later.
 */
package com.solrivex.zefit.ui.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;

public class NewsDiscoveryActivity$$ViewBinder<T extends NewsDiscoveryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discoveryBack, "field 'discoveryBack'");
    target.discoveryBack = finder.castView(view, R.id.discoveryBack, "field 'discoveryBack'");
    view = finder.findRequiredView(source, R.id.discovery_search_input, "field 'discoverySearchInput'");
    target.discoverySearchInput = finder.castView(view, R.id.discovery_search_input, "field 'discoverySearchInput'");
    view = finder.findRequiredView(source, R.id.discovery_search, "field 'discoverySearch'");
    target.discoverySearch = finder.castView(view, R.id.discovery_search, "field 'discoverySearch'");
    view = finder.findRequiredView(source, R.id.discovery_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.discovery_list, "field 'mRecyclerView'");
  }

  /**
   * Nulls exactly the fields that bind set. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.discoveryBack = null;
    target.discoverySearchInput = null;
    target.discoverySearch = null;
    target.mRecyclerView = null;
  }
}
