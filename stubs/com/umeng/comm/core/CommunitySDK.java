// Stand-in for Umeng's hosted community SDK: the entry point the app initialises.
package com.umeng.comm.core;

import android.content.Context;

public interface CommunitySDK {
    void initSDK(Context context);
}
