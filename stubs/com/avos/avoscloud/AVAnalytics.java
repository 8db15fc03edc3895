// Stand-in for LeanCloud's AVAnalytics: analytics are not collected, and online config holds nothing.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class AVAnalytics {
    private static AVOnlineConfigureListener listener;
    // The online parameters held: none, as nothing is set on a console here.
    private static final JSONObject params = new JSONObject();

    public static void enableCrashReport(Context context, boolean enable) {
    }

    /**
     * Does nothing here; LeanCloud's AVAnalytics records the start of the activity's session.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setOnlineConfigureListener(AVOnlineConfigureListener l) {
        listener = l;
    }

    // The fetch is done at once: the listener set now hears the parameters held, on the main thread.
    public static void updateOnlineConfig(Context context) {
        final AVOnlineConfigureListener l = listener;
        if (l != null) Store.post(() -> l.onDataReceived(params));
    }

    public static String getConfigParams(Context context, String key) {
        return params.optString(key, null);
    }
}
