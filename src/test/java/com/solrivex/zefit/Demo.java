/*
 * Builds test data the way the app's screens would, by calling the backend client in the
 * background and then pumping the main looper until its callbacks have run. settle and waitFor are
 * the pump that everything else relies on. Each save, query and sign-up calls one of them before
 * returning, so its result is ready when the call returns. Records are ordered by createdAt
 * throughout, which is why weigh pauses before each save and saveAt can force a creation time. The
 * cache helpers write the same singleton the start screen fills, so they must run before a screen
 * that reads it is built.
 */
package com.solrivex.zefit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.solrivex.zefit.logic.cache.CacheFactory;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Accounts, members and records made through the backend replacement, as the app's own screens
 * make them, the cache as the start screen leaves it, and what the tests read back and wait for;
 * shared by the start command and the tests.
 */
public final class Demo {

    private Demo() {
    }

    /** Runs what the main looper holds, letting the app's worker threads post their answers. */
    public static void settle() {
        // Eight rounds of idling with 15 ms pauses give worker threads about 120 ms of real time
        // to post. A callback that posts a further task is picked up by the next round.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(15);
        }
        // A last idle runs whatever was posted during the final pause.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper 20 ms at a time until the condition holds; screens load data on worker threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 300 rounds, which is 6 s of looper time and at least 3 s of real sleep, before the
        // test fails. The condition is checked only after an idle, so even a condition that is
        // already true costs one 20 ms step.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real-time pause lets worker threads run, because idleFor only advances the
            // looper's clock.
            sleep(10);
        }
        fail("condition not reached");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it, so later sleeps return at once
            // and the caller can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /** The messages the app's toast shows now (ToastManager lists them in one toast). */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // Only the latest toast is read. With no toast, or one without a custom view, the returned
        // list is empty.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            ListView list = (ListView) toast.getView().findViewById(R.id.list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Rows are built from the adapter rather than read from the list's children, so
                // every message is found whether or not the list has laid it out.
                View item = list.getAdapter().getView(i, null, list);
                texts.add(((TextView) item.findViewById(R.id.toast_text)).getText().toString());
            }
        }
        return texts;
    }

    /** The first view under root that shows exactly this text, or null. */
    public static TextView textView(View root, String text) {
        // Depth-first, parent before children: the root itself is tested first, then each child
        // subtree in index order, and the first match wins. The text must match exactly,
        // whitespace included.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last SMS code the backend replacement sent to this phone (it logs each one). */
    public static String smsCode(String phone) {
        String code = null;
        // Scans every log line of the tag and keeps the last match, so a second request for the
        // same phone wins, and null is returned when none was logged. A line ending in ": 123456"
        // gives "123456", the text after the last space.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AVOSCloud")) {
            if (item.msg.startsWith("SMS code for " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** A user signed up by SMS code, without a password; left logged in. */
    public static AVUser signUp(String phone) {
        // The code request has no callback, and settle lets the backend log the code before
        // smsCode reads it.
        AVOSCloud.requestSMSCodeInBackground(phone, null);
        settle();
        // A one-slot array is used because the anonymous callback can only write to an effectively
        // final variable. It stays null if the callback has not run by the time settle returns,
        // and the error argument is ignored.
        final AVUser[] user = new AVUser[1];
        AVUser.signUpOrLoginByMobilePhoneInBackground(phone, smsCode(phone), new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser u, AVException e) {
                user[0] = u;
            }
        });
        settle();
        return user[0];
    }

    /** A user signed up by SMS code with a password, as RegisterActivity makes one; left logged in. */
    public static AVUser signUp(String phone, String password) {
        // The phone becomes the username so the pair can be typed into the login form. The change
        // goes through save, so it is sent and settled before this returns.
        AVUser user = signUp(phone);
        user.setUsername(phone);
        user.setPassword(password);
        return save(user);
    }

    /** A saved UserProfile of the user: born 1990-01-01, male. */
    public static AVObject profile(AVUser user, String nickName, int isMain, int height) {
        // Uses gender 1 and a midnight 1990-01-01 birthday. The profile is linked by the user's
        // objectId, which is set only after the sign-up has settled.
        return save(newProfile(user.getObjectId(), nickName, isMain, height, 1, date(1990, 1, 1, 0)));
    }

    /** A UserProfile not saved yet; gender 1 is male, 2 female. */
    public static AVObject newProfile(String userId, String nickName, int isMain, int height, int gender, Date birthday) {
        AVObject profile = AVObject.create("UserProfile");
        profile.put("userId", userId);
        profile.put("nickName", nickName);
        profile.put("isMain", isMain);
        profile.put("gender", gender);
        profile.put("height", height);
        profile.put("birthday", birthday);
        return profile;
    }

    /** Puts the member in the cache as the start screen does for a user with one member: listed and selected. */
    public static AVObject select(AVObject profile) {
        // A fresh one-element list replaces whatever list the cache held. The same object is both
        // listed and selected, so identity checks between the two hold.
        List<AVObject> profiles = new ArrayList<>();
        profiles.add(profile);
        CacheFactory.getInstance().setUserProfileList(profiles);
        CacheFactory.getInstance().setCurSelectUserProfile(profile);
        return profile;
    }

    /** A saved measurement of the member, a little later than any before it. */
    public static AVObject weigh(AVObject profile, float weight, float fat) {
        return weigh(profile, weight, fat, null);
    }

    /** A saved measurement of the member made at the given time (null: now, a little later than any before it). */
    public static AVObject weigh(AVObject profile, float weight, float fat, Date createdAt) {
        // The 5 ms pause keeps consecutive records' creation times apart, so ordering by createdAt
        // follows call order.
        sleep(5);
        AVObject record = AVObject.create("WeighDataModel");
        record.put("userProfileId", profile.getObjectId());
        record.put("weight", weight);
        record.put("fat", fat);
        // The other body values are fixed; only weight and fat vary between calls.
        record.put("water", 55f);
        record.put("muscle", 45f);
        record.put("bone", 3f);
        record.put("calories", 1500f);
        record.put("protein", 18f);
        record.put("visceraFat", 6f);
        return saveAt(record, createdAt);
    }

    /** Saves the object and lets the backend's answer arrive. */
    public static <T extends AVObject> T save(T object) {
        // The save is fire-and-forget, settle waits for its answer, and a failure is not reported
        // here.
        object.saveInBackground();
        settle();
        return object;
    }

    /** Saves a new object as if the backend had stored it at that time (null: now). */
    public static AVObject saveAt(AVObject object, Date createdAt) {
        try {
            // createdAt is a private field of AVObject, so it is written by reflection before the
            // save. A missing field surfaces as IllegalStateException.
            Field field = AVObject.class.getDeclaredField("createdAt");
            field.setAccessible(true);
            field.set(object, createdAt);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return save(object);
    }

    /** A time in the default time zone; month 1 is January. */
    public static Date date(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the minutes, seconds and milliseconds that set would otherwise leave at
        // their current values, so equal arguments give equal Dates. Calendar months are
        // zero-based: date(1990, 1, 1, 0) sets month 0, January.
        c.clear();
        c.set(year, month - 1, day, hour, 0, 0);
        return c.getTime();
    }

    /** The given days before today, at the given hour. */
    public static Date daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        // Adding to the day of month rolls over months and years, so 3 days before the 2nd lands
        // at the end of the previous month. Seconds and milliseconds stay as they are now.
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTime();
    }

    /** The given years and months before now, as a birthday of that age. */
    public static Date yearsAgo(int years, int months) {
        Calendar c = Calendar.getInstance();
        // Years are subtracted before months. yearsAgo(30, 6) is the moment 30 years and 6 months
        // ago, a birthday for someone aged 30 and a half today.
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.MONTH, -months);
        return c.getTime();
    }

    /** The user's profiles from the backend, oldest first, put in the cache as the start screen does. */
    public static List<AVObject> cacheProfiles(AVUser user) {
        // Results are oldest first, so the user's first profile is at index 0 of the cached list.
        List<AVObject> profiles = find("UserProfile", "userId", user.getObjectId());
        CacheFactory.getInstance().setUserProfileList(profiles);
        return profiles;
    }

    /** Every stored object of a class, oldest first. */
    public static List<AVObject> find(String className) {
        return find(AVQuery.<AVObject>getQuery(className).orderByAscending("createdAt"));
    }

    /** The stored objects of a class whose key equals the value, oldest first. */
    public static List<AVObject> find(String className, String key, Object value) {
        return find(AVQuery.<AVObject>getQuery(className).whereEqualTo(key, value).orderByAscending("createdAt"));
    }

    /** The stored objects of a class whose key equals the value, newest first. */
    public static List<AVObject> findNewestFirst(String className, String key, Object value) {
        return find(AVQuery.<AVObject>getQuery(className).whereEqualTo(key, value).orderByDescending("createdAt"));
    }

    private static List<AVObject> find(AVQuery<AVObject> query) {
        // Results arrive through the callback into this list. settle must run before returning, or
        // the list would still be empty.
        final List<AVObject> result = new ArrayList<>();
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
