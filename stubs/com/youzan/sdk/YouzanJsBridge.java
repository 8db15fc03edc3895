// Stand-in for Youzan's shop SDK: the object the shop page talks to; the plain stand-in passes nothing on.
package com.youzan.sdk;

import android.app.Activity;

public class YouzanJsBridge {
    private final Activity activity;

    public YouzanJsBridge(Activity activity) {
        this.activity = activity;
    }
}
