// Stand-in helper for Umeng's share SDK: no platform app is ever installed, so every request
// answers through its listener's error callback, posted on the main Looper as the SDK does.
package com.umeng.socialize;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class NotInstalled {
    /** The SDK's words when the platform's app is missing. */
    static final String MESSAGE = "错误码：2008 错误信息：未安装该客户端";

    private NotInstalled() {
    }

    /** The error handed to a listener; logged under the SDK's tag, as the SDK logs its errors. */
    static Throwable error(SHARE_MEDIA platform) {
        Log.e("umengsocial", platform + " " + MESSAGE);
        return new Throwable(MESSAGE);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
