/*
 * Connects MeasureActivity's views to its fields. Each required view is looked up in the source by
 * id and cast into the target's field. The voice and back buttons get debounced click listeners
 * that both forward to target.onClick. unbind only clears the fields.
 */
package com.solrivex.zefit.ui.measure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;

public class MeasureActivity$$ViewBinder<T extends com.solrivex.zefit.ui.measure.MeasureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, because this one view fills btnVoice
    // and also carries the onClick listener.
    view = finder.findRequiredView(source, R.id.action_voice, "field 'btnVoice' and method 'onClick'");
    target.btnVoice = (ImageView) finder.castView(view, R.id.action_voice, "field 'btnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_avatar_img, "field 'headImage'");
    target.headImage = (ImageView) finder.castView(view, R.id.user_avatar_img, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.user_name_tv, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tip_text, "field 'tvTip'");
    target.tvTip = (TextView) finder.castView(view, R.id.tip_text, "field 'tvTip'");
    // The back button is bound only for its click, so it has no field and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.action_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled. The listeners set in bind stay on the views and still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.btnVoice = null;
    target.headImage = null;
    target.tvUserName = null;
    target.tvTip = null;
  }
}
