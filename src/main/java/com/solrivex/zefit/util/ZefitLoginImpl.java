/*
 * Community login backed by the app's own account, which always counts as logged in. Login reports
 * code 200 at once with a CommUser built from the current AVUser and the main profile in Logic.
 * Logout reports 200 with no user.
 */
package com.solrivex.zefit.util;

import android.content.Context;

import com.avos.avoscloud.AVUser;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

public class ZefitLoginImpl extends AbsLoginImpl {

	@Override
	protected void onLogin(Context context, LoginListener listener) {
		listener.onComplete(200, getUser());
	}

	/**
	 * Needs a current AVUser, an initialized Logic and a loaded main profile, because all three
	 * are dereferenced directly. Gender 1 maps to male and any other value to female.
	 */
	public static CommUser getUser(){
		CommUser loginedUser=new CommUser(AVUser.getCurrentUser().getObjectId());
		loginedUser.name = (String)Logic.getDefault().getMainUserProfile().get("nickName");
		loginedUser.source = Source.SELF_ACCOUNT;
		loginedUser.iconUrl = ZefitUtil.getUserProfileAvatar(Logic.getDefault().getMainUserProfile());
		if(Logic.getDefault().getMainUserProfile().getInt("gender")==1){
			loginedUser.gender = CommUser.Gender.MALE;
		}else{
			loginedUser.gender = CommUser.Gender.FEMALE;
		}
		return loginedUser;
	}
	
	@Override
	protected void onLogout(Context context, LoginListener loginListener) {
		loginListener.onComplete(200, null);
	}

	@Override
	public boolean isLogined(Context context) {
		return true;
	}

}
