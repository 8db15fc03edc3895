/*
 * Fills the expanded detail row of a weight-history record with body-composition figures. bindView
 * reads the record's WeightData together with the birthday, gender and height of the user profile
 * currently selected in CacheFactory, so every row is judged against that user's profile. Each
 * metric gets its value text and, for most metrics, a result label: bone weight, visceral fat,
 * muscle, metabolism and fat weight go through getStatusAndTip, which turns a value and a BSUtils
 * threshold list into a range index, a status string resource and an optional tip. The index then
 * picks that label's background drawable. Water and fat rate are judged by AnalysisUtils instead.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.measure.bean.HistoryBean;
import com.solrivex.zefit.utils.AnalysisUtils;
import com.solrivex.zefit.utils.BSUtils;
import com.solrivex.ztfit.device.WeightData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    private View mView;
    private Context mContext;

    public ChildViewHolder(Context context, View itemView) {
        super(itemView);
        mView = itemView;
        mContext = context;
    }

    /**
     * Every call looks up all views again with findViewById and reads the selected profile from
     * CacheFactory three times, so a profile must already be selected before the adapter binds
     * this row.
     */
    public void bindView(HistoryBean historyBean, final int position, ItemExpandListener itemExpandListener) {

        //水分占比
        TextView mWater = (TextView) mView.findViewById(R.id.water_value);
        TextView mWaterResult = (TextView) mView.findViewById(R.id.water_result);

        //  脂肪含量
        TextView mFatRateValue = (TextView) mView.findViewById(R.id.fat_rate_value);
        TextView mFatRateResult = (TextView) mView.findViewById(R.id.fat_rate_result);

        //  脂肪重量
        TextView mFatWeightResult = (TextView) mView.findViewById(R.id.fat_weight_result);
        TextView mFatWeightValue = (TextView) mView.findViewById(R.id.fat_weight_value);

        //  骨骼重量
        TextView mBoneWeightResult = (TextView) mView.findViewById(R.id.bone_weight_result);
        TextView mBoneWeightValue = (TextView) mView.findViewById(R.id.bone_weight_value);

        //  骨含量
        TextView mBoneContentResult = (TextView) mView.findViewById(R.id.bone_content_result);
        TextView mBoneContentValue = (TextView) mView.findViewById(R.id.bone_content_value);

        //  内脏脂肪
        TextView mGibletsValue = (TextView) mView.findViewById(R.id.gitblets_value);
        TextView mGibletsResult = (TextView) mView.findViewById(R.id.giblets_result);

        //  肌肉量
        TextView mMuscleValue = (TextView) mView.findViewById(R.id.muscle_value);
        TextView mMuscleResult = (TextView) mView.findViewById(R.id.muscle_result);

        //  基础代谢
        TextView mMetebolicValue = (TextView) mView.findViewById(R.id.metebolic_value);
        TextView mMetebolicResult = (TextView) mView.findViewById(R.id.metebolic_result);

        //  代谢年龄
        TextView mAgeValue = (TextView) mView.findViewById(R.id.age_value);
        TextView mAgeResult = (TextView) mView.findViewById(R.id.age_result);

        WeightData data = historyBean.getWeightData();

        // user info
        Date birth = CacheFactory.getInstance().getCurSelectUserProfile().getDate(
                "birthday");
        // Age in whole years from the stored birthday; it feeds the fat-rate, bone, visceral-fat,
        // muscle, metabolism, fat-weight and metabolic-age calculations below.
        int age = ZefitUtil.getAge(birth);
        int gender = CacheFactory.getInstance().getCurSelectUserProfile().getInt(
                "gender");
        int height = CacheFactory.getInstance().getCurSelectUserProfile().getInt("height");
        float weight = data.getWeight();
        // Float division because weight is a float, so a zero height gives Infinity rather than an
        // exception. Example: 70 and 175 give 70 / 175 / 175 * 10000 = 22.9.
        float bmi = weight / height / height * 10000f;
        ZefitUtil.getBodyShapeType(data.getMuscle(), data.getFat(),
                 height, age, gender);

        //  水分占比
        mWater.setText(String.format("%.1f%%", data.getWater()));
        // AnalysisUtils sets the result TextView itself, so water and fat rate skip
        // getStatusAndTip and the colour lists used below.
        AnalysisUtils.setWaterResult(gender, data.getWater(), mWaterResult);

        //  脂肪含量
        mFatRateValue.setText(String.format("%.1f%%", data.getFat()));
        AnalysisUtils.setFatRate(gender, age, data.getFat(), mFatRateResult);

        //  骨骼重量
        mBoneWeightValue.setText(ZefitUtil.getWeightWithUnitString(data.getBone()));
        // These locals are reused for each metric below, and colors is cleared and refilled before
        // every use.
        List<Number> numberList;
        List<Integer> colors;
        int index;
        List<Integer> result;

        // The bone range also depends on body weight, unlike the visceral-fat and muscle ranges.
        numberList = BSUtils.getBoneRange(height, age, gender, data.getWeight());
        result = getStatusAndTip(numberList, data.getBone(), BSUtils.getBoneStatusRange(), BSUtils.getBoneTipRange());
        // Slot 0 is the range index and slot 1 the status string resource id; setText(int)
        // resolves that id as a string resource. A tip in slot 2 is not displayed.
        index = result.get(0);
        mBoneWeightResult.setText(result.get(1));

        colors = new ArrayList<Integer>();
        colors.add(R.drawable.bg_gray_round);
        colors.add(R.drawable.item_green_bg);
        colors.add(R.drawable.item_green_bg);
        // Index 0, below the first threshold, gets the gray background; higher indexes get green.
        // Only this call checks the index against the list size, so the calls below rely on the
        // index staying within their lists.
        if (colors.size() > index) {
            mBoneWeightResult.setBackgroundResource(colors.get(index));
        }

        //  骨含量
        float bc = data.getBone() / data.getWeight() * 100f;
        mBoneContentValue.setText(String.format("%.1f%%", bc));
        // The bone-content label reuses the bone-weight status text and always takes the third
        // background, whatever the percentage.
        mBoneContentResult.setText(result.get(1));
        mBoneContentResult.setBackgroundResource(colors.get(2));

        //  内脏脂肪等级
        mGibletsValue.setText(String.format("%.0f", data.getViscerafat()));
        // The visceral-fat range depends only on height, age and gender.
        numberList = BSUtils.getVFatRange(height, age, gender);
        result = getStatusAndTip(numberList, data.getViscerafat(), BSUtils.getVfatStatusRange(), BSUtils.getVfatTipRange());
        index = result.get(0);
        mGibletsResult.setText(result.get(1));
        colors.clear();
        // Index 0 gets green, 1 yellow, 2 and 3 red, so a higher visceral-fat level is shown as
        // worse.
        colors.add(R.drawable.item_green_bg);
        colors.add(R.drawable.bg_yellow_weight_result);
        colors.add(R.drawable.bg_red_round);
        colors.add(R.drawable.bg_red_round);
        mGibletsResult.setBackgroundResource(colors.get(index));

        //  肌肉含量
        mMuscleValue.setText(String.format("%.1f%%", data.getMuscle() / data.getWeight() * 100f));
        numberList = BSUtils.getMuscleRange(height, age, gender);

        // Classification uses the absolute muscle value from getMuscle, while the text above shows
        // it as a percentage of body weight.
        result = getStatusAndTip(numberList, data.getMuscle(), BSUtils.getMuscleStatusRange(), BSUtils.getMuscleTipRange());
        index = result.get(0);
        mMuscleResult.setText(result.get(1));

        colors.clear();
        colors.add(R.drawable.bg_gray_round);
        colors.add(R.drawable.item_green_bg);
        colors.add(R.drawable.item_green_bg);
        mMuscleResult.setBackgroundResource(colors.get(index));

        //  基础代谢
        mMetebolicValue.setText(String.format("%.0f kcal", data.getCalorie()));
        numberList = BSUtils.getBmrRange(height, age, gender, data.getWeight());
        // With a null tip list the result holds only the index and the status.
        result = getStatusAndTip(numberList, data.getCalorie(), BSUtils.getBmrStatusRange(), null);
        index = result.get(0);
        mMetebolicResult.setText(result.get(1));
        colors.clear();
        colors.add(R.drawable.bg_gray_round);
        colors.add(R.drawable.item_green_bg);
        mMetebolicResult.setBackgroundResource(colors.get(index));

        // fat weight
        float fweight = data.getWeight() * data.getFat() / 100f;
        mFatWeightValue.setText(ZefitUtil.getWeightWithUnitString(fweight));
        numberList = BSUtils.getFatWeightRange(height, age, gender, data.getWeight());
        result = getStatusAndTip(numberList, fweight, BSUtils.getFatStatusRange(), null);
        index = result.get(0);
        mFatWeightResult.setText(result.get(1));
        colors.clear();
        // Five backgrounds for up to four thresholds: gray below range, green, yellow, then red
        // for the two highest ranges.
        colors.add(R.drawable.bg_gray_round);
        colors.add(R.drawable.item_green_bg);
        colors.add(R.drawable.bg_yellow_weight_result);
        colors.add(R.drawable.bg_red_round);
        colors.add(R.drawable.bg_red_round);
        mFatWeightResult.setBackgroundResource(colors.get(index));

        // metabolic age

        float bage = ZefitUtil.getMetabolicAge(age, gender, height, data.getWeight(), data.getFat());
        // The metabolic age is formatted with no decimals.
        mAgeValue.setText(String.format("%.0f", bage));
    }

    /**
     * @param numberList the status range,0 ~ MAX
     * @param value      in the range list, map to an index
     * @param states     the status list , map status depend on the index
     * @param tips       tip for this value
     * @return returns status and tip depend on the index
     */
    private List<Integer> getStatusAndTip(List<Number> numberList, float value, List<Integer> states, List<Integer> tips) {
        int index = 0; // out of rang status if index=0;
        // Counts how many thresholds the value is at or above, stopping at the first one it is
        // below, so the thresholds must be ascending. With n thresholds the index runs from 0 to
        // n. Example: thresholds 2.5 and 3.2 with value 3.0: 3.0 is not below 2.5, so index
        // becomes 1; 3.0 is below 3.2, so the loop stops at 1.
        for (Number num : numberList) {
            if (value < num.floatValue()) {
                break;
            } else {
                index++;
            }
        }

        List<Integer> result = null;
        // With a null status list there is nothing to look up, and the method returns null instead
        // of a list.
        if (states == null) {
            return result;
        }
        result = new ArrayList<Integer>();
        result.add(index);
        // The status is added only if the list has an entry for this index, and the tip only if
        // tips is given and long enough. The result therefore holds 1, 2 or 3 entries.
        if (states.size() >= index + 1) {
            result.add(states.get(index));
            if (tips != null && tips.size() > index) {
                result.add(tips.get(index));
            }
        }
        return result;
    }
}
