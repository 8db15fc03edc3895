/*
 * Login hook for the community SDK that reports the app's already signed-in user. onLogin and
 * onLogout answer at once with status 200, passing either getUser()'s result or null. getUser
 * builds a CommUser from the current AVUser's id and the cached main profile.
 */
package com.solrivex.zefit.ui.login;

import android.content.Context;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.user.vo.GenderType;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;

public class ZefitLoginImpl extends AbsLoginImpl{
    @Override
    protected void onLogin(Context context, LoginListener loginListener) {
        if(loginListener!=null)
            loginListener.onComplete(200, getUser());
    }

    /**
     * Returns null when no main profile is cached, and onLogin then reports 200 with a null user.
     * Gender comes from the profile's "gender" int: the male value gives MALE, and any other value
     * gives FEMALE.
     */
    public  static CommUser getUser(){
        CommUser loginedUser=new CommUser(AVUser.getCurrentUser().getObjectId());
        AVObject mainUserProfile= CacheFactory.getInstance().getMainUserProfile();
        if(mainUserProfile!=null){
            loginedUser.name=(String) mainUserProfile.get("nickName");
            loginedUser.iconUrl= ZefitUtil.getUserProfileAvatar(mainUserProfile);
            int gender=mainUserProfile.getInt("gender");
            if(gender== GenderType.male.getValue()){
                loginedUser.gender= CommUser.Gender.MALE;
            }else{
                loginedUser.gender= CommUser.Gender.FEMALE;
            }
        }else{
            loginedUser=null;
        }
        return loginedUser;
    }

    @Override
    protected void onLogout(Context context, LoginListener loginListener) {
        if(loginListener!=null)
            loginListener.onComplete(200, null);
    }
}
