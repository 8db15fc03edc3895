// Stand-in for Umeng's community helpers: login state, logout and a list check.
package com.umeng.comm.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;

import java.util.List;

public class CommonUtils {
    /** Whether a community login has completed (and not been logged out). */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(CommConfig.getConfig().loginedUser.id);
    }

    public static void logout() {
        CommConfig.getConfig().setLoginedUser(null);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
