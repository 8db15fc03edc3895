/*
 * Shows one WeightData measurement as a history row with a collapsible detail panel. The
 * constructor finds the row's views once and makes the arrow toggle the panel on its own, with no
 * adapter involved. setData reads age, gender and height from the selected user's cached profile
 * and derives BMI. It then fills in the time, weight, BMI, water, fat rate and age, with a
 * category for each of these except time and age.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.utils.AnalysisUtils;
import com.solrivex.zefit.utils.DateUtil;
import com.solrivex.ztfit.device.WeightData;

import java.util.Date;

public class WeightHistoryViewHolder extends BaseViewHolder<WeightData> {

    private TextView mTime;
    private TextView mWeightValue;
    private TextView mWeightResult;
    private TextView mBmiValue;
    private TextView mBmiResult;
    private TextView mWater;
    private TextView mWaterResult;
    private TextView mFatRateValue;
    private TextView mFatRateResult;
    private TextView mFatWeightResult;
    private TextView mFatWeightValue;
    private TextView mBoneWeightResult;
    private TextView mBoneWeightValue;
    private TextView mBoneContentResult;
    private TextView mBoneContentValue;
    private TextView mGibletsValue;
    private TextView mGibletsResult;
    private TextView mMuscleValue;
    private TextView mMuscleResult;
    private TextView mMetebolicValue;
    private TextView mMetebolicResult;
    private TextView mAgeValue;
    private TextView mAgeResult;
    private LinearLayout mDetailView;
    private ImageView mShowDetail;

    /**
     * Views are looked up once per holder here and reused across setData calls as rows are
     * recycled.
     */
    public WeightHistoryViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);

        mTime = $(R.id.time);
        mWeightValue = $(R.id.history_weight_value);
        mWeightResult = $(R.id.history_weight_result);
        mBmiValue = $(R.id.history_bmi_value);
        mBmiResult = $(R.id.history_bmi_result);
        mWater = $(R.id.water_value);
        mWaterResult = $(R.id.water_result);
        mFatRateValue = $(R.id.fat_rate_value);
        mFatRateResult = $(R.id.fat_rate_result);
        mDetailView = $(R.id.detail_view);
        mShowDetail = $(R.id.show_detail);
        mShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open or closed state is held only in the panel's visibility, and setData
                // never changes it.
                if (mDetailView.getVisibility() == View.VISIBLE) {
                    mDetailView.setVisibility(View.GONE);
                    mShowDetail.setImageResource(R.drawable.icon_arrow_down);
                } else {
                    mDetailView.setVisibility(View.VISIBLE);
                    mShowDetail.setImageResource(R.drawable.icon_arrow_up);
                }
            }
        });

        mFatWeightResult = (TextView) $(R.id.fat_weight_result);
        mFatWeightValue = (TextView) $(R.id.fat_weight_value);
        mBoneWeightResult = (TextView) $(R.id.bone_weight_result);
        mBoneWeightValue = (TextView) $(R.id.bone_weight_value);
        mBoneContentResult = (TextView) $(R.id.bone_content_result);
        mBoneContentValue = (TextView) $(R.id.bone_content_value);
        mGibletsValue = (TextView) $(R.id.gitblets_value);
        mGibletsResult = (TextView) $(R.id.giblets_result);
        mMuscleValue = (TextView) $(R.id.muscle_value);
        mMuscleResult = (TextView) $(R.id.muscle_result);
        mMetebolicValue = (TextView) $(R.id.metebolic_value);
        mMetebolicResult = (TextView) $(R.id.metebolic_result);
        mAgeValue = (TextView) $(R.id.age_value);
        mAgeResult = (TextView) $(R.id.age_result);


    }

    @Override
    public void setData(WeightData value) {
        // Profile fields are read on each bind; ZefitUtil.getAge turns the birthday into the age
        // used for the fat-rate category and shown at the end.
        Date birth = CacheFactory.getInstance().getCurSelectUserProfile().getDate("birthday");
        int age =  ZefitUtil.getAge(birth);
        int gender = CacheFactory.getInstance().getCurSelectUserProfile().getInt("gender");
        int height = CacheFactory.getInstance().getCurSelectUserProfile().getInt("height");
        float weight = value.getWeight();
        // This is the same formula as the parent row: 60 kg at 160 gives 60 / 160 / 160 * 10000,
        // about 23.44.
        float bmi = weight / height / height * 10000;
        //1.身体类型
        ZefitUtil.getBodyShapeType(value.getMuscle(), value.getFat(), height, age, gender);
        mTime.setText(DateUtil.getFormatDate("HH:mm", value.getCreatedAt()));
        // Weight is shown by plain concatenation, so it is neither rounded nor converted to the
        // user's unit; 70.5 shows as "70.5".
        mWeightValue.setText("" + weight);
        mWeightResult.setText(AnalysisUtils.getWeightResult(height, gender, weight));
        // Index 2 is green, 0 and 4 are red, and 1 and 3 are yellow; any other index keeps the
        // previous background.
        int index = AnalysisUtils.getWeightResultIndex(height, gender, weight);
        if (index == 2) {
            mWeightResult.setBackgroundResource(R.drawable.item_green_bg);
        } else if (index == 0 || index == 4) {
            mWeightResult.setBackgroundResource(R.drawable.bg_red_round);
        } else if (index == 1 || index == 3) {
            mWeightResult.setBackgroundResource(R.drawable.bg_yellow_weight_result);
        }

        // BMI is also concatenated without rounding, so every digit of the float appears.
        mBmiValue.setText("" + bmi);
        AnalysisUtils.setBmiResult(bmi, mBmiResult);
        // Water and fat are printed as stored with a percent sign appended, and AnalysisUtils
        // writes their category text into the result views.
        mWater.setText(value.getWater() + "%");
        AnalysisUtils.setWaterResult(gender, value.getWater(), mWaterResult);
        mFatRateValue.setText(value.getFat() + "%");
        AnalysisUtils.setFatRate(gender, age, value.getFat(), mFatRateResult);
        // The age shown is the user's current age from the profile, not one tied to the
        // measurement time.
        mAgeValue.setText("" + age);
    }
}
