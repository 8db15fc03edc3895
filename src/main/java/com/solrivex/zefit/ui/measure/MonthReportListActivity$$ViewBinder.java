/*
 * Connects MonthReportListActivity's views to its fields. Each of the four required views is found
 * in the source by id and cast to its field type. No listeners are set here; the activity wires
 * the back button itself. unbind nulls the same four fields.
 */
package com.solrivex.zefit.ui.measure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.solrivex.zefit.R;

public class MonthReportListActivity$$ViewBinder<T extends com.solrivex.zefit.ui.measure.MonthReportListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_title, "field 'mActionTitle'");
    target.mActionTitle = (TextView) finder.castView(view, R.id.action_title, "field 'mActionTitle'");
    view = finder.findRequiredView(source, R.id.action_back, "field 'mActionBack'");
    target.mActionBack = (ImageView) finder.castView(view, R.id.action_back, "field 'mActionBack'");
    // The list field is an EasyRecyclerView. The activity gives it its layout manager and adapter
    // after binding.
    view = finder.findRequiredView(source, R.id.report_list, "field 'mEasyRecyclerView'");
    target.mEasyRecyclerView = (EasyRecyclerView) finder.castView(view, R.id.report_list, "field 'mEasyRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = (TextView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mActionTitle = null;
    target.mActionBack = null;
    target.mEasyRecyclerView = null;
    target.mEmptyView = null;
  }
}
