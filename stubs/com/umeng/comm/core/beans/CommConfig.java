// Stand-in for Umeng's community config: holds the logged-in community user, kept in the app's
// private preferences so a login survives a restart. As in the SDK, nobody logged in is an empty
// user without id, never null.
package com.umeng.comm.core.beans;

import android.content.Context;
import android.content.SharedPreferences;

public class CommConfig {
    private static final CommConfig INSTANCE = new CommConfig();
    private static final String PREFS = "umeng_comm_login";

    public CommUser loginedUser = new CommUser();
    private SharedPreferences prefs;

    public static CommConfig getConfig() {
        return INSTANCE;
    }

    /** Reads back the user saved by an earlier login (none on a fresh install). */
    public void load(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        loginedUser = new CommUser();
        String id = prefs.getString("id", null);
        if (id != null) {
            CommUser user = new CommUser(id);
            user.name = prefs.getString("name", null);
            user.iconUrl = prefs.getString("iconUrl", null);
            String gender = prefs.getString("gender", null);
            user.gender = gender == null ? null : CommUser.Gender.valueOf(gender);
            String source = prefs.getString("source", null);
            user.source = source == null ? null : Source.valueOf(source);
            loginedUser = user;
        }
    }

    /** Keeps the user (null logs out) and saves it. */
    public void setLoginedUser(CommUser user) {
        loginedUser = user == null ? new CommUser() : user;
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (user != null) {
            editor.putString("id", user.id)
                    .putString("name", user.name)
                    .putString("iconUrl", user.iconUrl)
                    .putString("gender", user.gender == null ? null : user.gender.name())
                    .putString("source", user.source == null ? null : user.source.name());
        }
        editor.apply();
    }
}
