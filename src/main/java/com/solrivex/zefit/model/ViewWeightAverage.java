/*
 * Collects one calendar day's weight records and averages their weight, fat, water and muscle. add
 * accepts a record only when it was created on the constructor's local day. The getters return
 * whatever the last computeAvg call stored, or 0 before any call.
 */
package com.solrivex.zefit.model;

import com.avos.avoscloud.AVObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ViewWeightAverage {
    private Date date;
    private List<AVObject> list;
    private float avgWeight;
    private float avgFat;
    private float avgWater;
    private float avgMuscle;

    public ViewWeightAverage(Date date) {
        list = new ArrayList<>();
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public List<AVObject> getList() {
        return list;
    }

    /**
     * Truncates to midnight in the default time zone, so 06:10 and 18:45 on the same date compare
     * equal.
     */
    private Date firstDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private boolean isSameDay(Date date) {
        Date first = firstDay(this.date);
        Date second = firstDay(date);
        return first.getTime() == second.getTime();
    }

    public boolean add(AVObject obj) {
        boolean ret = false;
        // A record created on another day is left out and add returns false.
        if (isSameDay(obj.getCreatedAt())) {
            list.add(obj);
            ret = true;
        }
        return ret;
    }

    public void remove(AVObject obj) {
        list.remove(obj);
    }

    //compute the average
    public void computeAvg() {
        float sumWeight = 0.0f;
        float sumWater = 0.0f;
        float sumFat = 0.0f;
        float sumMuscle = 0.0f;
        int countWater = 0;
        int countFat = 0;
        int countMuscle = 0;
        // Weight is averaged over every record, and each record must have one. Fat, water and
        // muscle are each averaged only over values strictly between 0 and a cap, which is 99 for
        // water and muscle and 990 for fat; a missing value counts as 0 and is skipped.
        int count = list.size();
        for (AVObject obj : list) {
            float w = obj.getNumber("weight").floatValue();
            sumWeight += w;

            float water = 0.0f;
            if (obj.getNumber("water") != null) {
                water = obj.getNumber("water").floatValue();
            }
            if (!(water <= 0.0f) && !(water >= 99.0f)) {
                countWater++;
                sumWater += water;
            }

            float fat = 0.0f;
            if (obj.getNumber("fat") != null) {
                fat = obj.getNumber("fat").floatValue();
            }
            if (!(fat <= 0.0f) && !(fat >= 990.0f)) {
                sumFat += fat;
                countFat++;
            }

            float muscle = 0.0f;
            if (obj.getNumber("muscle") != null) {
                muscle = obj.getNumber("muscle").floatValue();
            }
            if (!(muscle <= 0.0f) && !(muscle >= 99.0f)) {
                sumMuscle += muscle;
                countMuscle++;
            }
        }

        // Example: weights 70 and 72 with water 55 and missing give avgWeight 71 and avgWater 55.
        // An average with no counted values keeps its earlier value.
        if (count > 0) {
            avgWeight = sumWeight / count;
        }
        if (countFat > 0) {
            avgFat = sumFat / countFat;
        }
        if (countWater > 0) {
            avgWater = sumWater / countWater;
        }
        if (countMuscle > 0) {
            avgMuscle = sumMuscle / countMuscle;
        }
    }

    public float getAvgWeight() {
        return avgWeight;
    }

    public float getAvgFat() {
        return avgFat;
    }

    public float getAvgWater() {
        return avgWater;
    }

    public float getAvgMuscle() {
        return avgMuscle;
    }

}
