// Stand-in for the hosted backend's server-side code (its hooks after a save or a delete): the rows and
// counts that the backend works out from what the app saves and deletes.
package com.avos.avoscloud;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class CloudCode {
    // WeighDataModel's body values and the WeightAverageModel fields named after each.
    private static final String[] VALUES = {"weight", "fat", "muscle", "water"};

    private CloudCode() {
    }

    // Called by the store after a row is written (added: 1 when new, else 0) or deleted (added: -1).
    static void changed(String className, JSONObject row, int added) {
        AVObject o = AVObject.fromJSON(row);
        try {
            switch (className) {
                case "WeighDataModel":
                    average(o.getString("userProfileId"), day(o));
                    break;
                case "UserDailySign":
                    count(o.getAVObject("userProfile"), "signCount", added);
                    break;
                case "CMNewsComment":
                    count(o.getAVObject("newsInfo"), "commentCount", added);
                    break;
                case "CMNewsGood":
                    count(o.getAVObject("newsInfo"), "goodCount", added);
                    break;
            }
        } catch (AVException e) {
            Log.w("AVOSCloud", "server-side update after " + className + " failed", e);
        }
    }

    // A weighing's day: the date the app gave it (yyyy-MM-dd), else the local day it was stored on.
    private static String day(AVObject weighing) {
        String date = weighing.getString("date");
        return date != null ? date : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(weighing.getCreatedAt());
    }

    // One WeightAverageModel row per profile and day, over that day's weighings with a weight above 0.
    private static void average(String profileId, String day) throws AVException {
        if (TextUtils.isEmpty(profileId)) return;
        float[] totals = new float[VALUES.length];
        int[] counts = new int[VALUES.length];
        for (JSONObject j : Store.all("WeighDataModel")) {
            AVObject weighing = AVObject.fromJSON(j);
            Number weight = weighing.getNumber("weight");
            if (!profileId.equals(weighing.getString("userProfileId")) || !day.equals(day(weighing))
                    || weight == null || weight.floatValue() <= 0) continue;
            for (int i = 0; i < VALUES.length; i++) {
                Number value = weighing.getNumber(VALUES[i]);
                if (value != null && value.floatValue() > 0) {
                    totals[i] += value.floatValue();
                    counts[i]++;
                }
            }
        }
        AVObject average = null;
        for (JSONObject j : Store.all("WeightAverageModel")) {
            if (profileId.equals(j.optString("userProfileId")) && day.equals(j.optString("date"))) average = AVObject.fromJSON(j);
        }
        if (counts[0] == 0) {
            if (average != null) Store.delete("WeightAverageModel", average.objectId);
            return;
        }
        if (average == null) {
            average = new AVObject("WeightAverageModel");
            average.put("userProfileId", profileId);
            average.put("date", day);
        }
        for (int i = 0; i < VALUES.length; i++) {
            String name = Character.toUpperCase(VALUES[i].charAt(0)) + VALUES[i].substring(1);
            average.put(VALUES[i] + "Total", totals[i]);
            average.put(VALUES[i] + "Count", counts[i]);
            average.put("average" + name, counts[i] == 0 ? 0f : totals[i] / counts[i]);
        }
        average.saveNow();
    }

    // Adds to a counter of the row the pointer names, if that row is stored.
    private static void count(AVObject target, String key, int added) throws AVException {
        if (added == 0 || target == null || Store.get(target.className, target.objectId) == null) return;
        target.put(key, target.getInt(key) + added);
        target.saveNow();
    }
}
