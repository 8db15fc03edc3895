/*
 * Connects the adapter's row holder to the views of its inflated layout, and disconnects it again.
 * bind looks up each id in source, casts the found view to the type of the matching field and
 * stores it on target. unbind sets the same seventeen fields back to null.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.StatusChartView;

/**
 * Generic over the holder type, so one binder serves ViewHolder and any subclass of it. It writes
 * the holder's package-private fields directly, which works because it sits in the same package.
 */
public class BodyTypeAnalysisAdapter$ViewHolder$$ViewBinder<T extends BodyTypeAnalysisAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that ViewHolder passes to ButterKnife.bind. Every lookup is required,
   * so a layout that lacks one of these ids makes findRequiredView throw with the quoted field
   * description. Binding stops at that id, and the fields assigned before it keep their views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, and each found view is stored on target before the
    // next search starts.
    View view;
    // castView checks the found view against the field's declared type, so an id that names a view
    // of another class fails during binding rather than at first use.
    view = finder.findRequiredView(source, R.id.bmi_data_layout, "field 'bmiDataLayout'");
    target.bmiDataLayout = finder.castView(view, R.id.bmi_data_layout, "field 'bmiDataLayout'");
    view = finder.findRequiredView(source, R.id.bmi_data_text, "field 'bmiDataText'");
    target.bmiDataText = finder.castView(view, R.id.bmi_data_text, "field 'bmiDataText'");
    view = finder.findRequiredView(source, R.id.bmi_data_btn_text, "field 'bmiDataBtnText'");
    target.bmiDataBtnText = finder.castView(view, R.id.bmi_data_btn_text, "field 'bmiDataBtnText'");
    view = finder.findRequiredView(source, R.id.weight_data_layout, "field 'weightDataLayout'");
    target.weightDataLayout = finder.castView(view, R.id.weight_data_layout, "field 'weightDataLayout'");
    view = finder.findRequiredView(source, R.id.weight_data_text, "field 'weightDataText'");
    target.weightDataText = finder.castView(view, R.id.weight_data_text, "field 'weightDataText'");
    view = finder.findRequiredView(source, R.id.weight_data_btn_text, "field 'weightDataBtnText'");
    target.weightDataBtnText = finder.castView(view, R.id.weight_data_btn_text, "field 'weightDataBtnText'");
    view = finder.findRequiredView(source, R.id.water_data_layout, "field 'waterDataLayout'");
    target.waterDataLayout = finder.castView(view, R.id.water_data_layout, "field 'waterDataLayout'");
    view = finder.findRequiredView(source, R.id.water_data_text, "field 'waterDataText'");
    target.waterDataText = finder.castView(view, R.id.water_data_text, "field 'waterDataText'");
    view = finder.findRequiredView(source, R.id.water_data_btn_text, "field 'waterDataBtnText'");
    target.waterDataBtnText = finder.castView(view, R.id.water_data_btn_text, "field 'waterDataBtnText'");
    view = finder.findRequiredView(source, R.id.tips_layout, "field 'tipsLayout'");
    target.tipsLayout = finder.castView(view, R.id.tips_layout, "field 'tipsLayout'");
    // The three tag fields are declared as plain View, so the found view is stored as it is, with
    // no cast.
    view = finder.findRequiredView(source, R.id.tag_1, "field 'tag1'");
    target.tag1 = view;
    view = finder.findRequiredView(source, R.id.tag_2, "field 'tag2'");
    target.tag2 = view;
    view = finder.findRequiredView(source, R.id.tag_3, "field 'tag3'");
    target.tag3 = view;
    view = finder.findRequiredView(source, R.id.range_status_view, "field 'rangeStatusView'");
    target.rangeStatusView = finder.castView(view, R.id.range_status_view, "field 'rangeStatusView'");
    view = finder.findRequiredView(source, R.id.body_type_analysis_item_text, "field 'bodyTypeAnalysisItemText'");
    target.bodyTypeAnalysisItemText = finder.castView(view, R.id.body_type_analysis_item_text, "field 'bodyTypeAnalysisItemText'");
    view = finder.findRequiredView(source, R.id.body_type_analysis_item_status_text_title, "field 'bodyTypeAnalysisItemStatusTextTitle'");
    target.bodyTypeAnalysisItemStatusTextTitle = finder.castView(view, R.id.body_type_analysis_item_status_text_title, "field 'bodyTypeAnalysisItemStatusTextTitle'");
    view = finder.findRequiredView(source, R.id.body_type_analysis_item_status_text, "field 'bodyTypeAnalysisItemStatusText'");
    target.bodyTypeAnalysisItemStatusText = finder.castView(view, R.id.body_type_analysis_item_status_text, "field 'bodyTypeAnalysisItemStatusText'");
  }

  /**
   * Clears the same fields that bind set, in the same order, so the holder no longer keeps the
   * row's views reachable. Any read after this sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.bmiDataLayout = null;
    target.bmiDataText = null;
    target.bmiDataBtnText = null;
    target.weightDataLayout = null;
    target.weightDataText = null;
    target.weightDataBtnText = null;
    target.waterDataLayout = null;
    target.waterDataText = null;
    target.waterDataBtnText = null;
    target.tipsLayout = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.rangeStatusView = null;
    target.bodyTypeAnalysisItemText = null;
    target.bodyTypeAnalysisItemStatusTextTitle = null;
    target.bodyTypeAnalysisItemStatusText = null;
  }
}
