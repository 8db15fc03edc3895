// Stand-in for Youzan's shop SDK: helpers that tell the shop page about the app's user; plain, they tell it nothing.
package com.youzan.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public class YouzanJsHelper {
    public static void passUserInfoToJs(WebView webView, String userId, String nickName, String userName,
                                        int gender, String telephone, String avatar) {
    }

    public static void setWebReady(WebView webView) {
    }

    /** A WeChat pay link is handed to WeChat (true); any other URL is left to the caller (false). */
    public static boolean handlerWapWeixinPay(Activity activity, String url) {
        if (url == null || !url.startsWith("weixin://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // WeChat is not installed.
        }
        return true;
    }
}
