package com.solrivex.zefit.ui.measure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.solrivex.zefit.logic.cache.CacheFactory;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The selected member as the start screen leaves it, and the backend's records of a member. */
public final class Members {
    private Members() {
    }

    /** Saves a main UserProfile and selects it in the cache. */
    public static AVObject select(int gender, int height, int age) {
        AVObject profile = AVObject.create("UserProfile");
        profile.put("userId", "u1");
        profile.put("nickName", "小明");
        profile.put("isMain", 1);
        profile.put("gender", gender);
        profile.put("height", height);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -age);
        birthday.add(Calendar.MONTH, -1);
        profile.put("birthday", birthday.getTime());
        profile.saveInBackground();
        settle();
        List<AVObject> profiles = new ArrayList<>();
        profiles.add(profile);
        CacheFactory.getInstance().setUserProfileList(profiles);
        CacheFactory.getInstance().setCurSelectUserProfile(profile);
        return profile;
    }

    /** Lets BaseActivity's background load, the backend's answers and layout passes finish. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Saves a scale record of the member, made at the given time (the backend keeps a given createdAt). */
    public static AVObject record(AVObject profile, float weight, float fat, Date createdAt) throws Exception {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        AVObject record = AVObject.parseAVObject(
                "{\"className\":\"WeighDataModel\",\"createdAt\":\"" + iso.format(createdAt) + "\"}");
        record.put("userProfileId", profile.getObjectId());
        record.put("weight", weight);
        record.put("fat", fat);
        record.put("water", 55f);
        record.put("muscle", 45f);
        record.put("bone", 2.8f);
        record.put("visceraFat", 8f);
        record.put("calories", 1500f);
        record.put("protein", 0f);
        record.saveInBackground();
        settle();
        return record;
    }

    /** The member's WeighDataModel rows, newest first. */
    public static List<AVObject> records(AVObject profile) {
        final List<AVObject> result = new ArrayList<>();
        AVQuery<AVObject> query = AVQuery.getQuery("WeighDataModel");
        query.whereEqualTo("userProfileId", profile.getObjectId());
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                result.addAll(list);
            }
        });
        settle();
        return result;
    }
}
