/*
 * Sets up the process once at start: it keeps a static instance, starts logging, registers the
 * application context and a default crash handler, and prepares SD card folders. It then
 * initializes the cloud backend, the social sharing, community and device SDKs. Last, it fetches
 * the hardware list from the backend in the background into the in-memory cache and the local
 * device database.
 */
package com.solrivex.zefit.ui.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.zenmelin.service.base.SingletonFactory;
import com.zenmelin.service.log.LogLevel;
import com.zenmelin.service.log.Logger;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.common.exception.ExceptionHandler;
import com.solrivex.zefit.service.app.ApplicationServiceInfo;
import com.solrivex.zefit.service.config.ConfigInfo;
import com.solrivex.zefit.service.init.FileInitEngine;
import com.solrivex.zefit.service.utils.sdcardspace.SDCardUtils;
import com.solrivex.zefit.logic.common.Constants;
import com.solrivex.ztfit.db.DeviceDBHelper;
import com.solrivex.ztfit.db.model.BLEDevice;
import com.solrivex.ztfit.device.BaseDevice;

import java.util.ArrayList;
import java.util.List;

public class ZifitApplication extends Application {

    private static final String TAG = ZifitApplication.class.getSimpleName();

    private static ZifitApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs once per process, so an existing instance means this class was
        // constructed again, and startup fails fast.
        if (instance != null) {
            throw new IllegalStateException("Not a singleton");
        }

        instance = this;

        // A logger setup failure is only printed, so startup continues.
        try {
            Logger.initLogger(ConfigInfo.logRoot.getDefaultValue(),
                    Long.valueOf(ConfigInfo.logFileMaxSize.getDefaultValue()),
                    LogLevel.Info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApplicationServiceInfo applicationInfo = SingletonFactory.getInstance(ApplicationServiceInfo.class);
        applicationInfo.setApplicationContext(this.getApplicationContext());

        // Uncaught exceptions on threads that have no handler of their own go to the shared
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(SingletonFactory.getInstance(ExceptionHandler.class));

        if (SDCardUtils.checkSDCardOK()) {
            FileInitEngine.initSdcardDir();
        }
        config();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static ZifitApplication getInstance() {
        return instance;
    }

    private void config()
    {
        AVOSCloud.initialize(this, "YOUR_APP_ID", "YOUR_APP_KEY");
        AVAnalytics.enableCrashReport(this, true);
        PlatformConfig.setWeixin(Constants.WECHAT_APP_KEY, Constants.WECHAT_APP_SECRECT);
        PlatformConfig.setSinaWeibo(Constants.SINA_APP_KEY, Constants.SINA_APP_SECRECT, "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone(Constants.QQ_APP_KEY, Constants.QQ_APP_SECRECT);
        Config.DEBUG = true;

        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        mCommSDK.initSDK(this);

        // 设备初始化
        BaseDevice.init(this);

        // Uses the network first and falls back to the cached result if the request fails.
        AVQuery<AVObject> query = AVQuery.getQuery("CompanyHardware");
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);

        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    // The list is cached as returned, even when it is empty.
                    CacheFactory.getInstance().setHardwareList(list);
                    if(list!= null && list.size() != 0) {
                        List<BLEDevice> devices = new ArrayList<>();
                        for (AVObject object : list){
                            // Rows whose deviceName is missing or empty are skipped, and names are
                            // lowercased, so "ZF-Band" is stored as "zf-band".
                            if (object.getString("deviceName") != null && object.getString("deviceName").length() > 0)
                                devices.add(new BLEDevice(object.getString("deviceName").toLowerCase(), object.getString("deviceType")));
                        }
                        // Runs for any non-empty result, even when every row was skipped and
                        // devices is empty.
                        DeviceDBHelper.Companion.getInstance(ZifitApplication.this).saveDevice(devices);

                    }
                }
            }
        });

        AVAnalytics.updateOnlineConfig(this);
    }
}
