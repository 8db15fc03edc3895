/*
 * Turns body-composition readings into level scores for display. It also has helpers for age,
 * weight units, ideal weight, avatars and metabolic age. Most readings have two scorers: an int
 * version that sorts a value into bands with 0 for the normal range, and a float "2" version that
 * maps each band linearly onto a continuous scale, so the position within a band can be shown. Int
 * levels can be turned into string resource ids by getFatLevelString and getNormalLevelString.
 * Unit conversions and labels read the unit code from the CacheFactory singleton on each call;
 * apart from that, the methods share no state and need no call order.
 */
package com.solrivex.zefit.ui.common.utils;

import android.text.TextUtils;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.measure.vo.BodyShapeType;
import com.solrivex.zefit.utils.BSUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Static helpers only; no instance is needed and no instance state is kept.
 */
public class ZefitUtil {
    /**
     * Sentinel level that getVisceraFatLevel returns for readings that fit no band. Because it is
     * Integer.MAX_VALUE, both level-to-string methods send it to FAT_LEVEL_UNKOWN.
     */
    public static int UNKOWN = Integer.MAX_VALUE;

    /**
     * Whole years between birthDate and now. A null date yields 0 and a future date throws
     * IllegalArgumentException. The year difference drops by one when today's day of the year
     * comes before the birth day of the year: born on day 200 of 1990 and checked on day 150 of
     * 2020 gives 30 - 1 = 29.
     */
    public static int getAge(Date birthDate) {
        int age = 0;
        Calendar born = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        Date today = new Date();
        if (birthDate != null) {
            now.setTime(today);
            born.setTime(birthDate);
            // Compares full instants, so a birth moment later today already counts as the future
            // and throws.
            if (born.after(now)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }
            age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age -= 1;
            }
        }
        return age;
    }

    /**
     * Sorts BMI into bands: -1 up to and including 18.5, 0 above 18.5 and below 25, then 1, 2 and
     * 3 for each 5-point band from 25, and 4 from 40 up. For example, 27.3 gives 1. NaN matches no
     * branch and returns 0.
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
     * Continuous BMI level. Each band of getBMILevel is stretched onto its own segment, and the
     * segments leave gaps (0.5 to 1, 2 to 2.2, 3.2 to 3.4, 4.4 to 4.5), so the level jumps at 25,
     * 30, 35 and 40. For example, 27.5 gives 1 + 2.5 / 5 = 1.5, while 29.9 gives 1.98 and 30 gives
     * 2.2. NaN returns 0.
     */
    public static float getBMILevel2(float bmi) {
        float level = 0;
        if (bmi <= 18.5) {
            // -1 and below
            float a = 18.5F;
            // Below 18.5 the level falls by one for every 10.6 BMI points under the edge: 15 gives
            // -1 + (15 - 18.5) / 10.6 ≈ -1.33.
            float l = 10.6F;
            level = -1 + (bmi - a) / l;
        } else if (bmi > 18.5 && bmi < 25) {
            // [-0.5, 0.5]
            float a = 18.5F;
            float b = 25;
            // The band is centred on its midpoint 21.75 and divided by its width 6.5, so 18.5 maps
            // to -0.5 and values near 25 approach 0.5; 22 gives about 0.04.
            float m = (a + b) / 2;
            level = (bmi - m) / (b - a);
        } else if (bmi >= 25 && bmi < 30) {
            // [1, 2]
            float a = 25;
            float b = 30;
            float c = 1;
            // Inside [25, 30) the fraction of the band already covered is added to the base 1, so
            // 27.5 is halfway at 1.5.
            level = c + (bmi - a) / (b - a);
        } else if (bmi >= 30 && bmi < 35) {
            // [2.2, 3.2]
            float a = 30;
            float b = 35;
            float c = 2.2F;
            level = c + (bmi - a) / (b - a);
        } else if (bmi >= 35 && bmi < 40) {
            // [3.4, 4.4]
            float a = 35;
            float b = 40;
            float c = 3.4F;
            level = c + (bmi - a) / (b - a);
        } else if (bmi >= 40) {
            // 4.5 and above
            float a = 40;
            float c = 4.5F;
            // Above 40 there is no upper bound, so the level grows by one per 5 BMI points without
            // limit: 45 gives 4.5 + 5 / 5 = 5.5.
            float l = 5;
            level = c + (bmi - a) / l;
        }
        return level;
    }

    /**
     * Continuous weight level relative to an ideal weight of 0.7 × (height − 80) for sex 1 and 0.6
     * × (height − 70) otherwise, the same formula as getPerfectWeight. Within ±10% of ideal the
     * level runs from -1 to 1, the 80–90% and 110–120% bands add one unit each, and the tails move
     * one unit per 5.1 below 80% and per 10.1 from 120% up, starting at -2 and 2.2. For example,
     * sex 1 with height 175 has an ideal of 66.5, and weight 70 gives (70 − 66.5) / 6.65 ≈ 0.53.
     */
    public static float getWeightLevel2(float weight, float height, int sex) {
        float start = 80;
        float dw = 0.7F;
        // Any sex value other than 1 takes the second pair of constants.
        if (sex != 1) {
            start = 70;
            dw = 0.6F;
        }
        // Height must exceed start for a positive ideal; at or below it the percentage bands
        // collapse to zero or reverse order.
        float perfectWeight = dw * (height - start);
        float low = 0.8F * perfectWeight;
        float level = 0;
        // Bands are tested from lightest up, so each test only needs its upper edge. A weight
        // exactly at 90% or at 110% lands in the middle band, and exactly 120% lands in the top
        // tail. For example, sex other than 1 with height 160 has an ideal of 54, and weight 60
        // falls in [59.4, 64.8), giving 1 + 0.6 / 5.4 ≈ 1.11.
        if (weight < low) {
            // below -2
            float c = -2;
            // An ideal of 66.5 gives low = 53.2, so weight 50 scores -2 + (50 − 53.2) / 5.1 ≈
            // -2.63.
            level = c + (weight - low) / 5.1F;
        } else if (weight < 0.9F * perfectWeight) {
            // [-2  -1]
            level = -1 + (weight - 0.9F * perfectWeight) / (0.1F * perfectWeight);
        } else if (weight <= 1.1F * perfectWeight) {
            // [-1  1]
            level = (weight - 1.0F * perfectWeight) / (0.1F * perfectWeight);
        } else if (weight < 1.2F * perfectWeight) {
            // [1  2]
            level = 1 + (weight - 1.1F * perfectWeight) / (0.1F * perfectWeight);
        } else {
            // 2.2 and above
            level = 2.2F + (weight - 1.2F * perfectWeight) / 10.1F;
        }
        return level;
    }

    /**
     * Continuous fat level chosen by sex (1 or other) and age (30 and under, or over). Each table
     * splits 4 to 45 into five bands whose inner edges step by 5. The middle band maps onto -1..1
     * around its midpoint (divisor 2.5), each neighbour covers just under one unit (5 / 5.1), and
     * the outer bands stretch further. Values below 4 or above 45, and NaN, match no band and
     * return 0, the same as the middle of the normal band.
     */
    public static float getFatLevel2(float fat, int age, int sex) {
        // each fat band is mapped linearly onto its section of the level scale
        float level = 0;
        if (sex == 1) {
            if (age <= 30) {
                // Examples for this table: fat 10 gives (10 − 12) / 3.3 − 2 ≈ -2.61, fat 20 gives
                // (20 − 19.5) / 2.5 = 0.2, and fat 25 gives 3 / 5.1 + 1 ≈ 1.59.
                if (fat >= 4 && fat <= 12) {
                    level = (fat - 12) / 3.3F - 2;
                } else if (fat > 12 && fat <= 17) {
                    level = (fat - 17) / 5.1F - 1;
                } else if (fat > 17 && fat <= 22) {
                    level = (fat - 19.5F) / 2.5F;
                } else if (fat > 22 && fat <= 27) {
                    level = (fat - 22) / 5.1F + 1;
                } else if (fat > 27 && fat <= 45) {
                    level = (fat - 27) / 12.3F + 2;
                }
            } else {
                // Over 30 the four inner edges shift up by 2 to 14, 19, 24 and 29; the divisors
                // stay the same.
                if (fat >= 4 && fat <= 14) {
                    level = (fat - 14) / 3.3F - 2;
                } else if (fat > 14 && fat <= 19) {
                    level = (fat - 19) / 5.1F - 1;
                } else if (fat > 19 && fat <= 24) {
                    level = (fat - 21.5F) / 2.5F;
                } else if (fat > 24 && fat <= 29) {
                    level = (fat - 24) / 5.1F + 1;
                } else if (fat > 29 && fat <= 45) {
                    level = (fat - 29) / 12.3F + 2;
                }
            }
        } else {
            // For sex values other than 1 the edges sit 6 higher than in the sex-1 table of the
            // same age (18, 23, 28, 33), and over 30 they move up by another 2.
            if (age <= 30) {
                if (fat >= 4 && fat <= 18) {
                    level = (fat - 18) / 3.3F - 2;
                } else if (fat > 18 && fat <= 23) {
                    level = (fat - 23) / 5.1F - 1;
                } else if (fat > 23 && fat <= 28) {
                    level = (fat - 25.5F) / 2.5F;
                } else if (fat > 28 && fat <= 33) {
                    level = (fat - 28) / 5.1F + 1;
                } else if (fat > 33 && fat <= 45) {
                    level = (fat - 33) / 12.3F + 2;
                }
            } else {
                if (fat >= 4 && fat <= 20) {
                    level = (fat - 20) / 3.3F - 2;
                } else if (fat > 20 && fat <= 25) {
                    level = (fat - 25) / 5.1F - 1;
                } else if (fat > 25 && fat <= 30) {
                    level = (fat - 27.5F) / 2.5F;
                } else if (fat > 30 && fat <= 35) {
                    level = (fat - 30) / 5.1F + 1;
                } else if (fat > 35 && fat <= 45) {
                    level = (fat - 35) / 12.3F + 2;
                }
            }
        }
        return level;
    }

    /**
     * Places muscle and fat on a 3 × 3 grid using the [low, upper) ranges that BSUtils gives for
     * this height, age and sex. It returns the matching enum, from the _male set for sex 1 and the
     * _female set otherwise. Both lists must hold at least two entries, read as low then upper.
     * The final else catches high muscle with fat at or above upper, and also any reading where
     * every comparison fails, such as NaN fat. For example, with muscle range [40, 50) and fat
     * range [10, 20), muscle 45 and fat 25 give f_guava.
     */
    public static BodyShapeType getBodyShapeType(float muscle, float fat, int height, int age, int sex) {
        //        muscle < low-->0,1,2
        //        low〈= muscle < upper-->0,1,2
        //        muscle >= upper-->0,1,2
        List<Number> fatRanges = BSUtils.getFatRange(height, age, sex);
        List<Number> muscleRanges = BSUtils.getMuscleRange(height, age, sex);
        float lowMuscle = muscleRanges.get(0).floatValue();
        float upperMuscle = muscleRanges.get(1).floatValue();
        float lowFat = fatRanges.get(0).floatValue();
        float upperFat = fatRanges.get(1).floatValue();
        if (sex == 1) {
            // Rows run low, middle and high muscle. Within each row fat is tested as below low,
            // within the range, or at or above upper, in the same order for both sexes.
            if (muscle < lowMuscle && fat < lowFat) {
                return BodyShapeType.b_cucumber_male;
            } else if (muscle < lowMuscle && fat >= lowFat && fat < upperFat) {
                return BodyShapeType.a_carrot_male;
            } else if (muscle < lowMuscle && fat >= upperFat) {
                return BodyShapeType.e_apple_male;
            } else if (lowMuscle <= muscle && muscle < upperMuscle && fat < lowFat) {
                return BodyShapeType.d_banner_male;
            } else if (lowMuscle <= muscle && muscle < upperMuscle && fat >= lowFat && fat < upperFat) {
                return BodyShapeType.standard_male;
            } else if (lowMuscle <= muscle && muscle < upperMuscle && fat >= upperFat) {
                return BodyShapeType.f_guava_male;
            } else if (muscle >= upperMuscle && fat < lowFat) {
                return BodyShapeType.c_eggplant_male;
            } else if (muscle >= upperMuscle && fat >= lowFat && fat < upperFat) {
                return BodyShapeType.h_grapefruit_male;
            } else {
                return BodyShapeType.g_watermelon_male;
            }
        } else {
            if (muscle < lowMuscle && fat < lowFat) {
                return BodyShapeType.b_cucumber_female;
            } else if (muscle < lowMuscle && fat >= lowFat && fat < upperFat) {
                return BodyShapeType.a_carrot_female;
            } else if (muscle < lowMuscle && fat >= upperFat) {
                return BodyShapeType.e_apple_female;
            } else if (lowMuscle <= muscle && muscle < upperMuscle && fat < lowFat) {
                return BodyShapeType.d_banner_female;
            } else if (lowMuscle <= muscle && muscle < upperMuscle && fat >= lowFat && fat < upperFat) {
                return BodyShapeType.standard_female;
            } else if (lowMuscle <= muscle && muscle < upperMuscle && fat >= upperFat) {
                return BodyShapeType.f_guava_female;
            } else if (muscle >= upperMuscle && fat < lowFat) {
                return BodyShapeType.c_eggplant_female;
            } else if (muscle >= upperMuscle && fat >= lowFat && fat < upperFat) {
                return BodyShapeType.h_grapefruit_female;
            } else {
                return BodyShapeType.g_watermelon_female;
            }
        }
    }

    /**
     * Continuous muscle level with edges 30, 35 and 39 for sex 1, and 25, 28 and 30 otherwise,
     * matching getMuscleLevel. The normal band maps around its midpoint onto -1..1. Below it the
     * level drops one unit per 10, the next band up rises by less than one unit, and the top band
     * rises one unit per 31. For example, sex 1 with 33 gives (33 − 32.5) / 2.5 = 0.2, and another
     * sex with 29 gives 1 / 2.1 + 1 ≈ 1.48.
     */
    public static float getMuscleLevel2(float muscle, float height, int sex) {
        float level = 0;
        if (sex == 1) {
            if (muscle < 30) {
                // There is no lower cutoff: 20 gives (20 − 30) / 10 − 1 = -2.
                level = (muscle - 30) / 10 - 1;
            } else if (muscle < 35) {
                level = (muscle - 32.5F) / 2.5F;
            } else if (muscle < 39) {
                level = (muscle - 35) / 5.1F + 1;
            } else {
                level = (muscle - 39) / 31 + 2;
            }
        } else {
            if (muscle < 25) {
                level = (muscle - 25) / 10 - 1;
            } else if (muscle < 28) {
                level = (muscle - 26.5F) / 1.5F;
            } else if (muscle < 30) {
                level = (muscle - 28) / 2.1F + 1;
            } else {
                level = (muscle - 30) / 31 + 2;
            }
        }
        return level;
    }

    /**
     * Each sex and age band has a reference equal to the lower threshold that getCaloriesLevel
     * uses. A value below it scores -1 minus one unit per 101 under the reference: sex 1, age 35,
     * value 1400 gives (1400 − 1500) / 101 − 1 ≈ -1.99. At or above the reference the level stays
     * 0, and so does any negative age, which matches no band.
     */
    public static float getCaloriesLevel2(float value, int age, int sex) {
        // only values below the reference of the age band get a (negative) level
        float level = 0;
        if (sex == 1) {
            // Age bands are contiguous for whole ages from 0: three-year steps up to 17, then
            // 18–29, 30–49, 50–69 and 70 and over.
            if ((age >= 0) && (age <= 2)) {
                if (value < 700) {
                    level = (value - 700) / 101 - 1;
                }
            } else if ((age >= 3) && (age <= 5)) {
                if (value < 900) {
                    level = (value - 900) / 101 - 1;
                }
            } else if ((age >= 6) && (age <= 8)) {
                if (value < 1090) {
                    level = (value - 1090) / 101 - 1;
                }
            } else if ((age >= 9) && (age <= 11)) {
                if (value < 1290) {
                    level = (value - 1290) / 101 - 1;
                }
            } else if ((age >= 12) && (age <= 14)) {
                if (value < 1480) {
                    level = (value - 1480) / 101 - 1;
                }
            } else if ((age >= 15) && (age <= 17)) {
                if (value < 1610) {
                    level = (value - 1610) / 101 - 1;
                }
            } else if ((age >= 18) && (age <= 29)) {
                if (value < 1550) {
                    level = (value - 1550) / 101 - 1;
                }
            } else if ((age >= 30) && (age <= 49)) {
                if (value < 1500) {
                    level = (value - 1500) / 101 - 1;
                }
            } else if ((age >= 50) && (age <= 69)) {
                if (value < 1350) {
                    level = (value - 1350) / 101 - 1;
                }
            } else if (age >= 70) {
                if (value < 1220) {
                    level = (value - 1220) / 101 - 1;
                }
            }
        } else {
            // For sex values other than 1, only the 0–2 band shares its reference (700) with sex
            // 1; every other reference is lower.
            if ((age >= 0) && (age <= 2)) {
                if (value < 700) {
                    level = (value - 700) / 101 - 1;
                }
            } else if ((age >= 3) && (age <= 5)) {
                if (value < 860) {
                    level = (value - 860) / 101 - 1;
                }
            } else if ((age >= 6) && (age <= 8)) {
                if (value < 1000) {
                    level = (value - 1000) / 101 - 1;
                }
            } else if ((age >= 9) && (age <= 11)) {
                if (value < 1180) {
                    level = (value - 1180) / 101 - 1;
                }
            } else if ((age >= 12) && (age <= 14)) {
                if (value < 1340) {
                    level = (value - 1340) / 101 - 1;
                }
            } else if ((age >= 15) && (age <= 17)) {
                if (value < 1300) {
                    level = (value - 1300) / 101 - 1;
                }
            } else if ((age >= 18) && (age <= 29)) {
                if (value < 1210) {
                    level = (value - 1210) / 101 - 1;
                }
            } else if ((age >= 30) && (age <= 49)) {
                if (value < 1170) {
                    level = (value - 1170) / 101 - 1;
                }
            } else if ((age >= 50) && (age <= 69)) {
                if (value < 1110) {
                    level = (value - 1110) / 101 - 1;
                }
            } else if (age >= 70) {
                if (value < 1010) {
                    level = (value - 1010) / 101 - 1;
                }
            }
        }
        return level;
    }

    /**
     * Continuous viscera fat level on the bands of getVisceraFatLevel. Below 1 the level is a flat
     * -1. [1, 9] maps around 5 onto about ±0.98, [10, 14] onto 1 to about 1.98, and [15, 30] onto
     * 2 to about 2.99. Above 30 the level rises one unit per 15.1. Values in the open gaps (9, 10)
     * and (14, 15), and NaN, return 0. For example, 7 gives 2 / 4.1 ≈ 0.49, 12 gives about 1.49,
     * and 20 gives 5 / 15.1 + 2 ≈ 2.33.
     */
    public static float getVisceraFatLevel2(float value) {
        float level = 0;
        if (value < 1) {
            level = -1;
        } else if (value >= 1 && value <= 9) {
            level = (value - 5) / 4.1F;
        } else if (value >= 10 && value <= 14) {
            level = (value - 10) / 4.1F + 1;
        } else if (value >= 15 && value <= 30) {
            level = (value - 15) / 15.1F + 2;
        } else if (value > 30) {
            level = (value - 30) / 15.1F + 3;
        }
        return level;
    }

    /**
     * Continuous water level by sex (1 or other) and age (30 and under, or over), defined from
     * 37.8 to 66.0; outside that range, and for NaN, it returns 0. Each table has five bands. The
     * two bands below the middle start at 2 and 1 and rise with the value, the middle maps around
     * a centre, and the two above start at -1 and -2 and fall as the value rises. For example, sex
     * 1 at age 25: 45 gives 7.2 / 12.2 + 2 ≈ 2.59, 55 gives about -0.08, and 62 gives −1.5 / 5.4 −
     * 2 ≈ -2.28.
     */
    public static float getWaterLevel2(float value, int age, int sex) {
        // low water gives a positive level, high water a negative one
        float level = 0;
        if (sex == 1) {
            if (age <= 30) {
                if (value >= 37.8 && value < 50.2) {
                    level = (value - 37.8F) / 12.2F + 2;
                } else if (value >= 50.2 && value < 53.6) {
                    level = (value - 50.2F) / 3.4F + 1;
                } else if (value >= 53.6 && value < 57.1) {
                    // The middle band is centred on 55.2 with divisor 2.4, so its ends 53.6 and
                    // 57.1 map to about -0.67 and 0.79 rather than to ±1.
                    level = (value - 55.2F) / 2.4F;
                } else if (value >= 57.1 && value < 60.5) {
                    level = -(value - 57.1F) / 2.4F - 1;
                } else if (value >= 60.5 && value <= 66.0) {
                    level = -(value - 60.5F) / 5.4F - 2;
                }
            } else { // 大于30岁
                // Here the sex-1 edges move down to 48.8, 52.3, 55.7 and 59.1, and the middle band
                // centres on 53.8 with divisor 1.6.
                if (value >= 37.8 && value < 48.8) {
                    level = (value - 37.8F) / 11.1F + 2;
                } else if (value >= 48.8 && value < 52.3) {
                    level = (value - 48.8F) / 5.1F + 1;
                } else if (value >= 52.3 && value < 55.7) {
                    level = (value - 53.8F) / 1.6F;
                } else if (value >= 55.7 && value < 59.1) {
                    level = -(value - 55.7F) / 3.6F - 1;
                } else if (value >= 59.1 && value <= 66.0) {
                    level = -(value - 59.1F) / 6.9F - 2;
                }
            }
        } else {
            if (age <= 30) {
                // For sex values other than 1 at age 30 or under, the edges are 46.1, 49.5, 53.0
                // and 56.4, and the middle band centres on 51.75 with divisor 1.8.
                if (value >= 37.8 && value < 46.1) {
                    level = (value - 37.8F) / 9.1F + 2;
                } else if (value >= 46.1 && value < 49.5) {
                    level = (value - 46.1F) / 3.4F + 1;
                } else if (value >= 49.5 && value < 53.0) {
                    level = (value - 51.75F) / 1.8F;
                } else if (value >= 53.0 && value < 56.4) {
                    level = -(value - 53.0F) / 3.4F - 1;
                } else if (value >= 56.4 && value <= 66.0) {
                    level = -(value - 56.4F) / 3.4F - 2;
                }
            } else { // 大于30岁
                // The edges drop to 44.7, 48.1, 51.6 and 55.0, and the middle band centres on
                // 49.85 with divisor 1.85.
                if (value >= 37.8 && value < 44.7) {
                    level = (value - 37.8F) / 6.9F + 2;
                } else if (value >= 44.7 && value < 48.1) {
                    level = (value - 44.7F) / 6.9F + 1;
                } else if (value >= 48.1 && value < 51.6) {
                    level = (value - 49.85F) / 1.85F;
                } else if (value >= 51.6 && value < 55.0) {
                    level = -(value - 51.6F) / 3.4F - 1;
                } else if (value >= 55.0 && value <= 66.0) {
                    level = -(value - 55.0F) / 5.0F - 2;
                }
            }
        }
        return level;
    }

    /**
     * Bone level is the distance from an age- and sex-specific reference divided by 2.2, with no
     * bands or limits. The references are 2.4, 2.8 and 3.1 for sex 1 (up to 54, 55–75, over 75),
     * and 1.7, 2.1 and 2.4 otherwise (under 39, 39–60, over 60). These are the values getBoneLevel
     * compares with and one tenth of getDefaultBone. For example, sex 1, age 40, value 3.5 gives
     * (3.5 − 2.4) / 2.2 = 0.5.
     */
    public static float getBoneLevel2(float boneWeightVlaue, int age, int sex) {
        float level = 0;
        if (sex == 1) {
            if (age <= 54) {
                float a = 2.4F;
                float l = 2.2F;
                level = (boneWeightVlaue - a) / l;
            } else if (age >= 55 && age <= 75) {
                float a = 2.8F;
                float l = 2.2F;
                level = (boneWeightVlaue - a) / l;
            } else {
                float a = 3.1F;
                float l = 2.2F;
                level = (boneWeightVlaue - a) / l;
            }
        } else {
            if (age < 39) {
                float a = 1.7F;
                float l = 2.2F;
                level = (boneWeightVlaue - a) / l;
            } else if (age <= 60) {
                float a = 2.1F;
                float l = 2.2F;
                level = (boneWeightVlaue - a) / l;
            } else {
                float a = 2.4F;
                float l = 2.2F;
                level = (boneWeightVlaue - a) / l;
            }
        }
        return level;
    }


    /**
     * Converts from the stored unit to unit code 2 by doubling, and to code 3 by dividing by
     * 0.45359236, so 70 becomes 140 or about 154.32. Any other code, including 1, returns the
     * value unchanged. getWeightFromUnit is the inverse.
     */
    public static float getWeightWithUnit(float weight, int unit) {
        // unit 1 (kg) is the stored unit and needs no conversion
        if (unit == 2) {
            weight *= 2.0F;
        } else if (unit == 3) {
            weight /= 0.45359236F;
        }
        return weight;
    }

    /**
     * Inverse of getWeightWithUnit: it halves for code 2 and multiplies by 0.45359236 for code 3,
     * so 154.32 with code 3 returns about 70.0. Unknown codes pass through, just as in the forward
     * direction, so a round trip keeps the value.
     */
    public static float getWeightFromUnit(float weight, int unit) {
        // unit 1 (kg) is the stored unit and needs no conversion
        if (unit == 2) {
            weight /= 2.0F;
        } else if (unit == 3) {
            weight *= 0.45359236F;
        }
        return weight;
    }

    /**
     * Reads the unit code from the CacheFactory singleton at call time, so a changed setting
     * applies from the next call on.
     */
    public static float getWeightFromUnit(float weight) {
        return getWeightFromUnit(weight, CacheFactory.getInstance().getUnit());
    }

    /**
     * Same lookup as the overload above, but converting toward the cached unit instead of from it.
     */
    public static float getWeightWithUnit(float weight) {
        return getWeightWithUnit(weight, CacheFactory.getInstance().getUnit());
    }

    /**
     * Builds a display string with two decimals followed by the unit label; 70 with unit code 3
     * gives "154.32lb". String.format uses the default locale, so the decimal separator follows
     * the device setting. The cached unit is read twice, once for the number and once for the
     * label.
     */
    public static String getWeightWithUnitString(float weight) {
        return String.format("%.2f%s", ZefitUtil.getWeightWithUnit(weight, CacheFactory.getInstance().getUnit()), ZefitUtil.getUnit());
    }

    /**
     * Label for a unit code. Codes other than 2 and 3 fall back to "kg", in step with the
     * conversions, which leave such codes unconverted.
     */
    public static String getUnit(int unit) {
        if (unit == 1) {
            return "kg";
        } else if (unit == 2) {
            return "斤";
        } else if (unit == 3) {
            return "lb";
        }
        return "kg";
    }

    public static String getUnit() {
        return getUnit(CacheFactory.getInstance().getUnit());
    }

    /**
     * Discrete form of getWeightLevel2, using the same ideal weight and percentage edges: -2 below
     * 80%, -1 below 90%, 0 up to and including 110%, 1 below 120%, and 2 from 120% on. A NaN
     * weight fails every test and lands in 2. For example, sex 1, height 175, weight 70 lies
     * within 59.85–73.15 and gives 0.
     */
    public static int getWeightLevel(float weight, float height, int sex) {
        int level = 1;
        int start = 80;
        float dw = 0.7F;
        if (sex != 1) {
            start = 70;
            dw = 0.6F;
        }
        float perfectWeight = dw * (height - start);
        float low = 0.8F * perfectWeight;
        if (weight < low) {
            level = -2;
        } else if (weight < 0.9F * perfectWeight) {
            level = -1;
        } else if (weight <= 1.1F * perfectWeight) {
            level = 0;
        } else if (weight < 1.2F * perfectWeight) {
            level = 1;
        } else {
            level = 2;
        }
        return level;
    }

    /**
     * Same ideal-weight formula as getPerfectWeight, but with a float height; a sex other than 1
     * and height 160 gives 0.6 × 90 = 54.
     */
    public static float getStandWeight(float height, int sex) {
        int start = 80;
        float dw = 0.7F;
        if (sex != 1) {
            start = 70;
            dw = 0.6F;
        }
        float perfectWeight = dw * (height - start);
        return perfectWeight;
    }

    /**
     * Discrete muscle level on the edges of getMuscleLevel2: -1 below the first edge, 0 up to the
     * second, 1 up to the third, and 2 from there. Each edge value belongs to the band above it,
     * so sex 1 with 35 gives 1.
     */
    public static int getMuscleLevel(float muscle, float height, int sex) {
        int level = -1;
        if (sex == 1) {
            if (muscle < 30) {
                level = -1;
            } else if (muscle < 35) {
                level = 0;
            } else if (muscle < 39) {
                level = 1;
            } else {
                level = 2;
            }
        } else {
            if (muscle < 25) {
                level = -1;
            } else if (muscle < 28) {
                level = 0;
            } else if (muscle < 30) {
                level = 1;
            } else {
                level = 2;
            }
        }
        return level;
    }

    /**
     * Discrete fat level by sex (1 or other) and five age bands (up to 17, 18–30, 31–40, 41–60,
     * over 60). In every table, below 3 gives -2; then three bands whose edges rise slightly with
     * age give -1, 0 and 1; up to 50 gives 2; and anything else, including over 50 and NaN, gives
     * 3. These edges differ from those in getFatLevel2. For example, sex 1, age 25, fat 20 falls
     * in (18, 23] and gives 1.
     */
    public static int getFatLevel(float fat, int age, int sex) {
        int level = -2;
        if (sex == 1) {
            if (age <= 17) {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 12) {
                    level = -1;
                } else if (fat > 12 && fat <= 17) {
                    level = 0;
                } else if (fat > 17 && fat <= 22) {
                    level = 1;
                } else if (fat > 22 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            } else if (age <= 30) {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 12.4) {
                    level = -1;
                } else if (fat > 12.4 && fat <= 18) {
                    level = 0;
                } else if (fat > 18 && fat <= 23) {
                    level = 1;
                } else if (fat > 23 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            } else if (age <= 40) {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 13) {
                    level = -1;
                } else if (fat > 13 && fat <= 18.4) {
                    level = 0;
                } else if (fat > 18.4 && fat <= 23) {
                    level = 1;
                } else if (fat > 23 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            } else if (age <= 60) {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 13.4) {
                    level = -1;
                } else if (fat > 13.4 && fat <= 19) {
                    level = 0;
                } else if (fat > 19 && fat <= 23.4) {
                    level = 1;
                } else if (fat > 23.4 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            } else {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 14) {
                    level = -1;
                } else if (fat > 14 && fat <= 19.4) {
                    level = 0;
                } else if (fat > 19.4 && fat <= 24) {
                    level = 1;
                } else if (fat > 24 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            }
        } else {
            // For sex values other than 1, each inner edge is 3 to 5 higher than in the sex-1
            // table of the same age band.
            if (age <= 17) {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 15) {
                    level = -1;
                } else if (fat > 15 && fat <= 22) {
                    level = 0;
                } else if (fat > 22 && fat <= 26.4) {
                    level = 1;
                } else if (fat > 26.4 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            } else if (age <= 30) {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 15.4) {
                    level = -1;
                } else if (fat > 15.4 && fat <= 23) {
                    level = 0;
                } else if (fat > 23 && fat <= 27) {
                    level = 1;
                } else if (fat > 27 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            } else if (age <= 40) {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 16) {
                    level = -1;
                } else if (fat > 16 && fat <= 23.4) {
                    level = 0;
                } else if (fat > 23.4 && fat <= 27.4) {
                    level = 1;
                } else if (fat > 27.4 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            } else if (age <= 60) {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 16.4) {
                    level = -1;
                } else if (fat > 16.4 && fat <= 24) {
                    level = 0;
                } else if (fat > 24 && fat <= 28) {
                    level = 1;
                } else if (fat > 28 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            } else {
                if (fat < 3) {
                    level = -2;
                } else if (fat >= 3 && fat <= 17) {
                    level = -1;
                } else if (fat > 17 && fat <= 24.4) {
                    level = 0;
                } else if (fat > 24.4 && fat <= 28.4) {
                    level = 1;
                } else if (fat > 28.4 && fat <= 50) {
                    level = 2;
                } else {
                    level = 3;
                }
            }
        }
        return level;
    }

    /**
     * Discrete calorie level per sex and age band: -1 below the band's reference, 1 above 1.1
     * times it, and 0 between them, both ends included. For example, sex 1 at age 35 has limits
     * 1500 and 1650, so 1600 gives 0 and 1700 gives 1. Ages up to 2, including negative ages, use
     * the first band, and NaN fails both tests and gives 0.
     */
    public static int getCaloriesLevel(float value, int age, int sex) {
        int level = -1;
        if (sex == 1) {
            if (age <= 2) {
                if (value < 700) {
                    level = -1;
                } else if (value > 770) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 3) && (age <= 5)) {
                if (value < 900) {
                    level = -1;
                } else if (value > 990) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 6) && (age <= 8)) {
                if (value < 1090) {
                    level = -1;
                } else if (value > 1199) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 9) && (age <= 11)) {
                if (value < 1290) {
                    level = -1;
                } else if (value > 1419) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 12) && (age <= 14)) {
                if (value < 1480) {
                    level = -1;
                } else if (value > 1628) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 15) && (age <= 17)) {
                if (value < 1610) {
                    level = -1;
                } else if (value > 1771) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 18) && (age <= 29)) {
                if (value < 1550) {
                    level = -1;
                } else if (value > 1705) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 30) && (age <= 49)) {
                if (value < 1500) {
                    level = -1;
                } else if (value > 1650) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 50) && (age <= 69)) {
                if (value < 1350) {
                    level = -1;
                } else if (value > 1485) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if (age >= 70) {
                if (value < 1220) {
                    level = -1;
                } else if (value > 1342) {
                    level = 1;

                } else {
                    level = 0;
                }
            }
        } else {
            // Sex values other than 1 use the lower references of getCaloriesLevel2, each with the
            // same 10% headroom, such as 1210 to 1331 for ages 18–29.
            if (age <= 2) {
                if (value < 700) {
                    level = -1;
                } else if (value > 770) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 3) && (age <= 5)) {
                if (value < 860) {
                    level = -1;
                } else if (value > 946) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 6) && (age <= 8)) {
                if (value < 1000) {
                    level = -1;
                } else if (value > 1100) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 9) && (age <= 11)) {
                if (value < 1180) {
                    level = -1;
                } else if (value > 1298) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 12) && (age <= 14)) {
                if (value < 1340) {
                    level = -1;
                } else if (value > 1474) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 15) && (age <= 17)) {
                if (value < 1300) {
                    level = -1;
                } else if (value > 1430) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 18) && (age <= 29)) {
                if (value < 1210) {
                    level = -1;
                } else if (value > 1331) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 30) && (age <= 49)) {
                if (value < 1170) {
                    level = -1;
                } else if (value > 1287) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if ((age >= 50) && (age <= 69)) {
                if (value < 1110) {
                    level = -1;
                } else if (value > 1221) {
                    level = 1;

                } else {
                    level = 0;
                }
            } else if (age >= 70) {
                if (value < 1010) {
                    level = -1;
                } else if (value > 1111) {
                    level = 1;

                } else {
                    level = 0;
                }
            }
        }
        return level;
    }

    /**
     * Discrete viscera fat level: (0, 1) is -1, [1, 9] is 0, [10, 14] is 1, [15, 30] is 2, and
     * above 30 is 3. Everything else returns UNKOWN: zero or negative readings, NaN, and non-whole
     * values in the gaps (9, 10) and (14, 15), such as 9.5.
     */
    public static int getVisceraFatLevel(float value) {
        int level = -1;
        if (value > 0 && value < 1) {
            level = -1;
        } else if (value >= 1 && value <= 9) {
            level = 0;
        } else if (value >= 10 && value <= 14) {
            level = 1;
        } else if (value >= 15 && value <= 30) {
            level = 2;
        } else if (value > 30) {
            level = 3;
        } else {
            level = UNKOWN;
        }
        return level;
    }

    /**
     * Discrete water level per sex and the same five age bands as getFatLevel: -1 below the band's
     * lower edge, 0 up to and including the upper edge, and 1 above. For sex 1 the edges start at
     * 57 and 62 and drop by 0.5 per age band; for sex 1 aged 41–60 the lower edge itself also
     * scores -1. For other sex values the edges start at 54 and 60 with the same step. NaN fails
     * every test and gives 1. For example, sex 1, age 35, value 58 lies in [56, 61] and gives 0.
     */
    public static int getWaterLevel(float value, int age, int sex) {
        int level = -1;
        if (sex == 1) {
            if (age <= 17) {
                if (value < 57) {
                    level = -1;
                } else if (value <= 62) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 30) {
                if (value < 56.5) {
                    level = -1;
                } else if (value <= 61.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 40) {
                if (value < 56) {
                    level = -1;
                } else if (value <= 61) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 60) {
                if (value <= 55.5) {
                    level = -1;
                } else if (value <= 60.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (value < 55) {
                    level = -1;
                } else if (value <= 60) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        } else {
            if (age <= 17) {
                if (value < 54) {
                    level = -1;
                } else if (value <= 60) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 30) {
                if (value < 53.5) {
                    level = -1;
                } else if (value <= 59.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 40) {
                if (value < 53) {
                    level = -1;
                } else if (value <= 59) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 60) {
                if (value < 52.5) {
                    level = -1;
                } else if (value <= 58.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (value < 52) {
                    level = -1;
                } else if (value <= 58) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        }
        return level;
    }

    /**
     * Discrete bone weight level chosen by body weight rather than age, with sex first in the
     * parameter list. The lower edge is 0.5 everywhere. The upper edge is 4.5, 6 or 7.5 for sex 1
     * (weight under 60, 60–75, over 75), and 3, 4.2 or 6.5 otherwise (under 45, 45–60, over 60).
     * Values below 0.5 give -1, values up to the upper edge give 0, and values above it give 1;
     * for example, sex 1, weight 70, value 3 gives 0.
     */
    public static int getBoneWeightLevel(int sex, float weight, float value) {
        int level = -1;
        if (sex == 1) {
            if (weight < 60) {
                if (value < 0.5) {
                    level = -1;
                } else if (value <= 4.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (weight <= 75) {
                if (value < 0.5) {
                    level = -1;
                } else if (value <= 6) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (value < 0.5) {
                    level = -1;
                } else if (value <= 7.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        } else {
            if (weight < 45) {
                if (value < 0.5) {
                    level = -1;
                } else if (value <= 3) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (weight <= 60) {
                if (value < 0.5) {
                    level = -1;
                } else if (value <= 4.2) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (value < 0.5) {
                    level = -1;
                } else if (value <= 6.5) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        }
        return level;
    }

    /***
     * 轻瘦 参照值 标准 偏胖
     *
     * @return {@link com.solrivex.zefit.R.string}
     */
    public static int getFatLevelString(int fatLevel) {
        int result = 0;
        // -2 and below share thinner with -1, and 2 through 4 share fattest, so getFatLevel's
        // range -2..3 and getBMILevel's range -1..4 are fully covered. Levels of 5 and above,
        // including UNKOWN, map to FAT_LEVEL_UNKOWN.
        if (fatLevel <= -2) {
            result = R.string.thinner;
        } else if (fatLevel == -1) {
            result = R.string.thinner;
        } else if (fatLevel == 0) {
            result = R.string.standard;
        } else if (fatLevel == 1) {
            result = R.string.fatter;
        } else if (fatLevel == 2) {
            result = R.string.fattest;
        } else if (fatLevel == 3) {
            result = R.string.fattest;
        } else if (fatLevel == 4) {
            result = R.string.fattest;
        } else {
            result = R.string.FAT_LEVEL_UNKOWN;
        }
        return result;
    }

    /***
     * 参照值 标准 轻瘦 偏胖
     *
     * @return {@link com.solrivex.zefit.R.string}
     */
    public static int getNormalLevelString(int normalLevel) {
        int result = 0;
        // Covers -2..2: anything at or below -1 maps to lower, 1 maps to higher and 2 to highest.
        // Levels of 3 and above, such as a 3 from getFatLevel or getVisceraFatLevel, or UNKOWN,
        // map to FAT_LEVEL_UNKOWN.
        if (normalLevel <= -2) {
            result = R.string.lower;
        } else if (normalLevel == -1) {
            result = R.string.lower;
        } else if (normalLevel == 0) {
            result = R.string.standard;
        } else if (normalLevel == 1) {
            result = R.string.higher;
        } else if (normalLevel == 2) {
            result = R.string.highest;
        } else {
            result = R.string.FAT_LEVEL_UNKOWN;
        }
        return result;
    }

    /**
     * Uses the same references and age bands as getBoneLevel2. Only a value exactly equal to the
     * reference float gives 0; anything above, and NaN, gives 1, and anything below gives -1. For
     * example, sex 1 at age 40: 2.4F gives 0 and 2.5 gives 1.
     */
    public static int getBoneLevel(float value, int age, int sex) {
        int level = -1;
        if (sex == 1) {
            if (age <= 54) {
                if (value < 2.4F) {
                    level = -1;
                } else if (value == 2.4F) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age >= 55 && age <= 75) {
                if (value < 2.8F) {
                    level = -1;
                } else if (value == 2.8F) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (value < 3.1F) {
                    level = -1;
                } else if (value == 3.1F) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        } else {
            if (age < 39) {
                if (value < 1.7F) {
                    level = -1;
                } else if (value == 1.7F) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else if (age <= 60) {
                if (value < 2.1F) {
                    level = -1;
                } else if (value == 2.1F) {
                    level = 0;
                } else {
                    level = 1;
                }
            } else {
                if (value < 2.4F) {
                    level = -1;
                } else if (value == 2.4F) {
                    level = 0;
                } else {
                    level = 1;
                }
            }
        }
        return level;
    }

    /**
     * Prefers the "avatar" file and returns its thumbnail URL requested at 500 by 500. Without a
     * file it falls back to the "avatarURL" string when that is non-empty, and otherwise returns
     * null. Calling it with a null userProfile throws NullPointerException.
     */
    public static String getUserProfileAvatar(AVObject userProfile) {
        String userAvatar = null;
        AVFile avatarFile = userProfile.getAVFile("avatar");
        if (avatarFile == null) {
            if (!TextUtils.isEmpty(userProfile.getString("avatarURL"))) {
                userAvatar = userProfile.getString("avatarURL");
            }
        } else {
            userAvatar = avatarFile.getThumbnailUrl(true, 500, 500);
        }
        return userAvatar;
    }

    /**
     * Ideal weight from height: 0.7 × (height − 80) for sex 1 and 0.6 × (height − 70) otherwise;
     * sex 1 with height 170 gives 63. Heights at or below the offset give zero or a negative
     * result.
     */
    public static float getPerfectWeight(int height, int sex) {
        float start = 80;
        float dw = 0.7F;
        if (sex != 1) {
            start = 70;
            dw = 0.6F;
        }
        float perfectWeight = dw * (height - start);
        return perfectWeight;
    }

    /**
     * 90% of the ideal weight, the lowest weight that getWeightLevel scores 0; an ideal of 63
     * gives 56.7.
     */
    public static float getMinWeight(int height, int sex) {
        return getPerfectWeight(height, sex) * 0.9F;
    }

    /**
     * 110% of the ideal weight, the upper edge of level 0 in getWeightLevel, which is still
     * included there; an ideal of 63 gives 69.3.
     */
    public static float getMaxWeight(int height, int sex) {
        return getPerfectWeight(height, sex) * 1.1F;
    }

    /**
     * Default bone value per sex and age band, ten times the references of getBoneLevel and
     * getBoneLevel2: 24, 28 or 31 for sex 1 and 17, 21 or 24 otherwise. The initial 24 is always
     * replaced.
     */
    public static float getDefaultBone(int age, int sex) {
        float boneWeight = 24;
        if (sex == 1) {
            if (age <= 54) {
                boneWeight = 24;
            } else if (age >= 55 && age <= 75) {
                boneWeight = 28;
            } else {
                boneWeight = 31;
            }

        } else {
            if (age < 39) {
                boneWeight = 17;
            } else if (age <= 60) {
                boneWeight = 21;
            } else {
                boneWeight = 24;
            }
        }
        return boneWeight;
    }

    /***
     * 计算代谢年龄
     * @param age 年龄
     * @param sex 性别
     * @param height 身高
     * @param weight 体重
     * @param fatPercentage 脂肪百分比
     * @return 代谢年龄
     */
    public static float getMetabolicAge(int age, int sex, int height, float weight, float fatPercentage) {
        // Surface-area term from powers of weight and height scaled by 88.83 / 10000; height 175
        // and weight 70 give about 1.80.
        double bsa = Math.pow(weight, 0.444) * Math.pow(height, 0.663) * 88.83 / 10000.0;
        double k = 0.2;
        // Lean mass is the weight minus its fat share: 70 at 20% fat leaves 56.
        double leanMass = (1.0F - fatPercentage / 100.0F) * weight;
        // Each index counts scaled steps away from a fixed reference. For sex 1, lean mass per
        // surface area is compared with 34.668 in steps of 0.1, and fat percentage with 10.74 in
        // steps of 0.2589. Less lean mass or more fat raises the index.
        double leanIndex = (34.668 - leanMass / bsa) / 0.1;
        double fatIndex = (fatPercentage - 10.74) / 0.2589;
        // Other sex values replace k and both indices together, so the sex-1 values computed just
        // above are discarded.
        if (sex != 1) {
            k = 0.1;
            leanIndex = (28.746 - leanMass / bsa) / 0.032;
            fatIndex = (fatPercentage - 21.99) / 0.097;
        }
        // Blends the real age with the mean of the two indices, weighted by k. With k = 0.2, age
        // 30, height 175, weight 70 and 20% fat, leanIndex ≈ 35.3 and fatIndex ≈ 35.8, giving 0.8
        // × 30 + 0.2 × 71.1 / 2 ≈ 31.1.
        double metabolicAge = (1.0 - k) * age + (leanIndex + fatIndex) * k / 2.0;
        return (float) metabolicAge;
    }
}
