package com.solrivex.zefit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Accounts and records made through the backend replacement, as the app's own screens make them;
 * shared by the start command and the tests.
 */
public final class Demo {

    private Demo() {
    }

    /** Runs what the main looper holds, letting the app's worker threads post their answers. */
    public static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages the app's toast shows now (ToastManager lists them in one toast). */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            ListView list = (ListView) toast.getView().findViewById(R.id.list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View item = list.getAdapter().getView(i, null, list);
                texts.add(((TextView) item.findViewById(R.id.toast_text)).getText().toString());
            }
        }
        return texts;
    }

    /** The last SMS code the backend replacement sent to this phone (it logs each one). */
    public static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AVOSCloud")) {
            if (item.msg.startsWith("SMS code for " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** A user signed up by SMS code with a password, as RegisterActivity makes one; left logged in. */
    public static AVUser signUp(String phone, String password) {
        AVOSCloud.requestSMSCodeInBackground(phone, null);
        settle();
        final AVUser[] user = new AVUser[1];
        AVUser.signUpOrLoginByMobilePhoneInBackground(phone, smsCode(phone), new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser u, AVException e) {
                user[0] = u;
            }
        });
        settle();
        user[0].setUsername(phone);
        user[0].setPassword(password);
        user[0].saveInBackground();
        settle();
        return user[0];
    }

    /** A saved UserProfile of the user: born 1990-01-01, male. */
    public static AVObject profile(AVUser user, String nickName, int isMain, int height) {
        AVObject profile = AVObject.create("UserProfile");
        profile.put("userId", user.getObjectId());
        profile.put("nickName", nickName);
        profile.put("isMain", isMain);
        profile.put("gender", 1);
        profile.put("height", height);
        Calendar birthday = Calendar.getInstance();
        birthday.set(1990, Calendar.JANUARY, 1, 0, 0, 0);
        profile.put("birthday", birthday.getTime());
        profile.saveInBackground();
        settle();
        return profile;
    }

    /** A saved measurement of the member, a little later than any before it. */
    public static AVObject weigh(AVObject profile, float weight, float fat) {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AVObject record = AVObject.create("WeighDataModel");
        record.put("userProfileId", profile.getObjectId());
        record.put("weight", weight);
        record.put("fat", fat);
        record.put("water", 55f);
        record.put("muscle", 45f);
        record.put("bone", 3f);
        record.put("calories", 1500f);
        record.put("protein", 18f);
        record.put("visceraFat", 6f);
        record.saveInBackground();
        settle();
        return record;
    }

    /** The user's profiles from the backend, oldest first, put in the cache as the start screen does. */
    public static List<AVObject> cacheProfiles(AVUser user) {
        List<AVObject> profiles = find("UserProfile", "userId", user.getObjectId());
        CacheFactory.getInstance().setUserProfileList(profiles);
        return profiles;
    }

    /** The stored objects of a class whose key equals the value, oldest first. */
    public static List<AVObject> find(String className, String key, Object value) {
        final List<AVObject> result = new ArrayList<>();
        AVQuery<AVObject> query = AVQuery.getQuery(className);
        query.whereEqualTo(key, value);
        query.orderByAscending("createdAt");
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
