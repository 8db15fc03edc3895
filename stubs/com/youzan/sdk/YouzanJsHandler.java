// Stand-in for Youzan's shop SDK (a web shop bridged to the app): what the shop page asks of the app.
package com.youzan.sdk;

public interface YouzanJsHandler {
    void onGetShareData(YouzanShareData data);

    void onCheckUserInfo();

    void onWebReady();
}
