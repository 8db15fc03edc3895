/*
 * Binds one HistoryBean weight record into a history row and forwards the row's clicks to an
 * ItemExpandListener. bindView looks up the row's views on every call and wires the arrow, the
 * delete area and the whole row to the listener, passing the position given at bind time. It then
 * fills in the weight and its category, judged against the currently selected user's cached
 * profile. Scale readings show the fat rate, and manual ones show a BMI computed from that
 * profile's height.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.measure.bean.HistoryBean;
import com.solrivex.zefit.utils.AnalysisUtils;
import com.solrivex.zefit.utils.DateUtil;

public class ParentViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private View mView;
    private ImageView mShowDetail;
    private ImageView mHistoryType;
    /**
     * Defaults to true; when it is false, which only the second constructor can set, the arrow
     * shows a right-pointing image and gets no toggle listener.
     */
    private boolean mIsExpand = true;

    public ParentViewHolder(Context context, View itemView) {
        super(itemView);
        mView = itemView;
        mContext = context;
    }

    public ParentViewHolder(Context context, View itemView, boolean isExpand) {
        super(itemView);
        mView = itemView;
        mContext = context;
        mIsExpand = isExpand;
    }

    public void bindView(HistoryBean historyBean, int position, final ItemExpandListener listener) {
        // Captured as final so that the click listeners report the position from this bind.
        final int pos = position;

        TextView mTime = (TextView) mView.findViewById(R.id.time);
        TextView mBmiTitle = (TextView) mView.findViewById(R.id.history_bmi);
        TextView mWeightValue = (TextView) mView.findViewById(R.id.history_weight_value);
        TextView mWeightResult = (TextView) mView.findViewById(R.id.history_weight_result);
        TextView mBmiValue = (TextView) mView.findViewById(R.id.history_bmi_value);
        TextView mBmiResult = (TextView) mView.findViewById(R.id.history_bmi_result);
        TextView mBmiUnit = (TextView) mView.findViewById(R.id.bmi_unit);
        TextView mWeightUnit = (TextView) mView.findViewById(R.id.weight_unit);
        ImageView mHistoryType = (ImageView) mView.findViewById(R.id.histort_type);
        mShowDetail = (ImageView) mView.findViewById(R.id.show_detail);

        if (mIsExpand) {
            mShowDetail.setVisibility(View.VISIBLE);
            mShowDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only beans of type 0 toggle; the bean's expand flag is flipped before the
                    // listener is told, so the listener sees the new state, and the arrow points
                    // up while the bean is expanded.
                    if (historyBean.getType() == 0) {
                        if (historyBean.isExpand()) {
                            mShowDetail.setImageResource(R.drawable.arrow_down);
                            historyBean.setExpand(false);
                            listener.onHideChildren(historyBean, pos);
                        } else {
                            mShowDetail.setImageResource(R.drawable.arrow_up);
                            historyBean.setExpand(true);
                            listener.onExpandChildren(historyBean, pos);
                        }
                    }
                }
            });
        } else {
            mShowDetail.setImageResource(R.drawable.lanmu_right);
        }


        LinearLayout mDeleteView = (LinearLayout) mView.findViewById(R.id.bottom_delete);
        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's deleteItem removes an expanded header's child row with it.
                listener.onDeleteItem(pos);
            }
        });
        mView.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClick(v, pos);
            }
        });
        // Age, gender and height are read from the selected user's profile on each bind, so every
        // row is judged against the same current profile.
        int age = ZefitUtil.getAge(CacheFactory.getInstance().getCurSelectUserProfile().getDate("birthday"));
        int gender = CacheFactory.getInstance().getCurSelectUserProfile().getInt("gender");
        int height = CacheFactory.getInstance().getCurSelectUserProfile().getInt("height");
        float weight = historyBean.getWeightData().getWeight();
        // The factor 10000 fits a height in centimetres: 70 kg at 175 gives 70 / 175 / 175 * 10000
        // ≈ 22.86, shown as "22.9"; because the division is in float, a height of 0 yields
        // infinity instead of throwing.
        float bmi = weight / height / height * 10000;

        mWeightUnit.setText(ZefitUtil.getUnit());
        // The shown value is converted to the user's unit, while the category and BMI use the
        // record's raw weight.
        mWeightValue.setText(String.format("%.1f", ZefitUtil.getWeightWithUnit(historyBean.getWeightData().getWeight())));
        mWeightResult.setText(AnalysisUtils.getWeightResult(height, gender, weight));
        int index = AnalysisUtils.getWeightResultIndex(height, gender, weight);
        // Index 2 is green, 0 and 4 are red, and 1 and 3 are yellow; any other index leaves the
        // background as it was.
        if (index == 2) {
            mWeightResult.setBackgroundResource(R.drawable.item_green_bg);
        } else if (index == 0 || index == 4) {
            mWeightResult.setBackgroundResource(R.drawable.bg_red_round);
        } else if (index == 1 || index == 3) {
            mWeightResult.setBackgroundResource(R.drawable.bg_yellow_weight_result);
        }

        // Records not marked manual show the fat rate with its category and a device icon; manual
        // ones show the BMI from above with an edit icon.
        if (!historyBean.getWeightData().isManual()) {
            mBmiTitle.setText("脂肪率");
            // For a fat value of 18.26 this prints "18.3%", where the %% produces a literal
            // percent sign.
            mBmiValue.setText(String.format("%.1f%%", historyBean.getWeightData().getFat()));
            mBmiUnit.setText(ZefitUtil.getUnit());
            AnalysisUtils.setFatRate(gender, age, historyBean.getWeightData().getFat(), mBmiResult);
            mHistoryType.setImageResource(R.drawable.icon_devices);
        } else {
            mBmiTitle.setText("BMI");
            mBmiValue.setText(String.format("%.1f", bmi));
            AnalysisUtils.setBmiResult(bmi, mBmiResult);
            mHistoryType.setImageResource(R.drawable.icon_edit);
        }

        // The time of day comes from createdAt, which both screens set: RecordWeightActivity's
        // date is the record's "yyyy-MM-dd" day, or null for a scale reading.
        mTime.setText(DateUtil.getFormatDate("HH:mm", historyBean.getWeightData().getCreatedAt()));

    }
}
