// Stand-in for LeanCloud's AVAnalytics: analytics are not collected, and online config holds nothing.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class AVAnalytics {
    private static AVOnlineConfigureListener listener;

    public static void enableCrashReport(Context context, boolean enable) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setOnlineConfigureListener(AVOnlineConfigureListener l) {
        listener = l;
    }

    // No parameters are held, so nothing is received and the listener is not called.
    public static void updateOnlineConfig(Context context) {
    }

    public static String getConfigParams(Context context, String key) {
        return null;
    }
}
