/*
 * Runs once per process start to set up shared services before any activity. It initializes the
 * cloud SDK, crash reporting and the Logic singleton in that order, because the queries and
 * getDefault() calls below depend on them. It then fills the BaseDevice name registry from the
 * hardware list Logic already holds. A background HardwareModel query later clears and rebuilds
 * that registry and stores the fresh list back in Logic. It also loads the shop URL, checks for
 * updates, saves the push installation, and adds a login implementation only when profiles are
 * already present.
 */
package com.solrivex.zefit;

import android.support.multidex.MultiDexApplication;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.GetCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.update.UmengUpdateAgent;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitLoginImpl;
import com.solrivex.ztfit.device.BaseDevice;
import com.solrivex.ztfit.device.WeightDevice;
import com.solrivex.ztfit.device.XWeightDevice;

import java.util.List;

public class ZefitApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        config();
    }

    private void config() {
        // Gives Glide a dedicated view-tag id so its request tags do not clash with other uses of
        // View.setTag.
        ViewTarget.setTagId(R.id.glide_request);

        AVOSCloud.initialize(this, "YOUR_AVOS_APP_ID",
                "YOUR_AVOS_APP_KEY");

        AVAnalytics.enableCrashReport(this, true);

        // The only call here that passes a Context; it comes before any no-argument getDefault()
        // below.
        Logic.getDefault(this);

        AVQuery<AVObject> query = AVQuery.getQuery("StoreModel");
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        // Only the first StoreModel object is read; on error the shop URL in Logic is left as it
        // was.
        query.getFirstInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject avObject, AVException e) {
                if (e==null) {
                    String url = avObject.getString("shopURL");
                    Logic.getDefault().setShopUrl(url);
                }
            }
        });

        // Uses the list Logic holds at this point, which is the one the HardwareModel callback
        // below stores. With no entries, only the NS and YX names map to WeightDevice.
        List<AVObject> hardwares = Logic.getDefault().getHardwareList();
        if (hardwares == null || hardwares.size() == 0) {
            BaseDevice.register("NS", WeightDevice.class);
            BaseDevice.register("YX", WeightDevice.class);
        } else {
            for (AVObject hardware : hardwares) {
                String name = hardware.getString("name");
                BaseDevice.register(name, WeightDevice.class);
            }
        }
        // These two registrations run on both branches, so VScale and NS are mapped even when the
        // hardware list omits them.
        BaseDevice.register("VScale", XWeightDevice.class);
        BaseDevice.register("NS",WeightDevice.class);

        AVQuery<AVObject> query2 = AVQuery.getQuery("HardwareModel");
        query2.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query2.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e==null) {
                    Logic.getDefault().setHardwareList(list);
                    // Clearing first drops names registered at startup that the server list no
                    // longer contains; the rebuild then follows the same rules as the synchronous
                    // step above.
                    BaseDevice.clearRegister();
                    if (list == null || list.size() == 0) {
                        BaseDevice.register("NS", WeightDevice.class);
                        BaseDevice.register("YX", WeightDevice.class);
                    } else {
                        for (AVObject hardware : list) {
                            String name = hardware.getString("name");
                            BaseDevice.register(name, WeightDevice.class);
                        }
                    }
                    BaseDevice.register("NS",WeightDevice.class);
                    BaseDevice.register("VScale",XWeightDevice.class);
                }

            }
        });

        UmengUpdateAgent.update(this);
        AVInstallation.getCurrentInstallation().saveInBackground();

        List<AVObject> list = Logic.getDefault().getUserProfiles();
        if (list!=null&&list.size()>0) {
            // A ZefitLoginImpl is added only when Logic already holds at least one user profile at
            // this point in startup.
            LoginSDKManager.getInstance().addAndUse(new ZefitLoginImpl());
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
