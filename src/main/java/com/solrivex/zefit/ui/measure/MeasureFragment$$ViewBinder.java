/*
 * Connects each view field of a MeasureFragment to the view with its id under source, and later
 * releases them. bind looks up every id with findRequiredView, casts the view to the field's
 * declared type with castView, and stores it. unbind sets the same twenty-eight fields back to
 * null. bind has to run before the fragment touches any of these fields, and unbind after their
 * last use, because every field is null outside that window.
 */
package com.solrivex.zefit.ui.measure;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.StatusChartView;
import com.solrivex.zefit.ui.common.widget.WithoutPaddingTextView;

/**
 * Bound to MeasureFragment or a subclass, so target always has the package-visible fields assigned
 * below.
 */
public class MeasureFragment$$ViewBinder<T extends MeasureFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in the order they are declared in MeasureFragment. A lookup that fails stops
   * the method and leaves the remaining fields null. The quoted string only names the field in the
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is stored into its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar_img, "field 'headImage'");
    // castView returns the view typed as the field (ImageView here), so a layout that puts another
    // widget class under this id fails at this line rather than later.
    target.headImage = finder.castView(view, R.id.user_avatar_img, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.measure_share_btn, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.measure_share_btn, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.celiang_time, "field 'celiangTime'");
    target.celiangTime = finder.castView(view, R.id.celiang_time, "field 'celiangTime'");
    // celiangTizhong and celiangTizhong1 are two separate WithoutPaddingTextView ids; the fragment
    // writes the integer part of the weight to the first and the decimal part to the second.
    view = finder.findRequiredView(source, R.id.celiang_tizhong, "field 'celiangTizhong'");
    target.celiangTizhong = finder.castView(view, R.id.celiang_tizhong, "field 'celiangTizhong'");
    view = finder.findRequiredView(source, R.id.celiang_tizhong_1, "field 'celiangTizhong1'");
    target.celiangTizhong1 = finder.castView(view, R.id.celiang_tizhong_1, "field 'celiangTizhong1'");
    view = finder.findRequiredView(source, R.id.celiang_tizhong_unit, "field 'celiangTizhongUnit'");
    target.celiangTizhongUnit = finder.castView(view, R.id.celiang_tizhong_unit, "field 'celiangTizhongUnit'");
    view = finder.findRequiredView(source, R.id.celiang_bmi, "field 'celiangBmi'");
    target.celiangBmi = finder.castView(view, R.id.celiang_bmi, "field 'celiangBmi'");
    view = finder.findRequiredView(source, R.id.celiang_fat, "field 'celiangFat'");
    target.celiangFat = finder.castView(view, R.id.celiang_fat, "field 'celiangFat'");
    view = finder.findRequiredView(source, R.id.measure_score_value, "field 'scoreValue'");
    target.scoreValue = finder.castView(view, R.id.measure_score_value, "field 'scoreValue'");
    view = finder.findRequiredView(source, R.id.weight_measure_btn, "field 'measureBtn'");
    target.measureBtn = finder.castView(view, R.id.weight_measure_btn, "field 'measureBtn'");
    view = finder.findRequiredView(source, R.id.measure_report_layout, "field 'reportLayout'");
    target.reportLayout = finder.castView(view, R.id.measure_report_layout, "field 'reportLayout'");
    view = finder.findRequiredView(source, R.id.measure_report_tip, "field 'reportTip'");
    target.reportTip = finder.castView(view, R.id.measure_report_tip, "field 'reportTip'");
    view = finder.findRequiredView(source, R.id.weight_aim_layout, "field 'aimLayout'");
    target.aimLayout = finder.castView(view, R.id.weight_aim_layout, "field 'aimLayout'");
    view = finder.findRequiredView(source, R.id.weight_aim_btn, "field 'aimBtn'");
    target.aimBtn = finder.castView(view, R.id.weight_aim_btn, "field 'aimBtn'");
    view = finder.findRequiredView(source, R.id.aim_btn_tag, "field 'aimTag'");
    target.aimTag = finder.castView(view, R.id.aim_btn_tag, "field 'aimTag'");
    // aimImg, aimTipLayout and aimStatusLayout are declared as plain View, so the found view is
    // stored without castView and any widget class is accepted under these three ids.
    view = finder.findRequiredView(source, R.id.img_aim, "field 'aimImg'");
    target.aimImg = view;
    view = finder.findRequiredView(source, R.id.aim_tip_layout, "field 'aimTipLayout'");
    target.aimTipLayout = view;
    view = finder.findRequiredView(source, R.id.aim_status_layout, "field 'aimStatusLayout'");
    target.aimStatusLayout = view;
    view = finder.findRequiredView(source, R.id.aim_status_text, "field 'aimStatusText'");
    target.aimStatusText = finder.castView(view, R.id.aim_status_text, "field 'aimStatusText'");
    view = finder.findRequiredView(source, R.id.aim_status_view, "field 'aimStatus'");
    // aimStatus is the custom StatusChartView; the id must map to that class or a subclass for the
    // cast to pass.
    target.aimStatus = finder.castView(view, R.id.aim_status_view, "field 'aimStatus'");
    view = finder.findRequiredView(source, R.id.celiang_tixing_layout, "field 'celiangTixingLayout'");
    target.celiangTixingLayout = finder.castView(view, R.id.celiang_tixing_layout, "field 'celiangTixingLayout'");
    view = finder.findRequiredView(source, R.id.celiang_record_layout, "field 'celiangRecordLayout'");
    target.celiangRecordLayout = finder.castView(view, R.id.celiang_record_layout, "field 'celiangRecordLayout'");
    view = finder.findRequiredView(source, R.id.celiang_trend_layout, "field 'celiangTrendLayout'");
    target.celiangTrendLayout = finder.castView(view, R.id.celiang_trend_layout, "field 'celiangTrendLayout'");
    view = finder.findRequiredView(source, R.id.celiang_weidu_layout, "field 'mWeiduLayout'");
    target.mWeiduLayout = finder.castView(view, R.id.celiang_weidu_layout, "field 'mWeiduLayout'");
    view = finder.findRequiredView(source, R.id.empty_report, "field 'mEmptyReport'");
    target.mEmptyReport = finder.castView(view, R.id.empty_report, "field 'mEmptyReport'");
    view = finder.findRequiredView(source, R.id.month_report_list, "field 'mEasyRecyclerView'");
    // The RecyclerView under month_report_list is stored as mEasyRecyclerView; the field name
    // differs from the id, and only the id decides which view is found.
    target.mEasyRecyclerView = finder.castView(view, R.id.month_report_list, "field 'mEasyRecyclerView'");
    view = finder.findRequiredView(source, R.id.more_report_btn, "field 'moreBtn'");
    target.moreBtn = finder.castView(view, R.id.more_report_btn, "field 'moreBtn'");
    view = finder.findRequiredView(source, R.id.celiang_day_sign, "field 'celiangDaySign'");
    target.celiangDaySign = finder.castView(view, R.id.celiang_day_sign, "field 'celiangDaySign'");
  }

  /**
   * Clears the same fields in the same order as bind, dropping the fragment's references into the
   * view tree; after this, any use of one of these fields by the fragment meets null.
   */
  @Override public void unbind(T target) {
    target.headImage = null;
    target.shareBtn = null;
    target.celiangTime = null;
    target.celiangTizhong = null;
    target.celiangTizhong1 = null;
    target.celiangTizhongUnit = null;
    target.celiangBmi = null;
    target.celiangFat = null;
    target.scoreValue = null;
    target.measureBtn = null;
    target.reportLayout = null;
    target.reportTip = null;
    target.aimLayout = null;
    target.aimBtn = null;
    target.aimTag = null;
    target.aimImg = null;
    target.aimTipLayout = null;
    target.aimStatusLayout = null;
    target.aimStatusText = null;
    target.aimStatus = null;
    target.celiangTixingLayout = null;
    target.celiangRecordLayout = null;
    target.celiangTrendLayout = null;
    target.mWeiduLayout = null;
    target.mEmptyReport = null;
    target.mEasyRecyclerView = null;
    target.moreBtn = null;
    target.celiangDaySign = null;
  }
}
