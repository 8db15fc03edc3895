package com.solrivex.zefit.ui.measure;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.solrivex.zefit.logic.cache.CacheFactory;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** The selected member, stored objects and waiting for the screens' background loads. */
final class MeasureTestSupport {

    private MeasureTestSupport() {
    }

    /** Runs what is posted to the main thread, including the next frame's layout. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper until the condition holds; screens load data on a pool thread. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** A main member (175 cm, born 1990) saved in the backend and selected, as the start screen does. */
    static AVObject selectMember(Date createdAt) throws Exception {
        AVObject profile = AVObject.create("UserProfile");
        profile.put("userId", "u1");
        profile.put("isMain", 1);
        profile.put("nickName", "小明");
        profile.put("gender", 1);
        profile.put("height", 175);
        profile.put("goalWeight", 65f);
        profile.put("birthday", date(1990, 1, 1, 0));
        saveAt(profile, createdAt);
        List<AVObject> profiles = new ArrayList<>(Collections.singletonList(profile));
        CacheFactory.getInstance().setUserProfileList(profiles);
        CacheFactory.getInstance().setCurSelectUserProfile(profile);
        return profile;
    }

    /** Saves the object as if the backend had stored it at that time (null: now). */
    static AVObject saveAt(AVObject object, Date createdAt) throws Exception {
        Field field = AVObject.class.getDeclaredField("createdAt");
        field.setAccessible(true);
        field.set(object, createdAt);
        object.saveInBackground();
        idle();
        return object;
    }

    static Date date(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 0, 0);
        return c.getTime();
    }

    static Date daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTime();
    }

    static List<AVObject> find(String className) {
        final List<AVObject> result = new ArrayList<>();
        AVQuery<AVObject> query = AVQuery.getQuery(className);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                result.addAll(list);
            }
        });
        idle();
        return result;
    }

    /** A finger put down at fromX and moved to toX, at mid height. */
    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
