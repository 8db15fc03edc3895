/*
 * Shows that the cache manager keeps the selected member, the latest weights and the unit across a
 * new singleton and a re-initialized backend client, while the profile list must be loaded again
 * from the backend. The profiles are saved and the main looper idled first, so their object ids
 * exist before weights are keyed by them. After the restart the selection is empty until the
 * reloaded list is set, then it comes back by identity with the saved member.
 */
package com.solrivex.zefit.logic.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.logic.cache.interfaces.ICacheManager;
import com.solrivex.ztfit.device.WeightData;
import com.zenmelin.service.base.SingletonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheRestartTest {

    /**
     * Builds an unsaved UserProfile for user "u1"; an isMain of 1 marks the member that
     * getMainUserProfile returns.
     */
    private static AVObject profile(String name, int isMain) throws AVException {
        AVObject profile = AVObject.create("UserProfile");
        profile.put("userId", "u1");
        profile.put("nickName", name);
        profile.put("isMain", isMain);
        return profile;
    }

    private static WeightData weight(float kg) {
        WeightData data = new WeightData();
        data.setWeight(kg);
        return data;
    }

    /** The profiles as the start screen loads them from the backend. */
    private static List<AVObject> loadProfiles() {
        // Queries the backend each time, so after a restart it returns fresh objects, not the ones
        // held before.
        return Demo.find("UserProfile", "userId", "u1");
    }

    @Test
    public void profilesSelectedMemberAndLatestWeightsOutliveARestart() throws Exception {
        AVObject main = profile("me", 1);
        AVObject child = profile("kid", 0);
        main.saveInBackground();
        child.saveInBackground();
        // The saves run in the background; idling lets them finish so main has an object id when
        // it keys a weight below.
        shadowOf(Looper.getMainLooper()).idle();

        ICacheManager cache = CacheFactory.getInstance();
        cache.setUserProfileList(loadProfiles());
        cache.setCurSelectUserProfile(child);
        cache.putWeightData(main.getObjectId(), weight(70f));
        // The keyless putWeightData keeps a separate latest weight of 30 kg, read back by the
        // keyless getWeightData, apart from the 70 kg keyed to main.
        cache.putWeightData(weight(30f));
        cache.setUnit(2);

        // A new process: the backend re-reads its storage, the singletons are made anew.
        SingletonFactory.releaseCache();
        AVOSCloud.initialize(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_KEY");
        cache = CacheFactory.getInstance();
        // A fresh cache has no selected member until a profile list is set; after
        // setUserProfileList the stored selection resolves to "kid".
        assertNull(cache.getCurSelectUserProfile());
        cache.setUserProfileList(loadProfiles());

        assertEquals(2, cache.getUserProfileList().size());
        assertEquals(main, cache.getMainUserProfile());
        assertEquals("kid", cache.getCurSelectUserProfile().getString("nickName"));
        assertEquals(30f, cache.getWeightData().getWeight(), 0.001f);
        assertEquals(70f, cache.getWeightData(main.getObjectId()).getWeight(), 0.001f);
        assertEquals(2, cache.getUnit());
    }
}
