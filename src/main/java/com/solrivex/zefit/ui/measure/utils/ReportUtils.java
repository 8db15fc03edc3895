/*
 * Builds BodyAnalysisItem cards for weight, fat and muscle from one WeightData reading plus
 * height, age and sex, and formats lists of numbers into display strings. Each card method returns
 * null when weight is zero or negative. Otherwise it sets a title, an icon, a color and a status
 * text that gives the kilograms to gain or lose, or tells the user to keep going. Fat and muscle
 * bounds come from BSUtils range lists. getStatusAndTip places a value among ascending bounds to
 * pick a status index and the matching status and tip entries.
 */
package com.solrivex.zefit.ui.measure.utils;

import android.graphics.Color;

import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.measure.vo.BodyAnalysisItem;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.utils.BSUtils;
import com.solrivex.ztfit.device.WeightData;

import java.util.ArrayList;
import java.util.List;

public class ReportUtils {

    /**
     * 体重
     *
     * @param weightData 测量的一组数据
     * @param height     身高
     * @param age        年龄
     * @param sex        性别
     */
    private BodyAnalysisItem parseWeightControl(WeightData weightData, int height, int age, int sex) {

        if (weightData.getWeight() <= 0) {
            return null;
        }

        // Weight at a BMI of 22 for a height in centimetres, e.g. height 170 gives 22 * 28900 /
        // 10000 = 63.58 kg.
        float pWeight = 22f * height * height / 10000f; // 正常范围体重值
        // Positive means above that weight, e.g. 70 kg at height 170 gives 6.42 and the text
        // 需-6.42KG.
        float result = weightData.getWeight() - pWeight;  // 离正常值的差距
        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.weight_control);
        item.setItemIcon(R.drawable.ic_weight_blue);
        // A result of exactly 0 takes the else branch and reads 需+0.00KG.
        if (result > 0) {

            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需-" + String.format("%.2f", Math.abs(result)) + "KG");
        } else {
            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需+" + String.format("%.2f", Math.abs(result)) + "KG");
        }
        return item;
    }

    /**
     * 脂肪
     *
     * @param weightData 测量的一组数据
     * @param height     身高
     * @param age        年龄
     * @param sex        性别
     */
    private BodyAnalysisItem parseFatControl(WeightData weightData, int height, int age, int sex) {

        if (weightData.getWeight() <= 0) {
            return null;
        }

        // Fat mass in kg from the fat percentage, e.g. 70 kg at 20 % gives 14 kg.
        float fweight = weightData.getWeight() * weightData.getFat() / 100;
        List<Number> numberList = BSUtils.getFatRange(height, age, sex);
        float weight = weightData.getWeight();
        // Uses entries 1 and 2 of the range list as the low and high fat percentages, truncated by
        // intValue (20.5 becomes 20), so the list needs at least three entries. With bounds 10 and
        // 20 at 70 kg, lWei is 7 and hWei is 14.
        float lWei = weight * numberList.get(1).intValue() / 100;
        float weight1 = weightData.getWeight();
        float hWei = weight1 * numberList.get(2).intValue() / 100;

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.fat_control);
        item.setItemIcon(R.drawable.ic_fat_blue);
        // Below the low mass means gain, above the high mass means lose, and a mass equal to
        // either bound counts as in range, e.g. 14 kg against 7..14 shows green.
        if (fweight < lWei) {
            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需+" + String.format("%.2f", Math.abs(fweight - lWei)) + "KG");
        } else if (fweight > hWei) {
            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需-" + String.format("%.2f", Math.abs(fweight - hWei)) + "KG");
        } else {
            item.setItemColor(Color.parseColor("#0aca09"));
            item.setItemStatusText("继续保持");
        }

        return item;
    }

    /**
     * 肌肉
     *
     * @param weightData 测量的一组数据
     * @param height     身高
     * @param age        年龄
     * @param sex        性别
     */
    private BodyAnalysisItem parseMuscleControl(WeightData weightData, int height, int age, int sex) {

        if (weightData.getWeight() <= 0) {
            return null;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.muscle_control);
        item.setItemIcon(R.drawable.ic_muscle_blue);
        float mus = weightData.getMuscle();
        List<Number> numberList = BSUtils.getMuscleRange(height, age, sex);
        // Only the lower bound, entry 0, is checked, so any muscle at or above it shows green. For
        // example, 45 kg against 49.4 gives 需+4.40KG.
        if (mus < numberList.get(0).floatValue()) {
            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需+" + String.format("%.2f", Math.abs(mus - numberList.get(0).floatValue())) + "KG");
        } else {
            item.setItemColor(Color.parseColor("#0aca09"));
            item.setItemStatusText("继续保持");
        }

        return item;
    }

    /**
     * Formats each number with no decimals, e.g. 72.4 becomes "72".
     */
    private List<String> getInteger(List<Number> numberList) {
        List<String> result = new ArrayList<>();
        for (Number num : numberList) {
            result.add(String.format("%.0f", num.floatValue()));
        }
        return result;
    }

    /**
     * Formats each number with two decimals, e.g. 12.25 stays "12.25".
     */
    private List<String> getFloat(List<Number> numberList) {
        List<String> result = new ArrayList<>();
        for (Number num : numberList) {
            result.add(String.format("%.2f", num.floatValue()));
        }
        return result;
    }

    /**
     * Same as getFloat but with a literal percent sign appended through %%, e.g. 18.5 becomes
     * "18.50%".
     */
    private List<String> getPercent(List<Number> numberList) {
        List<String> result = new ArrayList<>();
        for (Number num : numberList) {
            result.add(String.format("%.2f%%", num.floatValue()));
        }
        return result;
    }

    /**
     * Delegates each value to ZefitUtil.getWeightWithUnitString, so the output follows the unit
     * that helper uses.
     */
    private List<String> getWeight(List<Number> numberList) {
        List<String> result = new ArrayList<>();
        for (Number num : numberList) {
            result.add(ZefitUtil.getWeightWithUnitString(num.floatValue()));
        }
        return result;
    }

    /**
     * 获得状态以及评语
     */
    private List<Integer> getStatusAndTip(List<Number> rangeList, float value, List<Integer> stattusList, List<Integer> tipList) {
        // status counts the bounds the value reaches, stopping at the first bound above it. A
        // value equal to a bound counts as reaching it, and an empty range list gives 0. With
        // bounds [18.5, 24, 28] and value 25, status is 2.
        int status = 0;
        for (Number rangeValue : rangeList) {
            if (value < rangeValue.floatValue()) {
                break;
            } else {
                status++;
            }
        }
        // A null status list gives null. The result is [status], then the status entry if one
        // exists at that index, then the tip entry if both lists have it, e.g. [2, statusList[2],
        // tipList[2]].
        List<Integer> result = stattusList == null ? null : new ArrayList<>();
        if (result != null) {
            result.add(status);
            if (stattusList.size() >= status + 1) {
                result.add(stattusList.get(status));
                if (tipList != null && tipList.size() > status) {
                    result.add(tipList.get(status));
                }
            }
        }
        return result;
    }
}
