/*
 * Defines the cache contract for the signed-in user's profiles and the selected profile, the
 * current device and hardware records, and the weight unit. It also covers the latest weight
 * reading per profile and several company, logo, social and splash strings. Profiles and hardware
 * are AVOS Cloud AVObject records. Overloads without a profile id act on the currently selected
 * profile.
 */
package com.solrivex.zefit.logic.cache.interfaces;

import com.avos.avoscloud.AVObject;
import com.solrivex.ztfit.device.WeightData;

import java.util.List;

/**
 * 缓存管理器.
 *
 */
public interface ICacheManager {

    void clearUser();

    void setUserProfileList(List<AVObject> userProfileList);

    List<AVObject> getUserProfileList();

    void addUserProfile(AVObject user);

    void removeUserProfile(AVObject user);

    AVObject getMainUserProfile();

    AVObject getCurSelectUserProfile();

    void setCurSelectUserProfile(AVObject selectedObject);

    void updateUserProfile(AVObject user);

    void setCurDeviceName(String name);

    String getCurDeviceName();

    List<AVObject> getHardwareList();

    /**
     * Declares a checked Exception so that an unknown device name can be reported as a failure
     * rather than only as null.
     */
    AVObject getHardware(String name) throws Exception;

    void setHardwareList(List<AVObject> hardwareList);

    void setUnit(int unit);

    int getUnit();

    void putWeightData(String userProfileId, WeightData weightData);

    void putWeightData(WeightData weightData);

    WeightData getWeightData(String userProfileId);

    WeightData getWeightData();

    String getCurCompany();

    void setCurCompany(String company);

    String getCurLogo();

    void setCurLogo(String logo);

    String getWechat();

    void setWechat(String logo);

    String getWeibo();

    void setWeibo(String logo);
    void setCMClass(List<AVObject> cmClass);

    List<AVObject> getCMClass();

    void setBindAddress(String address);

    String getBindAddress();

    String getSplashScreen();

    void setSplashScreen(String logo);
}
