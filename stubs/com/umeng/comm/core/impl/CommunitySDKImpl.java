// Stand-in for Umeng's hosted community SDK: keeps the application context it is started with.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

public class CommunitySDKImpl implements CommunitySDK {
    private static final CommunitySDKImpl INSTANCE = new CommunitySDKImpl();
    private Context context;

    public static CommunitySDKImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void initSDK(Context context) {
        this.context = context.getApplicationContext();
    }
}
