/*
 * Holds one row of aggregated body measurements, keyed by a date string and a user profile id. For
 * weight, fat, muscle and water it keeps a running total and a count next to a stored average.
 * None of this code derives an average from its total and count, so whoever fills the object must
 * keep those fields consistent. The class extends BaseEntity, so it can go wherever that base type
 * is accepted.
 */
package com.solrivex.zefit.logic.measure.vo;

import com.zenmelin.service.entity.BaseEntity;

public class ViewWeightAverage extends BaseEntity {


    /**
     * Stored as text; this class does not parse or validate the date.
     */
    private String date;
    private float averageWeight;
    /**
     * Links the row to a user profile by its id, kept as a string.
     */
    private String userProfileId;
    private String mark;
    /**
     * Fat has its own total and count because a measurement may lack fat while still having a
     * weight.
     */
    private float fatTotal;
    private int fatCount;

    /**
     * Weight keeps its own count, separate from the other metrics' counts.
     */
    private int weightCount;
    private float weightTotal;

    /**
     * Muscle readings are summed and counted apart from fat and water.
     */
    private int muscleCount;
    private float muscleTotal;

    /**
     * Water follows the same total-and-count pattern as the other three metrics.
     */
    private int waterCount;
    private float waterTotal;
    /**
     * 脂肪
     */
    private float averageFat;
    /**
     * 肌肉
     */
    private float averageMuscle;
    /**
     * 水分
     */
    private float averageWater;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getAverageWeight() {
        return averageWeight;
    }

    public void setAverageWeight(float averageWeight) {
        this.averageWeight = averageWeight;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public float getFatTotal() {
        return fatTotal;
    }

    /**
     * Setting a total does not update averageFat; that average must be set separately.
     */
    public void setFatTotal(float fatTotal) {
        this.fatTotal = fatTotal;
    }

    public int getFatCount() {
        return fatCount;
    }

    /**
     * A count of zero leaves the average for that metric undefined unless it is set explicitly.
     */
    public void setFatCount(int fatCount) {
        this.fatCount = fatCount;
    }

    public float getWeightTotal() {
        return weightTotal;
    }

    public void setWeightTotal(float weightTotal) {
        this.weightTotal = weightTotal;
    }

    public int getMuscleCount() {
        return muscleCount;
    }

    public void setMuscleCount(int muscleCount) {
        this.muscleCount = muscleCount;
    }

    public int getWeightCount() {
        return weightCount;
    }

    public void setWeightCount(int weightCount) {
        this.weightCount = weightCount;
    }

    public float getAverageFat() {
        return averageFat;
    }

    public void setAverageFat(float averageFat) {
        this.averageFat = averageFat;
    }

    public float getMuscleTotal() {
        return muscleTotal;
    }

    public void setMuscleTotal(float muscleTotal) {
        this.muscleTotal = muscleTotal;
    }

    public float getAverageWater() {
        return averageWater;
    }

    public void setAverageWater(float averageWater) {
        this.averageWater = averageWater;
    }

    public float getAverageMuscle() {
        return averageMuscle;
    }

    /**
     * Stored independently of muscleTotal and muscleCount, and never recomputed from them here.
     */
    public void setAverageMuscle(float averageMuscle) {
        this.averageMuscle = averageMuscle;
    }

    public float getWaterTotal() {
        return waterTotal;
    }

    public void setWaterTotal(float waterTotal) {
        this.waterTotal = waterTotal;
    }

    public int getWaterCount() {
        return waterCount;
    }

    /**
     * A count alone does not change any average; the matching total and average must be set along
     * with it.
     */
    public void setWaterCount(int waterCount) {
        this.waterCount = waterCount;
    }
}
