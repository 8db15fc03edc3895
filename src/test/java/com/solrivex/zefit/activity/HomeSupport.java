package com.solrivex.zefit.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.solrivex.zefit.util.Logic;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** A logged-in user with profiles and records, made through the backend replacement, for the home screen. */
final class HomeSupport {
    private HomeSupport() {
    }

    /** Runs the backend's answers and the screens' posts, delayed ones included. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /** Signs a phone user up by SMS code; the user stays logged in. */
    static AVUser signUp(String phone) {
        AVOSCloud.requestSMSCodeInBackground(phone, null);
        settle();
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AVOSCloud")) {
            if (item.msg.startsWith("SMS code for " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        final AVUser[] user = new AVUser[1];
        AVUser.signUpOrLoginByMobilePhoneInBackground(phone, code, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser u, AVException e) {
                user[0] = u;
            }
        });
        settle();
        return user[0];
    }

    /** Saves a UserProfile of the logged-in user, 30 years old. */
    static AVObject profile(String nickName, int isMain, int height, int gender) {
        AVObject profile = AVObject.create("UserProfile");
        profile.put("userId", AVUser.getCurrentUser().getObjectId());
        profile.put("nickName", nickName);
        profile.put("isMain", isMain);
        profile.put("height", height);
        profile.put("gender", gender);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.MONTH, -1);
        profile.put("birthday", birthday.getTime());
        profile.saveInBackground();
        settle();
        return profile;
    }

    /** The older logic as the older start screen leaves it: the user's profiles loaded, one selected. */
    static Logic logic(String selectedNick) {
        Logic logic = Logic.getDefault(RuntimeEnvironment.getApplication());
        settle();
        for (AVObject p : logic.getUserProfiles()) {
            if (selectedNick.equals(p.getString("nickName"))) {
                logic.setSelectedUserProfile(p);
            }
        }
        return logic;
    }

    /** A new object made at the given time (the backend keeps a given createdAt). */
    static AVObject create(String className, Date createdAt) throws Exception {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return AVObject.parseAVObject(
                "{\"className\":\"" + className + "\",\"createdAt\":\"" + iso.format(createdAt) + "\"}");
    }

    /** A scale record of the profile made at the given time. */
    static AVObject record(AVObject profile, float weight, float fat, Date createdAt) throws Exception {
        AVObject record = create("WeighDataModel", createdAt);
        record.put("userProfileId", profile.getObjectId());
        record.put("weight", weight);
        record.put("fat", fat);
        record.put("water", 55f);
        record.put("muscle", 33f);
        record.put("bone", 2.8f);
        record.put("visceraFat", 8);
        record.put("calories", 1600);
        record.saveInBackground();
        settle();
        return record;
    }

    /** A time of the current year, days ago from today at the given hour. */
    static Date daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTime();
    }

    /** The stored rows of a class matching key = value (all rows when key is null). */
    static List<AVObject> rows(String className, String key, Object value) {
        final List<AVObject> rows = new ArrayList<>();
        AVQuery<AVObject> query = AVQuery.getQuery(className);
        if (key != null) {
            query.whereEqualTo(key, value);
        }
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                rows.addAll(list);
            }
        });
        settle();
        return rows;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list's row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses the positive button of the confirmation just shown. */
    static void confirm() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }
}
