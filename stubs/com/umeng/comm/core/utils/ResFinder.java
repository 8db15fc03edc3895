// Stand-in for Umeng's community resource finder: hands out the context the SDK was started with.
package com.umeng.comm.core.utils;

import android.content.Context;

public class ResFinder {
    private static Context context;

    public static void setApplicationContext(Context context) {
        ResFinder.context = context;
    }

    public static Context getApplicationContext() {
        return context;
    }
}
