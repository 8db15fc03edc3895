/*
 * Classifies body-scale readings into status bands. Weight is compared with a standard weight
 * derived from height and sex, while BMI, body water and body fat percentage are compared with
 * fixed thresholds. The weight methods return a list entry or a band index. The other three
 * methods write a label and a background drawable straight into a TextView. A sex of 1 selects one
 * threshold set and any other value selects the other, and no method keeps state between calls.
 */
package com.solrivex.zefit.utils;

import android.widget.TextView;

import com.solrivex.zefit.R;

import java.util.List;

/**
 * note:     体脂秤分析类
 */

public class AnalysisUtils {

    public static String[] WEIGHT_RESULT = {"肥胖"};


    /**
     * When sex is 1 this subtracts 80 from height and scales by 0.7; otherwise it subtracts 70 and
     * scales by 0.6. For example, 170 with sex 1 gives 90 × 0.7 ≈ 63, and 160 with another sex
     * gives 90 × 0.6 = 54.
     */
    public static double getStandardWeight(int height, int sex) {
        height = height - (sex == 1 ? 80 : 70);
        return height * (sex == 1 ? .7f : .6f);
    }

    /**
     * 根据标准体重计算结果
     * 按标准体重的比例取 BSUtils.getWeightStatusRange() 中第0-4项
     */
    public static int getWeightResult(int height, int sex, float weight) {
        double standardWeight = getStandardWeight(height, sex);
        // The list must hold at least five entries, because indexes up to 4 are read.
        List<Integer> list = BSUtils.getWeightStatusRange();
        // Low bands are tested first, and 1.2 is checked before 1.1 so the higher band wins. With
        // a standard of 63, weight 50 is at most 50.4 and maps to entry 0, and weight 70 exceeds
        // 69.3 but not 75.6 and maps to entry 3. Exactly 0.8 times the standard falls in entry 0,
        // while exactly 0.9 or 1.1 times falls through to entry 2.
        if (weight <= standardWeight * 0.8) {
            return list.get(0);
        } else if (weight < standardWeight * 0.9) {
            return list.get(1);
        } else if (weight > standardWeight * 1.2) {
            return list.get(4);
        } else if (weight > standardWeight * 1.1) {
            return list.get(3);
        }
        return list.get(2);
    }

    /**
     * Uses the same thresholds and boundaries as getWeightResult but returns the band position 0–4
     * instead of the list entry, so the two methods must change together.
     */
    public static int getWeightResultIndex(int height, int sex, float weight) {
        double standardWeight = getStandardWeight(height, sex);
        BSUtils.getWeightStatusRange();
        if (weight <= standardWeight * 0.8) {
            return 0;
        } else if (weight < standardWeight * 0.9) {
            return 1;
        } else if (weight > standardWeight * 1.2) {
            return 4;
        } else if (weight > standardWeight * 1.1) {
            return 3;
        }
        return 2;
    }


    /**
     * BMI分析
     *
     * @param bmi
     * @param bmi_result 可为null
     */
    public static void setBmiResult(final float bmi, final TextView bmi_result) {
        // Bands are upper-exclusive, so 24.0 already counts as 偏胖 and 35 or more as 重度肥胖. A null
        // view makes the whole call do nothing.
        if (bmi < 18.5) {
            if (bmi_result != null) {
                bmi_result.setBackgroundResource(R.drawable.bg_gray_round);
                bmi_result.setText("偏瘦");
            }
        } else if (bmi < 24) {
            if (bmi_result != null) {
                bmi_result.setBackgroundResource(R.drawable.item_green_bg);
                bmi_result.setText("正常");
            }
        } else if (bmi < 28) {
            if (bmi_result != null) {
                bmi_result.setBackgroundResource(R.drawable.bg_yellow_weight_result);
                bmi_result.setText("偏胖");
            }
        } else if (bmi < 35) {
            if (bmi_result != null) {
                bmi_result.setBackgroundResource(R.drawable.bg_red_round);
                bmi_result.setText("肥胖");
            }
        } else {
            if (bmi_result != null) {
                bmi_result.setBackgroundResource(R.drawable.bg_red_round);
                bmi_result.setText("重度肥胖");
            }
        }
    }

    /**
     * 水分分析
     *
     * @param sex
     * @param water
     */
    public static void setWaterResult(final int sex, final float water, final TextView water_result) {
        // The view is used without a null check, so callers must pass one. Lower bounds are
        // inclusive, so water 62 gives 正常 for sex 1 (55 to under 65) but 偏高 otherwise (60 or
        // more).
        if (sex == 1) {
            if (water < 55) {
                water_result.setText("偏低");
                water_result.setBackgroundResource(R.drawable.bg_gray_round);
            } else if (water < 65) {
                water_result.setText("正常");
                water_result.setBackgroundResource(R.drawable.item_green_bg);
            } else {
                water_result.setText("偏高");
                water_result.setBackgroundResource(R.drawable.bg_red_round);
            }
        } else {
            if (water < 45) {
                water_result.setText("偏低");
                water_result.setBackgroundResource(R.drawable.bg_gray_round);
            } else if (water < 60) {
                water_result.setText("正常");
                water_result.setBackgroundResource(R.drawable.item_green_bg);
            } else {
                water_result.setText("偏高");
                water_result.setBackgroundResource(R.drawable.bg_red_round);
            }
        }
    }

    /**
     * 脂肪率
     *
     * @param age
     * @param sex
     * @param fatRate
     */
    public static void setFatRate(final int sex, final int age, final float fatRate, final TextView fatrate_result) {
        // Groups are tested in order and the first match sets the label; if none matches, the view
        // keeps its previous text and background. For example, age 20 with rate 20 fails the low
        // and healthy groups, since 17 is the healthy upper bound, and lands in 警戒.
        if (sex == 1) {
            // Each clause holds for its own age band only.
            if ((age < 15 && fatRate < 7)
                    || (age >= 15 && age < 17 && fatRate < 8)
                    || (age >= 17 && age < 40 && fatRate < 11)
                    || (age >= 40 && age < 60 && fatRate < 12)
                    || (age > 59 && fatRate < 14)) {

                fatrate_result.setText("偏低");
                fatrate_result.setBackgroundResource(R.drawable.bg_gray_round);

            } else if ((age <= 13 && fatRate < 16 && fatRate >= 7)
                    || (age == 14 && fatRate < 15 && fatRate >= 7)
                    || (age == 15 && fatRate >= 8 && fatRate < 15)
                    || (age == 16 && fatRate >= 8 && fatRate < 16)
                    || (age == 17 && fatRate > 9 && fatRate < 16)
                    || (age > 17 && age < 40 && fatRate >= 11 && fatRate < 17)
                    || (age >= 40 && age < 60 && fatRate >= 12 && fatRate < 18)
                    || (age >= 60 && fatRate >= 14 && fatRate < 20)
                    ) {

                fatrate_result.setText("健康");
                fatrate_result.setBackgroundResource(R.drawable.item_green_bg);

            } else if ((age < 7 && fatRate >= 16 && fatRate < 25)
                    || (age >= 7 && age <= 11 && fatRate >= 16 && fatRate < 26)
                    || ((age == 12 || age == 13) && fatRate >= 16 && fatRate < 25)
                    || (age == 14 && fatRate >= 15 && fatRate < 25)
                    || (age == 15 && fatRate >= 15 && fatRate < 24)
                    || (age == 16 && fatRate >= 16 && fatRate < 24)
                    || (age == 17 && fatRate >= 16 && fatRate < 23)
                    || (age >= 18 && age <= 39 && fatRate >= 17 && fatRate < 22)
                    || (age >= 40 && age < 60 && fatRate >= 18 && fatRate < 23)
                    || (age >= 60 && fatRate >= 20 && fatRate < 25)) {

                fatrate_result.setText("警戒");
                fatrate_result.setBackgroundResource(R.drawable.bg_yellow_weight_result);

            } else if ((age < 7 && fatRate >= 25 && fatRate < 30)
                    || (age >= 7 && age <= 11 && fatRate >= 26 && fatRate < 30)
                    || (age >= 12 && age <= 13 && fatRate >= 25 && fatRate < 30)
                    || (age == 14 && fatRate >= 25 && fatRate < 29)
                    || (age == 15 && fatRate >= 24 && fatRate < 29)
                    || (age == 16 && fatRate >= 24 && fatRate < 28)
                    || (age == 17 && fatRate >= 23 && fatRate < 28)
                    || (age >= 18 && age <= 39 && fatRate >= 22 && fatRate < 27)
                    || (age >= 40 && age <= 59 && fatRate >= 23 && fatRate < 28)
                    || (age >= 60 && fatRate >= 25 && fatRate < 30)) {

                fatrate_result.setText("偏胖");
                fatrate_result.setBackgroundResource(R.drawable.bg_red_round);

            } else if ((age <= 13 && fatRate >= 30)
                    || (age >= 14 && age <= 15 && fatRate >= 29)
                    || (age >= 16 && age <= 17 && fatRate >= 28)
                    || (age >= 18 && age <= 39 && fatRate >= 27)
                    || (age >= 40 && age <= 59 && fatRate >= 28)
                    || (age >= 60 && fatRate >= 30)) {

                fatrate_result.setText("重度肥胖");
                fatrate_result.setBackgroundResource(R.drawable.bg_red_round);
            }
        } else {
            // For any sex other than 1, only 偏瘦 is set and other readings leave the view
            // unchanged. The clauses are ORed, so age 5 with rate 9.5 still matches through the
            // age <= 9 clause.
            if ((age <= 6 && fatRate <= 7.9)
                    || (age == 7 && fatRate <= 8.9)
                    || (age <= 9 && fatRate <= 9.9)
                    || (age == 10 && fatRate <= 10.9)
                    ) {
                fatrate_result.setText("偏低");
                fatrate_result.setBackgroundResource(R.drawable.bg_gray_round);
            }
        }
    }
}
