// Stand-in for Holtek's body-composition library: a working replacement that computes body
// composition from weight, height, sex, age and impedance with published bioimpedance formulas.
package com.holtek.libHTBodyfat;

public class HTPeopleGeneral {

    public static final int ErrorNone = 0;
    public static final int ErrorInput = 1;

    public double htBodyfatPercentage;
    public double htWaterPercentage;
    public double htMuscleKg;
    public double htBoneKg;
    public double htProteinPercentage;
    public int htVFAL;
    public int htBMR;
    public int htBodyAge;

    private final double weight;
    private final double height;
    private final int sex;
    private final int age;
    private final int impedance;

    /** Weight in kg, height in cm, sex 1 for male and 0 for female, impedance in ohms. */
    public HTPeopleGeneral(double weight, double height, int sex, int age, int impedance) {
        this.weight = weight;
        this.height = height;
        this.sex = sex;
        this.age = age;
        this.impedance = impedance;
    }

    /** Fills the ht fields; returns ErrorInput and leaves them at zero for readings out of range. */
    public int getBodyfatParameters() {
        if (weight <= 0 || height <= 0 || impedance <= 0 || age <= 0) {
            return ErrorInput;
        }
        boolean male = sex == 1;
        double index = height * height / impedance;
        // Fat-free mass: Sun et al. 2003 (NHANES III)
        double ffm = male ? -10.68 + 0.65 * index + 0.26 * weight + 0.02 * impedance
                : -9.53 + 0.69 * index + 0.17 * weight + 0.02 * impedance;
        ffm = Math.max(0, Math.min(ffm, weight));
        // Total body water: Kushner and Schoeller 1986
        double water = male ? 0.396 * index + 0.143 * weight + 8.399 : 0.382 * index + 0.105 * weight + 8.315;
        water = Math.min(water, ffm * 0.8);
        // Bone mineral, about 5.5% of the fat-free mass
        double bone = ffm * 0.055;
        double bmi = weight / (height / 100 * height / 100);
        htBodyfatPercentage = round1((weight - ffm) / weight * 100);
        htWaterPercentage = round1(water / weight * 100);
        // Skeletal muscle mass: Janssen et al. 2000
        htMuscleKg = round1(Math.max(0, 0.401 * index + (male ? 3.825 : 0) - 0.071 * age + 5.102));
        htBoneKg = round1(bone);
        htProteinPercentage = round1(Math.max(0, ffm - water - bone) / weight * 100);
        // Basal metabolic rate: Katch-McArdle
        htBMR = (int) Math.round(370 + 21.6 * ffm);
        // Visceral fat level (1-59): grows with BMI, age and fat share over the healthy range
        double healthyFat = male ? 15 : 25;
        htVFAL = (int) Math.max(1, Math.min(59, Math.round((bmi - 18) * 0.8 + age * 0.1
                + (htBodyfatPercentage - healthyFat) * 0.3)));
        // Body age: real age moved by the distance from the healthy fat share
        htBodyAge = (int) Math.max(18, Math.min(80, Math.round(age + (htBodyfatPercentage - healthyFat) * 0.5)));
        return ErrorNone;
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
