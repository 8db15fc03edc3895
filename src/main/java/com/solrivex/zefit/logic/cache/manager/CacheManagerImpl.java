/*
 * Caches user and device state in memory and mirrors most of it into SharedPreferences through the
 * manager fetched at construction. The profile list, hardware list and cmClass live only in memory
 * and must be set before the methods that iterate them run. The main and selected profiles are
 * derived lazily from the profile list and stay cached until clearUser. String settings share one
 * pattern: setters write both the field and the preference, and getters go to the preference only
 * while the field is empty. Weight readings form one JSON map keyed by profile object id, loaded
 * lazily and rewritten whole on each put.
 */
package com.solrivex.zefit.logic.cache.manager;

import android.text.TextUtils;

import com.avos.avoscloud.AVObject;
import com.zenmelin.service.log.Logger;
import com.zenmelin.service.utils.json.FastJsonUtil;
import com.solrivex.zefit.logic.cache.interfaces.ICacheManager;
import com.solrivex.zefit.service.utils.store.SharedPreferencesKeyInfo;
import com.solrivex.zefit.service.utils.store.SharedPreferencesManager;
import com.solrivex.zefit.service.utils.store.SharedPreferencesManagerFactory;
import com.solrivex.zefit.ui.common.tools.ZefitControlManager;
import com.solrivex.ztfit.device.WeightData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheManagerImpl implements ICacheManager {
    /**
     * Assigned by reference in setUserProfileList, so add, remove and update change the caller's
     * own list object.
     */
    private List<AVObject> userProfiles;
    private List<AVObject> hardwareList;
    private AVObject mainProfile;//默认用户
    private AVObject curSelectUserProfile;
    /**
     * Position of the selected profile in userProfiles, persisted under selectedIndex; it is 0
     * when nothing is stored.
     */
    private int selectedProfileIndex = 0;
    private String deviceName;
    private int theme = -1;
    /**
     * Fallback that getUnit returns only while no unit preference exists.
     */
    private int unit = 1;
    private SharedPreferencesManager sharePrefManager;
    /**
     * Maps a profile object id to that profile's WeightData as a JSON string; it stays null until
     * first loaded from preferences.
     */
    private Map<String, String> weightDataMap;
    private String curCompany;
    private String curLogo;
    private String weibo;
    private List<AVObject> cmClass;
    private String address;
    private String wechat;
    private String screen;

    public CacheManagerImpl() {
        sharePrefManager = SharedPreferencesManagerFactory.getSharedPreferencesManager();
    }

    @Override
    public void clearUser() {
        // Requires setUserProfileList to have run first. Also clears every stored preference,
        // including the selected index, unit and weight data; the unit is back to kg.
        userProfiles.clear();
        // The main and selected profiles belong to the user who leaves, so the next user's list
        // picks them anew.
        mainProfile = null;
        curSelectUserProfile = null;
        unit = 1;
        weightDataMap = null;
        sharePrefManager.clear();
    }

    @Override
    public void setUserProfileList(List<AVObject> userProfileList) {
        userProfiles = userProfileList;
    }

    @Override
    public List<AVObject> getUserProfileList() {
        return userProfiles;
    }

    /**
     * Skips an item the list already contains by equals, so repeated adds keep one copy; the list
     * must have been set.
     */
    @Override
    public void addUserProfile(AVObject addUserItem) {
        if (!userProfiles.contains(addUserItem)) {
            userProfiles.add(addUserItem);
        }
    }

    @Override
    public void removeUserProfile(AVObject removeUserItem) {
        // Null items and items absent from the list are ignored.
        if (null != removeUserItem) {
            if (userProfiles.contains(removeUserItem)) {
                userProfiles.remove(removeUserItem);
            }
        }
    }

    @Override
    public AVObject getMainUserProfile() {
        // Resolves once and then caches: the first profile with isMain above 0 wins. If none is
        // flagged, the first profile is made main and saved in the background. A null or empty
        // list gives null and is retried on later calls.
        if (null == mainProfile) {
            if (userProfiles != null) {
                for (AVObject userProfile : userProfiles) {
                    int isMain = userProfile.getInt("isMain");
                    if (isMain > 0) {
                        mainProfile = userProfile;
                        break;
                    }
                }
                if (mainProfile == null) {
                    if (userProfiles.size() > 0) {
                        mainProfile = userProfiles.get(0);
                        mainProfile.put("isMain", 1);
                        mainProfile.saveInBackground();
                    }
                }
            }
        }
        return mainProfile;
    }

    @Override
    public AVObject getCurSelectUserProfile() {
        // The stored index is re-read on every call, but it picks a profile only while none is
        // cached; an index past the end, e.g. 3 with two profiles, falls back to profile 0.
        Integer index = sharePrefManager.getValue(SharedPreferencesKeyInfo.selectedIndex, Integer.class);
        if (index != null) {
            selectedProfileIndex = index;
        } else {
            selectedProfileIndex = 0;
        }
        if (curSelectUserProfile == null) {
            if (userProfiles != null && userProfiles.size() > 0) {
                if (userProfiles.size() > selectedProfileIndex) {
                    curSelectUserProfile = userProfiles.get(selectedProfileIndex);
                } else {
                    curSelectUserProfile = userProfiles.get(0);
                }
            }
        }
        return curSelectUserProfile;
    }

    @Override
    public void setCurSelectUserProfile(AVObject selectedObject) {
        // Matches by case-insensitive object id; if no id matches, the previous index is stored
        // unchanged, yet the given object still becomes the selection.
        int i = 0;
        for (AVObject o : userProfiles) {
            if (o.getObjectId().equalsIgnoreCase(selectedObject.getObjectId())) {
                selectedProfileIndex = i;
                break;
            }
            i++;
        }
        sharePrefManager.setValue(SharedPreferencesKeyInfo.selectedIndex, selectedProfileIndex);
        curSelectUserProfile = selectedObject;
    }

    @Override
    public void updateUserProfile(AVObject updateUserProfile) {

        // The getters run first so the cached main and selected profiles are resolved before
        // comparing; a match is replaced by the new object, and for the selection its index is
        // also re-stored.
        if (updateUserProfile.equals(getMainUserProfile())) {
            mainProfile = updateUserProfile;
        }

        if (updateUserProfile.equals(getCurSelectUserProfile())) {
            setCurSelectUserProfile(updateUserProfile);
        }

        // Replaces the equal entry in place, or appends when the list holds none.
        int indexOf = userProfiles.indexOf(updateUserProfile);
        if (indexOf != -1)
            userProfiles.set(indexOf, updateUserProfile);
        else
            userProfiles.add(updateUserProfile);
    }

    @Override
    public void setCurDeviceName(String deviceName) {
        this.deviceName = deviceName;
        sharePrefManager.setValue(SharedPreferencesKeyInfo.deviceName, deviceName);
    }

    @Override
    public String getCurDeviceName() {
        // Falls back to the stored name while the field is null or empty, as it is in a fresh
        // instance.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = sharePrefManager.getValue(SharedPreferencesKeyInfo.deviceName, String.class);
        }
        return deviceName;
    }

    @Override
    public List<AVObject> getHardwareList() {
        return hardwareList;
    }

    @Override
    public void setHardwareList(List<AVObject> hardwareList) {
        this.hardwareList = hardwareList;
        // Persists the set of each record's toString text, rendered with Set.toString, so records
        // with equal text collapse to one; a null or empty list stores an empty string instead.
        // Only the in-memory list is read back.
        if (hardwareList != null && !hardwareList.isEmpty()) {
            Set<String> set = new HashSet<>();
            for (AVObject hd : hardwareList) {
                set.add(hd.toString());
            }
            SharedPreferencesManagerFactory.getSharedPreferencesManager().setValue(SharedPreferencesKeyInfo.hardWares, set.toString());
        } else {
            SharedPreferencesManagerFactory.getSharedPreferencesManager().setValue(SharedPreferencesKeyInfo.hardWares, "");
        }
    }

    @Override
    public AVObject getHardware(String name) throws Exception {

        // Without a list or a name there is no lookup, and the result is null rather than the
        // exception.
        if (hardwareList == null || hardwareList.isEmpty() || TextUtils.isEmpty(name)) {
            return null;
        }

        for (AVObject hd : hardwareList) {
            String n = hd.getString("name");
            // Prefix match on the queried name: a hardware named "AB" matches a device "AB-01",
            // and the first match in list order wins.
            if (name.startsWith(n)) {
                return hd;
            }
        }

        // Unmatched names starting with VSCALE give null, and any other unmatched name throws, so
        // callers must handle both outcomes.
        if (name.startsWith("VSCALE")) {
            return null;
        } else {
            throw new Exception("NO device");
        }

    }

    @Override
    public void setUnit(int unit) {
        // The notification fires after the preference write, so a getUnit call it triggers already
        // reads the new value.
        this.unit = unit;
        sharePrefManager.setValue(SharedPreferencesKeyInfo.unit, unit);
        ZefitControlManager.changeUnitNotify();
    }

    @Override
    public int getUnit() {
        // A stored preference overrides the field whenever present, so the field matters only
        // before any unit is saved or after clearUser.
        Integer index = sharePrefManager.getValue(SharedPreferencesKeyInfo.unit, Integer.class);
        if (index != null) {
            unit = index;
        }

        return unit;
    }

    @Override
    public void putWeightData(String userProfileId, WeightData weightData) {
        // Loads the stored map on first use, or starts an empty one, so a put never drops entries
        // saved earlier.
        if (weightDataMap == null) {
            String weightDataStr = sharePrefManager.getValue(SharedPreferencesKeyInfo.weightData, String.class);
            if (!TextUtils.isEmpty(weightDataStr)) {
                weightDataMap = FastJsonUtil.fromJson(weightDataStr, HashMap.class);
            } else {
                weightDataMap = new HashMap<>();
            }
        }


        // Each profile keeps only its latest reading; the whole map is then rewritten to
        // preferences as JSON.
        weightDataMap.put(userProfileId, FastJsonUtil.toJson(weightData));

        sharePrefManager.setValue(SharedPreferencesKeyInfo.weightData, FastJsonUtil.toJson(weightDataMap));
    }

    @Override
    public void putWeightData(WeightData weightData) {
        Logger.i("cache", "cache weight data = " + weightData, false);
        // Requires a selectable profile, since the id is read from getCurSelectUserProfile without
        // a null check.
        String user = getCurSelectUserProfile().getObjectId();
        putWeightData(user, weightData);
    }

    @Override
    public WeightData getWeightData(String userProfileId) {
        WeightData weightData = null;
        // Unlike putWeightData, an empty store leaves the map null here, so the next call reads
        // preferences again.
        if (weightDataMap == null) {
            String weightDataStr = sharePrefManager.getValue(SharedPreferencesKeyInfo.weightData, String.class);
            if (!TextUtils.isEmpty(weightDataStr)) {
                weightDataMap = FastJsonUtil.fromJson(weightDataStr, HashMap.class);
            }
        }

        // A profile with no stored reading yields null.
        if (weightDataMap != null && !TextUtils.isEmpty(weightDataMap.get(userProfileId))) {
            weightData = FastJsonUtil.fromJson(weightDataMap.get(userProfileId), WeightData.class);
        }

        return weightData;
    }

    @Override
    public WeightData getWeightData() {
        // With no selected profile the result is null rather than an error.
        if (getCurSelectUserProfile() == null) {
            return null;
        }
        String user = getCurSelectUserProfile().getObjectId();
        return getWeightData(user);
    }

    @Override
    public String getCurCompany() {
        // Same lazy read as the other string settings: an empty field is refilled from the company
        // preference.
        if (TextUtils.isEmpty(curCompany)) {
            curCompany = sharePrefManager.getValue(SharedPreferencesKeyInfo.company, String.class);
        }
        return curCompany;
    }

    @Override
    public void setCurCompany(String company) {
        curCompany = company;
        sharePrefManager.setValue(SharedPreferencesKeyInfo.company, company);
    }

    @Override
    public String getCurLogo() {
        if (TextUtils.isEmpty(curLogo)) {
            curLogo = sharePrefManager.getValue(SharedPreferencesKeyInfo.logo, String.class);
        }
        return curLogo;
    }

    @Override
    public void setCurLogo(String logo) {
        curLogo = logo;
        sharePrefManager.setValue(SharedPreferencesKeyInfo.logo, logo);
    }


    @Override
    public String getWechat() {
        if (TextUtils.isEmpty(wechat)) {
            wechat = sharePrefManager.getValue(SharedPreferencesKeyInfo.wechat, String.class);
        }
        return wechat;
    }

    @Override
    public void setWechat(String wechat) {
        this.wechat = wechat;
        sharePrefManager.setValue(SharedPreferencesKeyInfo.wechat, wechat);
    }

    @Override
    public String getWeibo() {
        if (TextUtils.isEmpty(weibo)) {
            weibo = sharePrefManager.getValue(SharedPreferencesKeyInfo.weibo, String.class);
        }
        return weibo;
    }

    @Override
    public void setWeibo(String logo) {
        weibo = logo;
        sharePrefManager.setValue(SharedPreferencesKeyInfo.weibo, logo);
    }

    @Override
    public void setCMClass(List<AVObject> cmClass) {
        // Kept in memory only and never persisted, so a fresh instance returns null until this is
        // called.
        this.cmClass = cmClass;
    }

    @Override
    public List<AVObject> getCMClass() {
        return cmClass;
    }

    @Override
    public void setBindAddress(String address) {
        this.address = address;
        sharePrefManager.setValue(SharedPreferencesKeyInfo.address, address);
    }

    @Override
    public String getBindAddress() {
        if (TextUtils.isEmpty(address)) {
            address = sharePrefManager.getValue(SharedPreferencesKeyInfo.address, String.class);
        }
        return address;
    }

    @Override
    public String getSplashScreen() {
        // Same lazy read as the other string settings, under the splashScreen key.
        if (TextUtils.isEmpty(screen)) {
            screen = sharePrefManager.getValue(SharedPreferencesKeyInfo.splashScreen, String.class);
        }
        return screen;
    }

    @Override
    public void setSplashScreen(String screen) {
        this.screen = screen;
        sharePrefManager.setValue(SharedPreferencesKeyInfo.splashScreen, screen);
    }
}
