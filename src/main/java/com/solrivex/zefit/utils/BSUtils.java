/*
 * Supplies the reference data a body-composition screen needs for each measured metric: a list of
 * band thresholds (the getXxxRange methods), a list of status-label string resource ids and, for
 * most metrics, a list of tip string ids. Each status list has one entry more than its threshold
 * list, which matches the band index getStatusScore computes: the number of thresholds a value
 * reaches. A few helpers derive values (standard weight, subcutaneous fat, skeletal muscle) or
 * turn percentage thresholds into masses for a given body weight. getStatusScore reuses the
 * threshold lists to add up a single score from a WeightData reading. No state is kept; every call
 * builds a new ArrayList.
 */
package com.solrivex.zefit.utils;

import com.solrivex.zefit.R;
import com.solrivex.ztfit.device.WeightData;

import java.util.ArrayList;
import java.util.List;

public class BSUtils {

    /**
     * Standard weight is a linear function of height, with different slope and offset by sex (1
     * takes the first formula, any other value the second): a 175 height with sex 1 gives 0.7 × 95
     * = 66.5, and a 160 height with sex 0 gives 0.6 × 90 = 54. The float literal times the int
     * yields a float, which is widened to double on assignment, so results carry float rounding.
     */
    public static double getStandWeight(int height, int sex) {
        double standardWeight;
        if (sex == 1) {
            standardWeight = 0.7f * (height - 80);
        } else {
            standardWeight = 0.6f * (height - 70);
        }

        return standardWeight;
    }

    /**
     * 获取脂肪的状态说明
     */
    public static List<Integer> getFatStatusRange() {
        // Five labels for the five bands cut by the four thresholds of getFatRange: index 0 lies
        // below the first threshold, and index 4 is at or above the last.
        List<Integer> fatList = new ArrayList<>();
        fatList.add(R.string.status_fat_0);
        fatList.add(R.string.status_fat_1);
        fatList.add(R.string.status_fat_2);
        fatList.add(R.string.status_fat_3);
        fatList.add(R.string.status_fat_4);
        return fatList;
    }

    public static List<Integer> getFatTipRange() {
        // Same order and length as getFatStatusRange; the three upper bands share one tip.
        List<Integer> fatList = new ArrayList<>();
        fatList.add(R.string.fat_1_n);
        fatList.add(R.string.fat_0);
        fatList.add(R.string.fat_1);
        fatList.add(R.string.fat_1);
        fatList.add(R.string.fat_1);
        return fatList;
    }

    /**
     * 获取脂肪的范围值
     */
    public static List<Number> getFatRange(int height, int age, int sex) {
        // Thresholds are body-fat percentages, as getFatWeightRange shows by dividing them by 100,
        // and they depend only on sex and age. An age under 6 matches no branch and returns an
        // empty list, so getStatusScore then leaves the fat band index at 0.
        List<Number> numList = new ArrayList<>();
        // Male thresholds use wider age bands below 14, one branch per year from 14 to 17, then
        // adult bands starting at 18, 40 and 60.
        if (sex == 1) {//男生数据
            if (age >= 6 && age < 8) {
                numList.add(7);
                numList.add(16);
                numList.add(25);
                numList.add(30);
            } else if (age >= 8 && age < 12) {
                numList.add(7);
                numList.add(16);
                numList.add(26);
                numList.add(30);
            } else if (age >= 12 && age < 14) {
                numList.add(7);
                numList.add(16);
                numList.add(25);
                numList.add(30);
            } else if (age == 14) {
                numList.add(7);
                numList.add(15);
                numList.add(25);
                numList.add(29);
            } else if (age == 15) {
                numList.add(8);
                numList.add(15);
                numList.add(24);
                numList.add(29);
            } else if (age == 16) {
                numList.add(8);
                numList.add(16);
                numList.add(24);
                numList.add(28);
            } else if (age == 17) {
                numList.add(9);
                numList.add(16);
                numList.add(23);
                numList.add(28);
            } else if (age >= 18 && age < 40) {
                numList.add(11);
                numList.add(17);
                numList.add(22);
                numList.add(27);
            } else if (age >= 40 && age < 60) {
                numList.add(12);
                numList.add(18);
                numList.add(23);
                numList.add(28);
            } else if (age >= 60) {
                numList.add(14);
                numList.add(20);
                numList.add(25);
                numList.add(30);
            }
        } else {//女生数据
            // Female thresholds have one branch per year from 6 to 17, then the same adult bands
            // as the male side.
            if (age == 6) {
                numList.add(8);
                numList.add(16);
                numList.add(25);
                numList.add(29);
            } else if (age == 7) {
                numList.add(9);
                numList.add(17);
                numList.add(25);
                numList.add(30);
            } else if (age == 8) {
                numList.add(10);
                numList.add(18);
                numList.add(26);
                numList.add(31);
            } else if (age == 9) {
                numList.add(10);
                numList.add(19);
                numList.add(28);
                numList.add(32);
            } else if (age == 10) {
                numList.add(11);
                numList.add(20);
                numList.add(29);
                numList.add(33);
            } else if (age == 11) {
                numList.add(13);
                numList.add(22);
                numList.add(31);
                numList.add(35);
            } else if (age == 12) {
                numList.add(14);
                numList.add(23);
                numList.add(32);
                numList.add(36);
            } else if (age == 13) {
                numList.add(15);
                numList.add(25);
                numList.add(34);
                numList.add(38);
            } else if (age == 14) {
                numList.add(17);
                numList.add(26);
                numList.add(35);
                numList.add(39);
            } else if (age == 15) {
                numList.add(18);
                numList.add(27);
                numList.add(36);
                numList.add(40);
            } else if (age == 16) {
                numList.add(19);
                numList.add(28);
                numList.add(37);
                numList.add(41);
            } else if (age == 17) {
                numList.add(20);
                numList.add(28);
                numList.add(37);
                numList.add(41);
            } else if (age >= 18 && age < 40) {
                numList.add(21);
                numList.add(28);
                numList.add(36);
                numList.add(40);
            } else if (age >= 40 && age < 60) {
                numList.add(22);
                numList.add(29);
                numList.add(36);
                numList.add(41);
            } else if (age >= 60) {
                numList.add(23);
                numList.add(30);
                numList.add(37);
                numList.add(42);
            }
        }
        return numList;
    }

    /**
     * 获取体重的状态说明
     */
    public static List<Integer> getWeightStatusRange() {
        // Five labels for the five bands cut by the four weight thresholds.
        List<Integer> weightList = new ArrayList<>();
        weightList.add(R.string.status_weight_0);
        weightList.add(R.string.status_weight_1);
        weightList.add(R.string.status_weight_2);
        weightList.add(R.string.status_weight_3);
        weightList.add(R.string.status_weight_4);
        return weightList;
    }

    public static List<Integer> getWeightTipRange() {
        // The two lowest bands share one tip, and so do the two highest.
        List<Integer> weightList = new ArrayList<>();
        weightList.add(R.string.weight_1_n);
        weightList.add(R.string.weight_1_n);
        weightList.add(R.string.weight_0);
        weightList.add(R.string.weight_1);
        weightList.add(R.string.weight_1);
        return weightList;
    }

    /**
     * 获取体重范围值
     */
    public static List<Number> getWeightRange(int height, int age, int sex) {
        // Thresholds are 80, 90, 110 and 120 percent of the standard weight. For sex 1 and height
        // 175 (standard 66.5) they are about 53.2, 59.85, 73.15 and 79.8. Age is not consulted.
        double stardWeight = getStandWeight(height, sex);

        List<Number> numList = new ArrayList<>();
        numList.add(0.8 * stardWeight);
        numList.add(0.9 * stardWeight);
        numList.add(1.1 * stardWeight);
        numList.add(1.2 * stardWeight);
        return numList;
    }

    /**
     * 获取水分的状态说明
     */
    public static List<Integer> getWaterStatusRange() {
        // Three labels for the bands around the two water thresholds.
        List<Integer> waterList = new ArrayList<>();
        waterList.add(R.string.status_low);
        waterList.add(R.string.status_standard);
        waterList.add(R.string.status_high);
        return waterList;
    }

    public static List<Integer> getWaterTipRange() {
        List<Integer> waterList = new ArrayList<>();
        waterList.add(R.string.water_1_n);
        waterList.add(R.string.water_0);
        waterList.add(R.string.water_1);
        return waterList;
    }

    /**
     * 设置肌肉含量状态
     */
    public static List<Integer> getMuscleStatusRange() {
        // Three labels for the bands around the two muscle thresholds.
        List<Integer> muscleList = new ArrayList<>();
        muscleList.add(R.string.status_low);
        muscleList.add(R.string.status_standard);
        muscleList.add(R.string.status_good);
        return muscleList;
    }

    /**
     * 获取水分的范围值
     */
    public static List<Number> getWaterRange(int height, int age, int sex) {
        // Two percentage thresholds chosen by sex alone; getWaterWeightRange scales them to a
        // mass.
        List<Number> numList = new ArrayList<>();
        if (sex == 1) {//男生数据
            numList.add(55);
            numList.add(65);
        } else {//女生数据
            numList.add(45);
            numList.add(60);
        }
        return numList;
    }

    public static List<Integer> getMuscleTipRange() {
        // Aligned index for index with getMuscleStatusRange.
        List<Integer> muscleList = new ArrayList<>();
        muscleList.add(R.string.muscle_1_n);
        muscleList.add(R.string.muscle_0);
        muscleList.add(R.string.muscle_1);
        return muscleList;
    }

    public static List<Number> getMuscleRange(int height, int age, int sex) {
        // Thresholds are masses chosen by sex and height band. getStatusScore compares getMuscle()
        // to them directly, and getMuscleRateRange divides them by body weight to get percentages.
        List<Number> numList = new ArrayList<>();
        if (sex == 1) {//男生数据
            // Male height bands are below 160, 160 to 169, and 170 or more; the female bands sit
            // ten lower, at 150 and 160.
            if (height < 160) {
                numList.add(38.5);
                numList.add(46.5);
            } else if (height < 170) {
                numList.add(44.0);
                numList.add(52.400000000000006);
            } else {
                numList.add(49.4);
                numList.add(59.4);
            }
        } else {//女生数据
            if (height < 150) {
                numList.add(29.099999999999998);
                numList.add(34.699999999999996);
            } else if (height < 160) {
                numList.add(32.900000000000006);
                numList.add(37.5);
            } else {
                numList.add(36.5);
                numList.add(42.5);
            }
        }
        return numList;
    }

    /**
     * 获得bmi状态说明
     */
    public static List<Integer> getBmiStatusRange() {
        // Five labels for the five bands cut by the four BMI thresholds.
        List<Integer> bmiList = new ArrayList<>();
        bmiList.add(R.string.status_bmi_0);
        bmiList.add(R.string.status_bmi_1);
        bmiList.add(R.string.status_bmi_2);
        bmiList.add(R.string.status_bmi_3);
        bmiList.add(R.string.status_bmi_4);
        return bmiList;
    }

    public static List<Integer> getBmiTipRange() {
        List<Integer> bmiList = new ArrayList<>();
        // The three upper bands share one tip.
        bmiList.add(R.string.bmi_1_n);
        bmiList.add(R.string.bmi_0);
        bmiList.add(R.string.bmi_1);
        bmiList.add(R.string.bmi_1);
        bmiList.add(R.string.bmi_1);
        return bmiList;
    }

    /**
     * 获得bmi范围值
     */
    public static List<Number> getBmiRange(int height, int age, int sex) {
        // Fixed thresholds, whatever the arguments: a BMI of 22 reaches only 18.5, so its band
        // index is 1.
        List<Number> numList = new ArrayList<>();
        numList.add(18.5);
        numList.add(24);
        numList.add(28);
        numList.add(35);
        return numList;
    }

    /**
     * 设置内脏脂肪等级说明
     */
    public static List<Integer> getVfatStatusRange() {
        // Four labels for the four bands cut by the three visceral-fat thresholds.
        List<Integer> vfatList = new ArrayList<>();
        vfatList.add(R.string.status_vfat_0);
        vfatList.add(R.string.status_vfat_1);
        vfatList.add(R.string.status_vfat_2);
        vfatList.add(R.string.status_vfat_3);
        return vfatList;
    }

    public static List<Integer> getVfatTipRange() {
        List<Integer> vfatList = new ArrayList<>();
        // The two lower bands share one tip and the two upper bands another.
        vfatList.add(R.string.vfat_0);
        vfatList.add(R.string.vfat_0);
        vfatList.add(R.string.vfat_1);
        vfatList.add(R.string.vfat_1);
        return vfatList;
    }

    /**
     * 获取内脏脂肪的范围值
     */
    public static List<Number> getVFatRange(int height, int age, int sex) {
        // Fixed thresholds; getStatusScore turns a reading of 10 into band 2, since it reaches 4
        // and 9 but not 14.
        List<Number> numList = new ArrayList<>();
        numList.add(4);
        numList.add(9);
        numList.add(14);
        return numList;
    }

    /**
     * 设置骨量状态说明
     */
    public static List<Integer> getBoneStatusRange() {
        // Three labels for the bands around the two bone thresholds.
        List<Integer> boneList = new ArrayList<>();
        boneList.add(R.string.status_low);
        boneList.add(R.string.status_standard);
        boneList.add(R.string.status_good);
        return boneList;
    }

    public static List<Integer> getBoneTipRange() {
        // Aligned index for index with getBoneStatusRange.
        List<Integer> boneList = new ArrayList<>();
        boneList.add(R.string.bone_1_n);
        boneList.add(R.string.bone_0);
        boneList.add(R.string.bone_1);
        return boneList;
    }

    /**
     * 获取骨量范围值
     */
    public static List<Number> getBoneRange(int height, int age, int sex, float weight) {


        // Thresholds are chosen by sex and body weight. The male cut points are 60 and 70, the
        // female ones 45 and 60; a male at 65 gets about 2.7 and 3.1. A NaN weight fails every
        // comparison and lands in the last branch.
        List<Number> numList = new ArrayList<>();
        if (sex == 1) {
            if (weight < 60) {
                numList.add(2.3);
                numList.add(2.7);
            } else if (weight >= 60 && weight < 70.0f) {
                numList.add(2.6999999999999997);
                numList.add(3.1);
            } else {
                numList.add(3.0);
                numList.add(3.4000000000000004);
            }
        } else {
            if (weight < 45) {
                numList.add(1.6);
                numList.add(2.0);
            } else if (weight >= 45 && weight < 60) {
                numList.add(2.0);
                numList.add(2.4000000000000004);
            } else {
                numList.add(2.3);
                numList.add(2.7);
            }
        }
        return numList;
    }

    /**
     * 设置基础代谢说明
     */
    public static List<Integer> getBmrStatusRange() {
        // Two labels for the two sides of the single BMR value.
        List<Integer> bmrList = new ArrayList<>();
        bmrList.add(R.string.status_low);
        bmrList.add(R.string.status_fit);
        return bmrList;
    }

    public static List<Integer> getBmrTipRange() {
        List<Integer> bmrList = new ArrayList<>();
        bmrList.add(R.string.bmr_1_n);
        bmrList.add(R.string.bmr_0);
        return bmrList;
    }

    /**
     * 获取基础代谢范围值
     */
    public static List<Number> getBmrRange(int height, int age, int sex, float weight) {

        // Returns one value, body weight times a per-sex, per-age factor. Ages under 18 reuse the
        // 18 to 29 factor, so a male of 25 or 15 at 70 gets 24 × 70 = 1680.
        List<Number> numList = new ArrayList<>();
        if (sex == 1) {//男
            if (age >= 18 && age < 30) {
                // int times float, so a Float is stored here, while the decimal factors below
                // store a Double; readers go through floatValue().
                numList.add(24 * weight);
            } else if (age >= 30 && age < 50) {
                numList.add(22.3 * weight);
            } else if (age >= 50) {
                numList.add(21.5 * weight);
            } else {
                numList.add(24 * weight);
            }
        } else {//女
            if (age >= 18 && age < 30) {
                numList.add(23.6 * weight);
            } else if (age >= 30 && age < 50) {
                numList.add(21.7 * weight);
            } else if (age >= 50) {
                numList.add(20.7 * weight);
            } else {
                numList.add(23.6 * weight);
            }
        }
        return numList;
    }

    /**
     * 设置蛋白质状态说明
     */
    public static List<Integer> getProteinStatusRange() {
        // Three labels for the bands around the two protein thresholds.
        List<Integer> proteinList = new ArrayList<>();
        proteinList.add(R.string.status_low);
        proteinList.add(R.string.status_standard);
        proteinList.add(R.string.status_good);
        return proteinList;
    }

    /**
     * 获取蛋白质范围值
     */
    public static List<Number> getProteinRange(int height, int age, int sex) {
        // Two thresholds chosen by sex alone.
        List<Number> numList = new ArrayList<>();
        if (sex == 1) {//男
            numList.add(16);
            numList.add(18);
        } else {
            numList.add(14);
            numList.add(16);
        }
        return numList;
    }


    /**
     * Subtracts 0.4 per visceral-fat level from the fat value: fat 25 with level 10 gives 25 − 4 =
     * 21.
     */
    public static float getPXFat(float fat, int vfat) {
        float p = fat - vfat * 0.4f;
        return p;
    }

    public static List<Integer> getPxFatStatusRange() {
        // Three labels for the bands around the two thresholds from getPXFatRange.
        List<Integer> mPxFatList = new ArrayList<>();
        mPxFatList.add(R.string.status_low);
        mPxFatList.add(R.string.status_standard);
        mPxFatList.add(R.string.status_high);
        return mPxFatList;
    }

    /**
     * 获取皮下脂肪数值
     */
    public static List<Number> getPXFatRange(int height, int age, int sex) {
        // Two thresholds chosen by sex alone.
        List<Number> numList = new ArrayList<>();
        if (sex == 1) {//男
            numList.add(8.6);
            numList.add(16.7);
        } else {
            numList.add(18.5);
            numList.add(26.7);
        }
        return numList;
    }

    public static List<Integer> getBoneMuscleStatusRange() {
        // Three labels for the bands around the two thresholds from getBoneMuscleRange.
        List<Integer> mBoneMuscleList = new ArrayList<>();
        mBoneMuscleList.add(R.string.status_low);
        mBoneMuscleList.add(R.string.status_standard);
        mBoneMuscleList.add(R.string.status_good);
        return mBoneMuscleList;
    }

    /**
     * The int is promoted to float, so the division is never integer division: 30 over 60 gives
     * 0.5 × 68 = 34. A zero weight yields Infinity or NaN, not an exception.
     */
    public static float getBoneMuscle(int mu, float weight) {
        return mu / weight * 68;
    }

    public static List<Number> getBoneMuscleRange(int height, int age, int sex) {
        // Two thresholds chosen by sex alone.
        List<Number> numList = new ArrayList<>();
        if (sex == 1) {//男
            numList.add(49);
            numList.add(59);
        } else {
            numList.add(40);
            numList.add(50);
        }
        return numList;
    }

    public static List<Number> getFatWeightRange(int height, int age, int sex, float weight) {
        // Turns each fat percentage into a mass for the given weight: the adult male thresholds
        // 11, 17, 22 and 27 at 70 become 7.7, 11.9, 15.4 and 18.9. Under age 6 the source list is
        // empty, so this list is empty too.
        List<Number> list = getFatRange(height, age, sex);
        List<Number> range = new ArrayList<>();
        for (Number number : list) {
            range.add(number.floatValue() * weight / 100);
        }
        return range;
    }

    public static List<Number> getWaterWeightRange(int height, int age, int sex, float weight) {
        // Same percentage-to-mass scaling as getFatWeightRange: for sex 1 at 70, 55 and 65 become
        // 38.5 and 45.5.
        List<Number> list = getWaterRange(height, age, sex);
        List<Number> range = new ArrayList<>();
        for (Number number : list) {
            range.add(number.floatValue() * weight / 100);
        }
        return range;
    }

    /**
     * Inverse of the scaling above: each muscle mass becomes a percentage of body weight, so 49.4
     * at 70 gives about 70.6. A zero weight gives Infinity.
     */
    public static List<Number> getMuscleRateRange(int height, int age, int sex, float weight) {
        List<Number> muscleRange = getMuscleRange(height, age, sex);
        List<Number> muscleRateRange = new ArrayList<>();
        for (Number number : muscleRange) {
            muscleRateRange.add(number.floatValue()/weight*100);
        }
        return muscleRateRange;
    }

    /**
     * Starts from 49 and adds points for six metrics in turn, each placed in a band by the
     * matching range method, so it ranges from 59 to 99. A reading with no positive fat value
     * returns -1 instead.
     */
    public static float getStatusScore(WeightData data, int height, int age, int sex) {
        float score = 49;
        //评分计算
        //肌肉 3 8 10
        List<Number> list = BSUtils.getMuscleRange(height, age, sex);
        // The band index counts the thresholds the value reaches. The test is strict, so a value
        // equal to a threshold moves up a band; it can never exceed the list size, which each
        // switch covers.
        int index = 0;
        float value = data.getMuscle();
        for (Number number : list) {
            if (value < number.floatValue()) {
                break;
            }
            index++;
        }
        // Points rise with the muscle band, so the top band scores best.
        switch (index) {
            case 0:
                score += 3;
                break;
            case 1:
                score += 8;
                break;
            case 2:
                score += 10;
                break;
            default:
                break;
        }
        //体重  1 3 5 3 1
        list = BSUtils.getWeightRange(height, age, sex);
        index = 0;
        value = data.getWeight();
        for (Number number : list) {
            if (value < number.floatValue()) {
                break;
            }
            index++;
        }
        switch (index) {
            case 0:
                score += 1;
                break;
            case 1:
                score += 3;
                break;
            case 2:
                score += 5;
                break;
            case 3:
                score += 3;
                break;
            case 4:
                score += 1;
                break;
            default:
                break;
        }
        //基础代谢 5 8 10
        list = BSUtils.getBmrRange(height, age, sex, data.getWeight());
        // getBmrRange always returns one value; for a male of 25 at 70 it is 1680.
        float bmr = list.get(0).floatValue();
        // Against 1680: calorie 1500 is below 1512 and adds 5, 1600 adds 8, and 1700 adds 10.
        if (data.getCalorie() < 0.9 * bmr) {
            score += 5;
        } else if (data.getCalorie() < bmr) {
            score += 8;
        } else {
            score += 10;
        }
        //内脏脂肪 10 8 5 0
        list = BSUtils.getVFatRange(height, age, sex);
        index = 0;
        // The visceral-fat reading is compared to fixed thresholds, so points drop as the band
        // rises.
        value = data.getViscerafat();
        for (Number number : list) {
            if (value < number.floatValue()) {
                break;
            }
            index++;
        }
        switch (index) {
            case 0:
                score += 10;
                break;
            case 1:
                score += 8;
                break;
            case 2:
                score += 5;
                break;
            case 3:
                score += 0;
                break;
            default:
                break;
        }
        //脂肪 8 10 8 3 0
        list = BSUtils.getFatRange(height, age, sex);
        index = 0;
        // Against the adult male thresholds 11, 17, 22 and 27, a fat of 17 reaches the first two,
        // giving band 2 and 8 points. An empty list for ages under 6 leaves band 0 and 8 points.
        value = data.getFat();
        for (Number number : list) {
            if (value < number.floatValue()) {
                break;
            }
            index++;
        }
        switch (index) {
            case 0:
                score += 8;
                break;
            case 1:
                score += 10;
                break;
            case 2:
                score += 8;
                break;
            case 3:
                score += 3;
                break;
            case 4:
                score += 0;
                break;
            default:
                break;
        }
        //水分 1 5 2
        list = BSUtils.getWaterRange(height, age, sex);
        index = 0;
        // The water reading is compared straight to the percentage thresholds, so the middle band
        // between them scores most.
        value = data.getWater();
        for (Number number : list) {
            if (value < number.floatValue()) {
                break;
            }
            index++;
        }
        switch (index) {
            case 0:
                score += 1;
                break;
            case 1:
                score += 5;
                break;
            case 2:
                score += 2;
                break;
            default:
                break;
        }
        //无脂肪数据时为 -1
        if (data.getFat() <= 0) {
            score = -1;
        }
        return score;
    }
}
