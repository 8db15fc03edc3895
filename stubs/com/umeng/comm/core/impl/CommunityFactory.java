// Stand-in for Umeng's hosted community SDK: hands out the one community SDK instance.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

public class CommunityFactory {
    public static CommunitySDK getCommSDK(Context context) {
        return CommunitySDKImpl.getInstance();
    }
}
