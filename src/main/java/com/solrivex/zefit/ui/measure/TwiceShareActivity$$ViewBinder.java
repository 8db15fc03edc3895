/*
 * Connects TwiceShareActivity's annotated fields and click handlers to the views in its inflated
 * layout. bind looks up each view by resource ID. Where a field's declared type is narrower than
 * View, it casts the view to that type. It then stores the view in the target and, for clickable
 * IDs, attaches a DebouncingOnClickListener that forwards to the target's onClick or shareData.
 * unbind clears the stored references afterwards. The quoted description strings only label the
 * field or method in the lookup's failure message.
 */
package com.solrivex.zefit.ui.measure;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;

public class TwiceShareActivity$$ViewBinder<T extends TwiceShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two image views and the two date texts each fill a field and also send clicks to
    // onClick, which tells them apart by view ID.
    view = finder.findRequiredView(source, R.id.share_img_1, "field 'shareImg_1' and method 'onClick'");
    target.shareImg_1 = finder.castView(view, R.id.share_img_1, "field 'shareImg_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_img_2, "field 'shareImg_2' and method 'onClick'");
    target.shareImg_2 = finder.castView(view, R.id.share_img_2, "field 'shareImg_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_date_1, "field 'shareDate_1' and method 'onClick'");
    target.shareDate_1 = finder.castView(view, R.id.share_date_1, "field 'shareDate_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_date_2, "field 'shareDate_2' and method 'onClick'");
    target.shareDate_2 = finder.castView(view, R.id.share_date_2, "field 'shareDate_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header, its split line and the footer are kept as plain View, so they need no cast,
    // unlike the compare layout and the scroller.
    view = finder.findRequiredView(source, R.id.data_header, "field 'dataHeader'");
    target.dataHeader = view;
    view = finder.findRequiredView(source, R.id.data_header_split, "field 'dataHeaderSplit'");
    target.dataHeaderSplit = view;
    view = finder.findRequiredView(source, R.id.data_compare_layout, "field 'dataCompareContent'");
    target.dataCompareContent = finder.castView(view, R.id.data_compare_layout, "field 'dataCompareContent'");
    view = finder.findRequiredView(source, R.id.data_scroller, "field 'dataScroll'");
    target.dataScroll = finder.castView(view, R.id.data_scroller, "field 'dataScroll'");
    view = finder.findRequiredView(source, R.id.data_foot_layout, "field 'footer'");
    target.footer = view;
    // The back and swap buttons have no field; they are looked up only to attach the shared
    // onClick handler.
    view = finder.findRequiredView(source, R.id.action_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_img_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share button calls shareData directly and ignores the clicked view.
    view = finder.findRequiredView(source, R.id.action_share, "method 'shareData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareData();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.shareImg_1 = null;
    target.shareImg_2 = null;
    target.shareDate_1 = null;
    target.shareDate_2 = null;
    target.dataHeader = null;
    target.dataHeaderSplit = null;
    target.dataCompareContent = null;
    target.dataScroll = null;
    target.footer = null;
  }
}
