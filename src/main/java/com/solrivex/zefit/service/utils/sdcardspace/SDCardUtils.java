/*
 * Resolves the app's storage locations and reports external storage state through Android's
 * Environment and the application Context.
 */
package com.solrivex.zefit.service.utils.sdcardspace;

import android.content.Context;
import android.os.Environment;

import com.zenmelin.service.base.SingletonFactory;
import com.solrivex.zefit.service.app.ApplicationServiceInfo;

/**
 * SD卡工具类
 */
public class SDCardUtils {

    /**
     * 获取项目文件主目录（内部sd卡路径）
     * 
     * @return
     */
    public static String getRootInternalDir() {
        // A trailing slash is included so that callers such as InternalStorageFileDirectory can
        // append relative folders directly.
        return Environment.getExternalStorageDirectory().getPath() + "/longtuoa/";
    }
    
    /**
     * 获取应用程序数据路径
     * @param dbName
     * @return
     */
    public static String getAppDataDir(String dbName) {
        // The Context comes from the ApplicationServiceInfo singleton; getDatabasePath gives the
        // app-private path for the named database, not a path on external storage.
        Context context = SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext();
        return context.getDatabasePath(dbName).getAbsolutePath();
    }

    /**
     * 获取当前SDCard状态
     * @return
     */
    public static String getSDCardStatus() {
        return Environment.getExternalStorageState();
    }

    /**
     * 检查SDCard是否就绪
     * @return
     */
    public static boolean checkSDCardOK() {
        // True only for MEDIA_MOUNTED, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) or a removed
        // card yields false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
