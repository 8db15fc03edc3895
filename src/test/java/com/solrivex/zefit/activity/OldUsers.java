package com.solrivex.zefit.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.solrivex.zefit.util.Logic;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Users and profiles of the older screens, made through the backend replacement. */
final class OldUsers {
    private OldUsers() {
    }

    /** Runs the backend's answers and the screens' posts. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last SMS code the backend sent to the phone. */
    static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AVOSCloud")) {
            if (item.msg.startsWith("SMS code for " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** Signs a phone user up by SMS code with a password; the user stays logged in. */
    static AVUser signUp(String phone, String password) {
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
        user[0].setPassword(password);
        user[0].saveInBackground();
        settle();
        return user[0];
    }

    /** Saves a UserProfile of the logged-in user. */
    static AVObject profile(String nickName, int isMain, int height, int gender) {
        AVObject profile = AVObject.create("UserProfile");
        profile.put("userId", AVUser.getCurrentUser().getObjectId());
        profile.put("nickName", nickName);
        profile.put("isMain", isMain);
        profile.put("height", height);
        profile.put("gender", gender);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        profile.put("birthday", birthday.getTime());
        profile.put("relationShip", isMain > 0 ? "本人" : "家人");
        profile.saveInBackground();
        settle();
        return profile;
    }

    /** Sets up the older logic as the first older screen does, with the user's profiles loaded. */
    static Logic logic() {
        Logic logic = Logic.getDefault(RuntimeEnvironment.getApplication());
        settle();
        return logic;
    }

    /** The stored rows of a class. */
    static List<AVObject> rows(String className) {
        final List<AVObject> rows = new ArrayList<>();
        AVQuery.<AVObject>getQuery(className).findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                rows.addAll(list);
            }
        });
        settle();
        return rows;
    }
}
