/*
 * Scores body measurements (BMI, weight, body fat, muscle, water, bone, visceral fat, calories)
 * against fixed gender- and age-keyed tables, and converts weights between display units. Two
 * families of static methods do the scoring: plain methods return a whole band index (usually -2
 * to 4, or UNKOWN), and the "2"-suffixed methods return a float whose whole part is the band and
 * whose fraction says how far into it the reading lies. Integer levels are turned into string
 * resource ids by getFatLevelString and getNormalLevelString. Gender 1 takes the branch the code's
 * own comments mark as male, and any other value takes the other branch. The unit overloads
 * without a unit argument read the current unit from Logic.getDefault().getUnit() on every call,
 * and UNKOWN is the only field.
 */
package com.solrivex.zefit.util;

import android.text.TextUtils;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;

import java.util.Date;

public class ZefitUtil {

    /**
     * Sentinel level returned by getVisceraFatLevel when the reading is not positive; because it
     * is far above every real level, getFatLevelString and getNormalLevelString fall through to
     * FAT_LEVEL_UNKOWN for it.
     */
    public static int UNKOWN = Integer.MAX_VALUE;//不参与计算的值 数据异常 或者无效

    /**
     * Whole years between birthday and now, by dividing the millisecond difference by 3600, 1000,
     * 24 and 365 in turn, each step a truncating long division. birthday must be non-null. A
     * birthday less than a year in the future truncates toward zero and gives 0.
     */
    public static int getAge(Date birthday) {

        long now = new Date().getTime();
        long birth = birthday.getTime();

        // Example: a difference of exactly 3650 days is 3650 × 86,400,000 ms, which divides down
        // to 3650 / 365 = 10.
        long age = ((((now - birth) / 3600) / 1000) / 24) / 365;
        return (int) age;
    }

    /**
     * Integer BMI band: at most 18.5 gives -1, (18.5, 25) gives 0, then one step per 5 BMI up to 4
     * at 40 and above. Example: 27 falls in [25, 30) and gives 1. A NaN fails every test and keeps
     * the initial 0.
     */
    public static int getBMILevel(float bmi) {
        int level = 0;
        if (bmi <= 18.5) {
            level = -1;
        } else if (bmi > 18.5 && bmi < 25) {
            level = 0;
        } else if (bmi >= 25 && bmi < 30) {
            level = 1;
        } else if (bmi >= 30 && bmi < 35) {
            level = 2;
        } else if (bmi >= 35 && bmi < 40) {
            level = 3;
        } else if (bmi >= 40) {
            level = 4;
        }
        return level;
    }

    /**
     * Continuous BMI score: each branch maps its band onto a span starting at that band's integer
     * level, so 27 gives (27 − 25) / 5 + 1 = 1.4, 32 gives 0.4 + 2.2 = 2.6, and 42 gives 0.4 + 4.5
     * = 4.9. Below 18.5 the score falls away from -1 by 1 per 10.6 BMI, so 17.44 gives -1.1.
     */
    public static float getBMILevel2(float bmi) {
        float level = 0;
        if (bmi <= 18.5) {
            level = -1.0f + ((bmi - 18.5f) / 10.6f);
        } else if (bmi > 18.5 && bmi < 25) {
            // Measured from the midpoint 21.75 over the band width 6.5, so this band runs from
            // -0.5 at 18.5 to 0.5 at 25, and 22 gives about 0.04.
            level = (bmi - (18.5f + 25f) / 2f) / (25f - 18.5f);
        } else if (bmi >= 25 && bmi < 30) {
            level = ((bmi - 25.0f) / 5f) + 1;
        } else if (bmi >= 30 && bmi < 35) {
            level = ((bmi - 30.0f) / 5f) + 2.2f;
        } else if (bmi >= 35 && bmi < 40) {
            level = ((bmi - 35.0f) / 5f) + 3.4f;
        } else if (bmi >= 40) {
            level = ((bmi - 40.0f) / 5f) + 4.5f;
        }
        return level;
    }

    /**
     * Continuous version of getWeightLevel, using the same reference weight and the same
     * 80/90/110/120 percent edges. The two middle bands scale by a tenth of the reference, so they
     * join at -1 (90%) and 1 (110%). The outer bands scale by a fixed 5.1 and 10.1 instead.
     * weightWithGong is compared directly with the reference computed from height.
     */
    public static float getWeightLevel2(float weightWithGong, float height, int gender) {
        int center = 0;
        float per = 0;
        if (gender == 1) {
            center = 80;
            per = 0.7f;
        } else {
            center = 70;
            per = 0.6f;
        }
        // Reference weight: (height − 80) × 0.7 for gender 1, else (height − 70) × 0.6. Example:
        // gender 1 at 175 gives 66.5, so the edges are 53.2, 59.85, 73.15 and 79.8.
        float weight = (height - center) * per;
        float level = 0;

        if (weightWithGong < weight * 0.8f) {
            // Below 80% of the reference the score is -2 minus the shortfall over 5.1. With the
            // 66.5 reference, 50 gives (50 − 53.2) / 5.1 − 2 ≈ -2.63, and 57 in the next band
            // gives (57 − 59.85) / 6.65 − 1 ≈ -1.43.
            level = ((weightWithGong - weight * 0.8f) / 5.1f) - 2;
        } else if (weightWithGong < weight * 0.9f) {
            level = ((weightWithGong - weight * 0.9f) / (0.1f * weight)) - 1;
        } else if (weightWithGong <= weight * 1.1f) {
            // Inside 90%..110% the score is the offset from the reference in tenths of it, so 70
            // against 66.5 gives 3.5 / 6.65 ≈ 0.53.
            level = (weightWithGong - weight * 1) / (0.1f * weight);
        } else if (weightWithGong < weight * 1.2f) {
            //(1, 2)
            level = (weightWithGong - weight * 1.1f) / (0.1f * weight) + 1;
        } else {
            // From 120% upward the score starts at 2.2 and rises 1 per 10.1 above that edge, so 85
            // against 66.5 gives (85 − 79.8) / 10.1 + 2.2 ≈ 2.71.
            level = (weightWithGong - weight * 1.2f) / 10.1f + 2.2f;
        }
        return level;
    }

    /**
     * Continuous fat score. The table is picked by gender and by age up to 30 versus older. Each
     * table has five bands whose scores run around -2, -1, 0, 1 and 2. A reading outside 4 to 45
     * matches no branch and returns the initial 0.
     */
    public static float getFatLevel2(float fat, int age, int gender) {
        float level = 0.0f;
        if (gender == 1) {
            if (age <= 30) {
                if (fat >= 4 && fat <= 12) {
                    // Example (gender 1, age ≤ 30): fat 10 gives (10 − 12) / 3.3 − 2 ≈ -2.61.
                    level = ((fat - 12) / 3.3f) - 2;
                } else if (fat > 12 && fat <= 17) {
                    level = ((fat - 17) / 5.1f) - 1;
                } else if (fat > 17 && fat <= 22) {
                    // The middle band is measured from its midpoint 19.5 over half its 5-point
                    // width, so it spans -1 at 17 to 1 at 22; fat 20 gives 0.2.
                    level = ((fat - 19.5f) / (5 / 2f));
                } else if (fat > 22 && fat <= 27) {
                    level = ((fat - 22) / 5.1f) + 1;
                } else if (fat > 27 && fat <= 45) {
                    // The top band stretches 27 to 45 over 12.3 per step, so fat 30 gives 3 / 12.3
                    // + 2 ≈ 2.24.
                    level = ((fat - 27) / 12.3f) + 2;
                }
            } else {
                if (fat >= 4 && fat <= 14) {
                    level = ((fat - 14) / 3.3f) - 2;
                } else if (fat > 14 && fat <= 19) {
                    level = ((fat - 19) / 5.1f) - 1;
                } else if (fat > 19 && fat <= 24) {
                    level = ((fat - 21.5f) / (5 / 2f));
                } else if (fat > 24 && fat <= 29) {
                    level = ((fat - 24) / 5.1f) + 1;
                } else if (fat > 29 && fat <= 45) {
                    level = ((fat - 29) / 12.3f) + 2;
                }
            }
        } else {
            if (age <= 30) {
                if (fat >= 4 && fat <= 18) {
                    level = ((fat - 18) / 3.3f) - 2;
                } else if (fat > 18 && fat <= 23) {
                    level = ((fat - 23) / 5.1f) - 1;
                } else if (fat > 23 && fat <= 28) {
                    level = ((fat - 25.5f) / (5 / 2f));
                } else if (fat > 28 && fat <= 33) {
                    level = ((fat - 28) / 5.1f) + 1;
                } else if (fat > 33 && fat <= 45) {
                    level = ((fat - 33) / 12.3f) + 2;
                }
            } else {
                if (fat >= 4 && fat <= 20) {
                    level = ((fat - 20) / 3.3f) - 2;
                } else if (fat > 20 && fat <= 25) {
                    level = ((fat - 25) / 5.1f) - 1;
                } else if (fat > 25 && fat <= 30) {
                    level = ((fat - 27.5f) / (5 / 2f));
                } else if (fat > 30 && fat <= 35) {
                    level = ((fat - 30) / 5.1f) + 1;
                } else if (fat > 35 && fat <= 45) {
                    level = ((fat - 35) / 12.3f) + 2;
                }
            }
        }

        return level;
    }

    /**
     * Continuous muscle score with separate tables for gender 1 and the rest. There is no range
     * limit: the bottom band falls 1 per 10 below the lowest edge and the top band rises 1 per 31.
     */
    public static float getMuscleLevel2(float muscle, float height, int gender) {

        //男性
        float level = 0;
        if (gender == 1) {
            if (muscle < 30.0f) {
                level = ((muscle - 30.0f) / 10f) - 1.0f;

            } else if (muscle < 35.0f) {
                // Centered on 32.5 over half the 30..35 width, so the band spans -1 to 1. Example:
                // 33 gives 0.2, 37 in the next band gives 2 / 5.1 + 1 ≈ 1.39, and 28 below gives
                // -0.2 − 1 = -1.2.
                level = (muscle - 32.5f) / ((35 - 30) / 2.0f);
            } else if (muscle < 39) {
                level = ((muscle - 35.0f) / 5.1f) + 1.0f;
            } else {
                level = ((muscle - 39) / 31.0f) + 2.0f;
            }
        } else {
            if (muscle < 25.0f) {
                level = ((muscle - 25.0f) / 10f) - 1.0f;
            } else if (muscle < 28) {
                level = (muscle - 26.5f) / ((28 - 25) / 2.0f);
            } else if (muscle < 30) {
                level = ((muscle - 28.0f) / 2.1f) + 1.0f;
            } else {
                level = ((muscle - 30) / 31.0f) + 2.0f;
            }
        }
        return level;
    }

    /**
     * Continuous calorie score. It is nonzero only when calories fall below the age- and
     * gender-specific threshold of the matching band. At or above the threshold, or for a negative
     * age that matches no band, it stays 0. The divisor is 202 / 2 = 101, so each 101 short of the
     * threshold lowers the score by 1, starting from -1.
     */
    public static float getCaloriesLevel2(float calories, int age, int gender) {
        float level = 0;
        if (gender == 1) {
            if (age >= 0 && age <= 2) {
                if (calories < 700) {
                    level = ((calories - 700) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 3 && age <= 5) {
                if (calories < 900) {
                    level = ((calories - 900) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 6 && age <= 8) {
                if (calories < 1090) {
                    level = ((calories - 1090) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 9 && age <= 11) {
                if (calories < 1290) {
                    level = ((calories - 1290) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 12 && age <= 14) {
                if (calories < 1480) {
                    level = ((calories - 1480) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 15 && age <= 17) {
                if (calories < 1610) {
                    level = ((calories - 1610) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 18 && age <= 29) {
                if (calories < 1550) {
                    // Example: gender 1, age 25, 1449 calories gives (1449 − 1550) / 101 − 1 = -2.
                    level = ((calories - 1550) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 30 && age <= 49) {
                if (calories < 1500) {
                    level = ((calories - 1500) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 50 && age <= 69) {
                if (calories < 1350) {
                    level = ((calories - 1350) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 70) {
                if (calories < 1220) {
                    level = ((calories - 1220) / (202 / 2.0f)) - 1f;
                }

            }
        } else {
            if (age >= 0 && age <= 2) {
                if (calories < 700) {
                    level = ((calories - 700) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 3 && age <= 5) {
                if (calories < 860) {
                    level = ((calories - 860) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 6 && age <= 8) {
                if (calories < 1000) {
                    level = ((calories - 1000) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 9 && age <= 11) {
                if (calories < 1180) {
                    level = ((calories - 1180) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 12 && age <= 14) {
                if (calories < 1340) {
                    level = ((calories - 1340) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 15 && age <= 17) {
                if (calories < 1300) {
                    level = ((calories - 1300) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 18 && age <= 29) {
                if (calories < 1210) {
                    level = ((calories - 1210) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 30 && age <= 49) {
                if (calories < 1170) {
                    level = ((calories - 1170) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 50 && age <= 69) {
                if (calories < 1110) {
                    level = ((calories - 1110) / (202 / 2.0f)) - 1f;
                }
            } else if (age >= 70) {
                if (calories < 1010) {
                    level = ((calories - 1010) / (202 / 2.0f)) - 1f;
                }
            }
        }
        return level;
    }

    /**
     * Continuous visceral fat score. Below 1 gives a flat -1. Within 1..9 it is centered on 5 (9
     * gives about 0.98), 12 gives 2 / 4.1 + 1 ≈ 1.49, 20 gives 5 / 15.1 + 2 ≈ 2.33, and 40 gives
     * 10 / 15.1 + 3 ≈ 3.66.
     */
    public static float getVisceraFatLevel2(float visceraFat) {
        float level = 0;
        if (visceraFat < 1) {
            level = -1;
        } else if (visceraFat >= 1 && visceraFat <= 9) {
            level = (visceraFat - 5) / 4.1f;
        } else if (visceraFat >= 10 && visceraFat <= 14) {
            level = ((visceraFat - 10) / 4.1f) + 1;
        } else if (visceraFat >= 15 && visceraFat <= 30) {
            level = ((visceraFat - 15) / 15.1f) + 2;
        } else if (visceraFat > 30) {
            level = ((visceraFat - 30) / 15.1f) + 3;
        }
        return level;
    }

    /**
     * Continuous water score with the sign reversed relative to the other scores. Low water
     * readings get positive levels near 2, high readings negative levels near -2, and the middle
     * band is centered near 0. The table is picked by gender and by age up to 30 versus older. A
     * reading outside 37.8 to 66.0 matches no branch and returns 0.
     */
    public static float getWaterLevel2(float water, int age, int gender) {
        float level = 0;
        if (gender == 1) {
            if (age <= 30) {
                if (water >= 37.8 && water < 50.2) {
                    // Example (gender 1, age ≤ 30): water 45 gives (45 − 37.8) / 12.2 + 2 ≈ 2.59.
                    level = ((water - 37.8f) / (24.4f / 2.0f)) + 2.0f;
                } else if (water >= 50.2 && water < 53.6) {
                    level = ((water - 50.2f) / (6.8f / 2.0f)) + 1f;
                } else if (water >= 53.6 && water < 57.1) {
                    // Example: water 56 gives (56 − 55.2) / 2.4 ≈ 0.33, and 58 in the next band
                    // gives −(0.9 / 2.4) − 1 ≈ -1.38.
                    level = ((water - 55.2f) / 2.4f);
                } else if (water >= 57.1 && water < 60.5) {
                    level = -((water - 57.1f) / 2.4f) - 1.0f;
                } else if (water >= 60.5 && water <= 66.0) {
                    level = -((water - 60.5f) / (10.8f / 2.0f)) - 2.0f;
                }
            } else {
                if (water >= 37.8 && water < 48.8) {
                    level = ((water - 37.8f) / (22.2f / 2.0f)) + 2.0f;
                } else if (water >= 48.8 && water < 52.3) {
                    level = ((water - 48.8f) / 5.1f) + 1.0f;
                } else if (water >= 52.3 && water < 55.7) {
                    level = ((water - 53.8f) / (3.2f / 2.0f));
                } else if (water >= 55.7 && water < 59.1) {
                    level = -((water - 55.7f) / (7.2f / 2.0f)) - 1.0f;
                } else if (water >= 59.1 && water <= 66.0) {
                    level = -((water - 59.1f) / (13.8f / 2.0f)) - 2.0f;
                }
            }
        } else {
            if (age <= 30) {
                if (water >= 37.8 && water < 46.1) {
                    level = ((water - 37.8f) / (18.2f / 2.0f)) + 2.0f;
                } else if (water >= 46.1 && water < 49.5) {
                    level = ((water - 46.1f) / (6.8f / 2.0f)) + 1f;
                } else if (water >= 49.5 && water < 53) {
                    level = ((water - 51.75f) / 1.8f);
                } else if (water >= 53 && water < 56.4) {
                    level = -((water - 53) / (6.8f / 2.0f)) - 1.0f;
                } else if (water >= 56.4 && water <= 66.0) {
                    level = -((water - 56.4f) / (6.8f / 2.0f)) - 2.0f;
                }
            } else {
                if (water >= 37.8 && water < 44.7) {
                    level = ((water - 37.8f) / (13.8f / 2.0f)) + 2.0f;
                } else if (water >= 44.7 && water < 48.1) {
                    level = ((water - 44.7f) / (13.8f / 2.0f)) + 1.0f;
                } else if (water >= 48.1 && water < 51.6) {
                    level = ((water - 49.85f) / (3.7f / 2.0f));
                } else if (water >= 51.6 && water < 55.0) {
                    level = -((water - 51.6f) / (6.8f / 2.0f)) - 1.0f;
                } else if (water >= 55.0 && water <= 66.0) {
                    level = -((water - 55.0f) / (10.0f / 2.0f)) - 2.0f;
                }
            }
        }
        return level;
    }

    /**
     * Continuous bone score: the distance from the reference of the gender and age band, divided
     * by 2.2. The references and age edges are those of getBoneLevel, so a reading equal to the
     * reference scores 0. Example: gender 1, age 40, bone 3.5 gives 1.1 / 2.2 = 0.5.
     */
    public static float getBoneLevel2(float boneWeight, int age, int gender) {
        float level = 0;
        if (gender == 1) {
            if (age <= 54) {
                level = (boneWeight - 2.4f) / (4.4f / 2.0f);
            } else if (age > 54 && age <= 75) {
                level = (boneWeight - 2.8f) / (4.4f / 2.0f);
            } else {
                level = (boneWeight - 3.1f) / (4.4f / 2.0f);
            }
        } else {
            if (age < 39) {
                level = (boneWeight - 1.7f) / (4.4f / 2.0f);
            } else if (age >= 39 && age <= 60) {
                level = (boneWeight - 2.1f) / (4.4f / 2.0f);
            } else {
                level = (boneWeight - 2.4f) / (4.4f / 2.0f);
            }
        }
        return level;
    }

    /**
     * 考虑单位，转化为当前单位的体重
     */
    public static float getWeightWithUnit(float weightGong, int unit) {
        // Unit 3 divides by 0.45359236 and unit 2 doubles; any other unit, including 1, returns
        // the input unchanged. Example: 60 gives about 132.28 for unit 3 and 120 for unit 2.
        float weightLbs;

        if (unit == 3) {
            //转化为磅
            weightLbs = weightGong / 0.45359236f;
            return weightLbs;
        } else if (unit == 2) {
            //转化为斤
            return weightGong * 2;
        }
        return weightGong;
    }

    /**
     * Inverse of getWeightWithUnit: unit 2 halves, unit 3 multiplies by 0.45359236, and units 1 or
     * unknown pass through. Example: 132.28 in unit 3 returns about 60.0, so a round trip matches
     * up to float rounding.
     */
    public static float getWeightFromUnit(float weightWithUnit, int unit) {
        if (unit == 1) {
            return weightWithUnit;
        } else if (unit == 2) {
            //转化为公斤
            return weightWithUnit / 2;
        } else if (unit == 3) {
            //转化为公斤
            return weightWithUnit * 0.45359236f;
        }
        return weightWithUnit;
    }

    /**
     * Uses whatever unit Logic.getDefault().getUnit() reports at call time, so a unit change
     * between conversions changes the result.
     */
    public static float getWeightFromUnit(float weightWithUnit) {
        return getWeightFromUnit(weightWithUnit, Logic.getDefault().getUnit());
    }

    /**
     * Same as above in the other direction; pair it with getWeightFromUnit(float) only while the
     * current unit stays the same.
     */
    public static float getWeightWithUnit(float weightGong) {
        return getWeightWithUnit(weightGong, Logic.getDefault().getUnit());

    }

    /**
     * Label for a unit code: 2 gives the escaped single-character label, 3 gives "lb", and every
     * other code, including 1, gives "kg", matching the pass-through of the conversion methods.
     */
    public static String getUnit(int unit) {
        if (unit == 2) {
            return "\u65a4";
        } else if (unit == 3) {
            return "lb";
        }
        return "kg";
    }

    public static String getUnit() {
        return getUnit(Logic.getDefault().getUnit());
    }

    /**
     * Integer weight band against the same reference as getPerfectWeight: below 80% is -2, 80..90%
     * is -1, 90..110% inclusive is 0, 110..120% is 1, and 120% up is 2. Example: gender 1 at 175
     * (reference 66.5) and 75 kg lies between 73.15 and 79.8 and returns 1; 53 returns -2.
     */
    public static int getWeightLevel(float weightGong, float height, int gender) {
        int center = 0;
        float per = 0;
        if (gender == 1) {
            center = 80;
            per = 0.7f;
        } else {
            center = 70;
            per = 0.6f;
        }
        float weight = (height - center) * per;

        if (weightGong < weight * 0.8f) {
            //<80% 消瘦
            return -2;
        } else if (weightGong < weight * 0.9f) {
            //[80%~90)%
            return -1;
        } else if (weightGong <= weight * 1.1f) {
            //[90%~110%]
            return 0;
        } else if (weightGong < weight * 1.2f) {
            //(110%,120%)
            return 1;
        } else {
            //[120%
            return 2;
        }
    }

    /**
     * Integer muscle band whose edges (30/35/39 for gender 1, 25/28/30 otherwise) are the band
     * edges of getMuscleLevel2, so the result is the whole part of the band that scores it. The
     * first argument is what gets compared. Example: 33 with gender 1 returns 0.
     */
    public static int getMuscleLevel(float weightGong, float height, int gender) {
        int level = -1;
        if (gender == 1) {
            if (weightGong < 30) {
                level = -1;
            } else if (weightGong < 35) {
                level = 0;
            } else if (weightGong < 39) {
                level = 1;
            } else {
                level = 2;
            }
        } else {
            if (weightGong < 25) {
                level = -1;
            } else if (weightGong < 28) {
                level = 0;
            } else if (weightGong < 30) {
                level = 1;
            } else {
                level = 2;
            }
        }


        return level;
    }

    /**
     * Integer fat band with five age groups per gender (up to 17, 30, 40, 60, and above 60). Each
     * group returns -2 below 3, -1, 0 and 1 for its three table bands, 2 up to 50, and 3 above 50.
     * The return statement at the end of each group exits the method there. Example: gender 1, age
     * 20, fat 15 lies in (12.4, 18] and returns 0.
     */
    public static int getFatLevel(float weightGong, int age, int gender) {

        int level = 0;
        if (gender == 1) {
            //男性
            if (age <= 17) {
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 12) {
                    return -1;
                } else if (weightGong > 12 && weightGong <= 17) {
                    return 0;
                } else if (weightGong > 17 && weightGong <= 22) {
                    return 1;
                } else if (weightGong > 22 && weightGong <= 50) {
                    return 2;
                } else {
                    // Also reached by a NaN reading, since every comparison above is false for it.
                    return 3;
                }

            } else if (age <= 30) {
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 12.4) {
                    return -1;
                } else if (weightGong > 12.4 && weightGong <= 18) {
                    return 0;
                } else if (weightGong > 18 && weightGong <= 23) {
                    return 1;
                } else if (weightGong > 23 && weightGong <= 50) {
                    return 2;
                } else {
                    return 3;
                }

            } else if (age <= 40) {
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 13) {
                    return -1;
                } else if (weightGong > 13 && weightGong <= 18.4) {
                    return 0;
                } else if (weightGong > 18.4 && weightGong <= 23) {
                    return 1;
                } else if (weightGong > 23 && weightGong <= 50) {
                    return 2;
                } else {
                    return 3;
                }

            } else if (age <= 60) {
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 13.4) {
                    return -1;
                } else if (weightGong > 13.4 && weightGong <= 19) {
                    return 0;
                } else if (weightGong > 19 && weightGong <= 23.4) {
                    return 1;
                } else if (weightGong > 23.4 && weightGong <= 50) {
                    return 2;
                } else {
                    return 3;
                }

            } else if (age > 60) {
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 14) {
                    return -1;
                } else if (weightGong > 14 && weightGong <= 19.4) {
                    return 0;
                } else if (weightGong > 19.4 && weightGong <= 24) {
                    return 1;
                } else if (weightGong > 24 && weightGong <= 50) {
                    return 2;
                } else {
                    return 3;
                }

            }

        } else {
            //女性
            if (age <= 17) {
                // Example: any other gender, age 15, fat 20 lies in (15, 22] and returns 0.
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 15) {
                    return -1;
                } else if (weightGong > 15 && weightGong <= 22) {
                    return 0;
                } else if (weightGong > 22 && weightGong <= 26.4) {
                    return 1;
                } else if (weightGong > 26.4 && weightGong <= 50) {
                    return 2;
                } else {
                    return 3;
                }

            } else if (age <= 30) {
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 15.4) {
                    return -1;
                } else if (weightGong > 15.4 && weightGong <= 23) {
                    return 0;
                } else if (weightGong > 23 && weightGong <= 27) {
                    return 1;
                } else if (weightGong > 27 && weightGong <= 50) {
                    return 2;
                } else {
                    return 3;
                }

            } else if (age <= 40) {
                // Example: any other gender, age 35, fat 25 lies in (23.4, 27.4] and returns 1.
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 16) {
                    return -1;
                } else if (weightGong > 16 && weightGong <= 23.4) {
                    return 0;
                } else if (weightGong > 23.4 && weightGong <= 27.4) {
                    return 1;
                } else if (weightGong > 27.4 && weightGong <= 50) {
                    return 2;
                } else {
                    return 3;
                }

            } else if (age <= 60) {
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 16.4) {
                    return -1;
                } else if (weightGong > 16.4 && weightGong <= 24) {
                    return 0;
                } else if (weightGong > 24 && weightGong <= 28) {
                    return 1;
                } else if (weightGong > 28 && weightGong <= 50) {
                    return 2;
                } else {
                    return 3;
                }

            } else if (age > 60) {
                if (weightGong < 3) {
                    return -2;
                } else if (weightGong >= 3 && weightGong <= 17) {
                    return -1;
                } else if (weightGong > 17 && weightGong <= 24.4) {
                    return 0;
                } else if (weightGong > 24.4 && weightGong <= 28.4) {
                    return 1;
                } else if (weightGong > 28.4 && weightGong <= 50) {
                    return 2;
                } else {
                    return 3;
                }

            }
        }

        return level;
    }

    /**
     * Integer calorie check: -1 below the band's threshold, 0 at or above it, with no level above
     * 0. Its age edges (< 17, < 29, < 49, < 69) differ from the age bands of getCaloriesLevel2, so
     * age 17 falls into the second band here. Example: gender 1, age 40, 1500 is below 1561 and
     * returns -1.
     */
    public static int getCaloriesLevel(float calories, int age, int gender) {
        int level = -1;
        if (gender == 1) {
            //男性
            if (age < 17) {
                if (calories < 1620) {
                    level = -1;
                } else {
                    level = 0;
                }
            } else if (age < 29) {
                if (calories < 1560) {
                    level = -1;
                } else {
                    level = 0;
                }
            } else if (age < 49) {
                if (calories < 1561) {
                    level = -1;
                } else {
                    level = 0;
                }
            } else if (age < 69) {
                if (calories < 1505) {
                    level = -1;
                } else {
                    level = 0;
                }
            } else {
                if (calories < 1398) {
                    level = -1;
                } else {
                    level = 0;
                }
            }
        } else {
            //女性
            if (age < 17) {
                if (calories < 1265) {
                    level = -1;
                } else {
                    level = 0;
                }
            } else if (age < 29) {
                if (calories < 1298) {
                    level = -1;
                } else {
                    level = 0;
                }
            } else if (age < 49) {
                if (calories < 1302) {
                    level = -1;
                } else {
                    level = 0;
                }
            } else if (age < 69) {
                if (calories < 1242) {
                    level = -1;
                } else {
                    level = 0;
                }
            } else {
                if (calories < 1035) {
                    level = -1;
                } else {
                    level = 0;
                }
            }
        }
        return level;
    }

    /**
     * Integer visceral fat band: (0, 1) gives -1, 1..9 gives 0, 10..14 gives 1, 15..30 gives 2,
     * and above 30 gives 3.
     */
    public static int getVisceraFatLevel(float vf) {

        if (vf > 0) {
            if (vf < 1) {
                return -1;
            } else if (vf >= 1 && vf <= 9) {
                return 0;
            } else if (vf >= 10 && vf <= 14) {
                return 1;
            } else if (vf >= 15 && vf <= 30) {
                return 2;
            } else if (vf > 30) {
                return 3;
            }
        }
        // Reached for zero, negative or NaN readings and for any positive reading no branch above
        // accepts. Callers must check for UNKOWN before using the value as a band.
        return UNKOWN;
    }

    /**
     * Integer water band (-1 low, 0 standard, 1 high) from five age groups per gender; each
     * group's standard range is about 5 or 6 points wide and shifts down with age. Example: gender
     * 1, age 25, water 60 is within 56.5..61.5 and returns 0, while 63 returns 1.
     */
    public static int getWaterLevel(float water, int age, int gender) {
        int level = -1;
        if (gender == 1) {
            if (age <= 17) {
                if (water < 57) {
                    level = -1;
                } else if (water <= 62) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 30) {
                if (water < 56.5) {
                    level = -1;
                } else if (water <= 61.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 40) {
                if (water < 56) {
                    level = -1;
                } else if (water <= 61) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 60) {
                if (water <= 55.5) {
                    level = -1;
                } else if (water <= 60.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (water < 55) {
                    level = -1;
                } else if (water <= 60) {
                    level = 0;
                } else {
                    level = 1;
                }

            }
        } else {
            if (age <= 17) {
                if (water < 54) {
                    level = -1;
                } else if (water <= 60) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 30) {
                if (water < 53.5) {
                    level = -1;
                } else if (water <= 59.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 40) {
                if (water < 53) {
                    level = -1;
                } else if (water <= 59) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 60) {
                if (water < 52.5) {
                    level = -1;
                } else if (water <= 58.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (water < 52) {
                    level = -1;
                } else if (water <= 58) {
                    level = 0;
                } else {
                    level = 1;
                }

            }
        }
        return level;
    }

    /**
     * 骨骼低为-1， 标准为0，高为1
     */
    public static int getBoneWeightLevel(int gender, float weight, float boneWeight) {
        // Arguments come in the order gender, body weight, bone weight, unlike the other level
        // methods. Body weight picks the cap (4.5/6.0/7.5 for gender 1 below 60, up to 75, above;
        // 3.0/4.2/6.5 otherwise below 45, up to 60, above). Below 0.5 is always -1. Example: other
        // gender, weight 50, bone 4.5 exceeds 4.2 and returns 1.
        int level = -1;
        if (gender == 1) {
            if (weight < 60) {
                if (boneWeight < 0.5) {
                    level = -1;
                } else if (boneWeight <= 4.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (weight <= 75) {
                if (boneWeight < 0.5) {
                    level = -1;
                } else if (boneWeight <= 6.0) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (boneWeight < 0.5) {
                    level = -1;
                } else if (boneWeight <= 7.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        } else {
            if (weight < 45) {
                if (boneWeight < 0.5) {
                    level = -1;
                } else if (boneWeight <= 3.0) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (weight <= 60) {
                if (boneWeight < 0.5) {
                    level = -1;
                } else if (boneWeight <= 4.2) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (boneWeight < 0.5) {
                    level = -1;
                } else if (boneWeight <= 6.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        }
        return level;
    }


    /**
     * Maps an integer level to a string resource id: -1 and below map to thinner, 0 to standard, 1
     * to fatter, and 2, 3 or 4 to fattest. Higher values, including UNKOWN, fall through to
     * FAT_LEVEL_UNKOWN. It covers the full -2..3 range of getFatLevel.
     */
    public static int getFatLevelString(int level) {
        if (level <= -2 || level == -1) {
            return R.string.thinner;
        } else {
            if (level == 0) {
                return R.string.standard;
            } else if (level == 1) {
                return R.string.fatter;
            } else if (level == 2) {
                return R.string.fattest;
            } else if (level == 3) {
                return R.string.fattest;
            } else if (level == 4) {
                return R.string.fattest;
            }
        }
        return R.string.FAT_LEVEL_UNKOWN;
    }


    /**
     * Same mapping for non-fat measures but stops at 2: -1 and below give lower, 0 standard, 1
     * higher, 2 highest. 3 and above, including UNKOWN, give FAT_LEVEL_UNKOWN.
     */
    public static int getNormalLevelString(int level) {
        if (level <= -2 || level == -1) {
            return R.string.lower;
        } else {
            if (level == 0) {
                return R.string.standard;
            } else if (level == 1) {
                return R.string.higher;
            } else if (level == 2) {
                return R.string.highest;
            }
        }
        return R.string.FAT_LEVEL_UNKOWN;
    }

    /**
     * Level 0 only when the reading equals the float reference exactly. Both tests compare against
     * the float literal, so 2.4f itself passes < as false and == as true. Any larger reading is 1.
     */
    public static int getBoneLevel(float bone, int age, int gender) {

        int level = -1;
        // The age bands and references here match getBoneLevel2 and, scaled by ten,
        // getDefaultBone, so getBoneLevel2 scores exactly 0 for the one reading this method rates
        // 0.
        if (gender == 1) {
            //male
            if (age <= 54) {
                if (bone < 2.4f) {
                    level = -1;
                } else if (bone == 2.4f) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age > 54 && age <= 75) {
                if (bone < 2.8f) {
                    level = -1;
                } else if (bone == 2.8f) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (bone < 3.1f) {
                    level = -1;
                } else if (bone == 3.1f) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        } else {
            //female
            if (age < 39) {
                if (bone < 1.7f) {
                    level = -1;
                } else if (bone == 1.7f) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age >= 39 && age <= 60) {
                if (bone < 2.1f) {
                    level = -1;
                } else if (bone == 2.1f) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (bone < 2.4f) {
                    level = -1;
                } else if (bone == 2.4f) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        }
        return level;
    }


    /**
     * Resolves an avatar address for a profile object, which must be non-null: if the "avatar"
     * file field is set, a 500 by 500 thumbnail URL from that file; otherwise the "avatarURL"
     * string when it is non-empty; otherwise null.
     */
    public static String getUserProfileAvatar(AVObject mUserProfile) {
        AVFile file = mUserProfile.getAVFile("avatar");
        String avatarURL = null;
        if (file == null) {
            if (!TextUtils.isEmpty(mUserProfile.getString("avatarURL"))) {
                avatarURL = mUserProfile.getString("avatarURL");
            }
        } else {
            // The file takes precedence, so a stored avatarURL is ignored whenever an avatar file
            // exists.
            avatarURL = file.getThumbnailUrl(true, 500, 500);
        }
        return avatarURL;
    }

    /**
     * Same reference formula as getWeightLevel, but height is an int, so the subtraction is
     * integer before scaling. Example: 175 with gender 1 gives 95 × 0.7 = 66.5; 160 otherwise
     * gives 90 × 0.6 = 54.
     */
    public static float getPerfectWeight(int height, int gender) {
        float weight = 0;
        if (gender == 1) {
            weight = (height - 80) * 0.7f;
        } else {
            weight = (height - 70) * 0.6f;
        }
        return weight;
    }

    /**
     * 90% of the reference weight, the lowest weight getWeightLevel still rates 0 (59.85 for
     * gender 1 at 175).
     */
    public static float getMinWeight(int height, int gender) {
        float weight = ZefitUtil.getPerfectWeight(height, gender);
        float beginWeight = 0.9f * weight;
        return beginWeight;
    }

    /**
     * 110% of the reference weight, the highest weight getWeightLevel still rates 0 (73.15 for
     * gender 1 at 175).
     */
    public static float getMaxWeight(int height, int gender) {
        float weight = ZefitUtil.getPerfectWeight(height, gender);
        float beginWeight = 1.1f * weight;
        return beginWeight;
    }


    /**
     * Returns ten times the bone reference of getBoneLevel for the same gender and age band.
     * Example: gender 1, age 60 falls in 55..75 and gives 28, against the 2.8 reference there.
     */
    public static float getDefaultBone(int age, int gender) {
        float bone = 0;
        if (gender == 1) {
            //male
            if (age <= 54) {
                bone = 24;
            } else if (age > 54 && age <= 75) {
                bone = 28;
            } else {
                bone = 31;
            }
        } else {
            //female
            if (age < 39) {
                bone = 17;
            } else if (age >= 39 && age <= 60) {
                bone = 21;
            } else {
                bone = 24;
            }
        }
        return bone;
    }

    /**
     * Derives a metabolic age from actual age, height and weight. weightGong is divided by 1000
     * before every use. The constant and height terms cancel, so the result reduces to age − 13.7
     * × (r − w) / 6.8 for gender 1, or age − 9.6 × (r − w) / 4.7 otherwise. Here w is weightGong /
     * 1000 and r is the blended value below. Negative results are returned as 0.
     */
    public static float getMetabolicAge(int age, int gender, int height, float weightGong) {
        double r;
        if (gender == 1) {
            // Starting value from height alone. Example: gender 1, height 170 gives 50 + 2.3 ×
            // (66.93 − 60) ≈ 65.94.
            r = 50 + 2.3 * (height * 0.393700787 - 60);
        } else {
            r = 45.5 + 2.3 * (height * 0.393700787 - 60);
        }
        // Moves r three quarters of the way toward w, leaving r − w a quarter of its starting
        // value. Example: weightGong 70000 gives w = 70 and r ≈ 65.94 + 0.75 × 4.06 ≈ 68.98.
        r = r + 0.75 * (weightGong / 1000f - r);
        double MA = 0;
        if (gender == 1) {
            // Continuing the example with age 30: 30 − 13.7 × (68.98 − 70) / 6.8 ≈ 30 + 2.05 ≈
            // 32.05, so a weight above r raises the result above the actual age.
            MA = (66.0 + (13.7 * r ) + (height * 5) - (6.8 * age) - 66.0 - 13.7 * weightGong / 1000 - (height * 5)) / -6.8;
        } else {
            MA = (655 + (9.6 * r ) + (1.8 * height) - (4.7 * age) - 655 - 9.6 * weightGong / 1000 - (1.8 * height)) / -4.7;
        }
        // Clamps to 0 so a large negative adjustment never yields a negative age.
        return MA > 0 ? (float) MA : 0;
    }
}
