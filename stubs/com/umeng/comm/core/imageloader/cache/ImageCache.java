// Stand-in for Umeng's community image cache: only the context the SDK sets when started.
package com.umeng.comm.core.imageloader.cache;

import android.content.Context;

public class ImageCache {
    public static Context mContext;
}
