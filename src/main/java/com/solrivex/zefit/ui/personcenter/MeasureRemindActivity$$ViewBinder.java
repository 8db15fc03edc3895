/*
 * Binds MeasureRemindActivity's nine views to its fields and clears them again on unbind. The
 * views are the back button, three reminder toggle images, the community push image and the four
 * row layouts behind them. bind finds each view by resource id through the ButterKnife Finder,
 * which fails with the quoted field description if the view is missing, and then casts it to
 * ImageView or RelativeLayout.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class MeasureRemindActivity$$ViewBinder<T extends MeasureRemindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions repeat the field names exactly, community_layout included, so renaming
   * a field in the activity means updating both the assignment and its description here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remindBack, "field 'remindBack'");
    target.remindBack = (ImageView) finder.castView(view, R.id.remindBack, "field 'remindBack'");
    view = finder.findRequiredView(source, R.id.tipImage1, "field 'tipImage1'");
    target.tipImage1 = (ImageView) finder.castView(view, R.id.tipImage1, "field 'tipImage1'");
    view = finder.findRequiredView(source, R.id.tipImage2, "field 'tipImage2'");
    target.tipImage2 = (ImageView) finder.castView(view, R.id.tipImage2, "field 'tipImage2'");
    view = finder.findRequiredView(source, R.id.tipImage3, "field 'tipImage3'");
    target.tipImage3 = (ImageView) finder.castView(view, R.id.tipImage3, "field 'tipImage3'");
    view = finder.findRequiredView(source, R.id.communityImage, "field 'communityImage'");
    target.communityImage = (ImageView) finder.castView(view, R.id.communityImage, "field 'communityImage'");
    view = finder.findRequiredView(source, R.id.am_layout, "field 'amLayout'");
    target.amLayout = (RelativeLayout) finder.castView(view, R.id.am_layout, "field 'amLayout'");
    view = finder.findRequiredView(source, R.id.noon_layout, "field 'noonLayout'");
    target.noonLayout = (RelativeLayout) finder.castView(view, R.id.noon_layout, "field 'noonLayout'");
    view = finder.findRequiredView(source, R.id.pm_layout, "field 'pmLayout'");
    target.pmLayout = (RelativeLayout) finder.castView(view, R.id.pm_layout, "field 'pmLayout'");
    view = finder.findRequiredView(source, R.id.community_layout, "field 'community_layout'");
    target.community_layout = (RelativeLayout) finder.castView(view, R.id.community_layout, "field 'community_layout'");
  }

  /**
   * Nulls the same nine fields that bind assigns, so the activity drops its view references; any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.remindBack = null;
    target.tipImage1 = null;
    target.tipImage2 = null;
    target.tipImage3 = null;
    target.communityImage = null;
    target.amLayout = null;
    target.noonLayout = null;
    target.pmLayout = null;
    target.community_layout = null;
  }
}
