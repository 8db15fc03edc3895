/*
 * Connects the four views of a discovery row to the matching fields of
 * NewsDiscoveryAdapter.ViewHolder and releases them again. bind looks up each id in the source
 * view and casts it to the field's type, and unbind clears the same four fields.
 */
package com.solrivex.zefit.ui.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class NewsDiscoveryAdapter$ViewHolder$$ViewBinder<T extends NewsDiscoveryAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the row
    // view, so a layout missing any of these ids fails here rather than on first use.
    view = finder.findRequiredView(source, R.id.discovery_search_item_name, "field 'discoverySearchItemName'");
    target.discoverySearchItemName = finder.castView(view, R.id.discovery_search_item_name, "field 'discoverySearchItemName'");
    view = finder.findRequiredView(source, R.id.discovery_search_item_desc, "field 'discoverySearchItemDesc'");
    target.discoverySearchItemDesc = finder.castView(view, R.id.discovery_search_item_desc, "field 'discoverySearchItemDesc'");
    view = finder.findRequiredView(source, R.id.discovery_search_add_number, "field 'discoverySearchAddNumber'");
    target.discoverySearchAddNumber = finder.castView(view, R.id.discovery_search_add_number, "field 'discoverySearchAddNumber'");
    view = finder.findRequiredView(source, R.id.discovery_search_subscribeimage, "field 'discoverySearchSubscribeimage'");
    target.discoverySearchSubscribeimage = finder.castView(view, R.id.discovery_search_subscribeimage, "field 'discoverySearchSubscribeimage'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the holder drop its references to the row views; any use after
    // unbind sees null.
    target.discoverySearchItemName = null;
    target.discoverySearchItemDesc = null;
    target.discoverySearchAddNumber = null;
    target.discoverySearchSubscribeimage = null;
  }
}
