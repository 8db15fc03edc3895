/*
 * Connects three views of BodyTypeAnalysisActivity to its fields. bind looks each one up by id as
 * a required view, casts it to the field's type and assigns it; for the share button it also
 * installs a click listener that calls shareWechat. unbind sets the same three fields back to
 * null, so the activity stops holding those views.
 */
package com.solrivex.zefit.ui.measure;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;

public class BodyTypeAnalysisActivity$$ViewBinder<T extends BodyTypeAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.body_type_analysis_back, "field 'bodyTypeAnalysisBack'");
    target.bodyTypeAnalysisBack = finder.castView(view, R.id.body_type_analysis_back, "field 'bodyTypeAnalysisBack'");
    view = finder.findRequiredView(source, R.id.body_type_analysis_share, "field 'bodyTypeAnalysisShare' and method 'shareWechat'");
    target.bodyTypeAnalysisShare = finder.castView(view, R.id.body_type_analysis_share, "field 'bodyTypeAnalysisShare'");
    // The listener goes on the share view that was just looked up. Being debouncing, it drops
    // repeated taps that arrive in quick succession, so only one share panel is opened.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shareWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.body_type_analysis_list, "field 'bodyTypeAnalysisList'");
    target.bodyTypeAnalysisList = finder.castView(view, R.id.body_type_analysis_list, "field 'bodyTypeAnalysisList'");
  }

  @Override public void unbind(T target) {
    target.bodyTypeAnalysisBack = null;
    target.bodyTypeAnalysisShare = null;
    target.bodyTypeAnalysisList = null;
  }
}
