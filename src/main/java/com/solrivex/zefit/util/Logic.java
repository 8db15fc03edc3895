/*
 * Process-wide holder of app state: settings and account fields mirrored in default
 * SharedPreferences, a cached hardware list, WeightData per profile, and the signed-in user's
 * UserProfile objects. The constructor loads everything from preferences and starts a background
 * profile query, so the profile getters can return null until that query finishes. Most setters
 * write to preferences and commit at once. Account fields are persisted only by syncAccount, and
 * weight data only by saveWeightData. getDefault(Context) must run once before getDefault(), which
 * otherwise returns null.
 */
package com.solrivex.zefit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solrivex.zefit.R;
import com.solrivex.ztfit.device.WeightData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Logic {
	/**
	 * Created on the first getDefault(Context) call and kept for the rest of the process.
	 */
	private static Logic logic=null;
	private SharedPreferences preferences;
	/**
	 * A single editor is reused for every write; each persisting setter commits right away.
	 */
	SharedPreferences.Editor editor;
	private List<AVObject> userProfiles;
	private AVObject mainProfile;
	private AVObject selectedUserProfile;
	private int selectedIndex;
	/**
	 * Stored under "unit", read back in the constructor with 1 as the default.
	 */
	private int unit=1;
	private GsonBuilder gsonBuilder=new GsonBuilder();
	/**
	 * Keyed by profile objectId; kept non-null by the constructor.
	 */
	private Map<String,WeightData> map;
	private String email;
	private String phone;
	private String password;
	private AVObject param;
	private List<AVObject> hardwareList;
	/**
	 * The constructor always replaces this 0 with the stored value, or 2 when none is stored.
	 */
	private int theme=0;
	private String company;
	private String logo;
	private String wechat;
	private String weibo;
	private String shopUrl;
	private String deviceName;
	private Logic(Context context){
		preferences= PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		unit=preferences.getInt("unit", 1);
		hardwareList=new ArrayList<AVObject>();
		// The whole map is stored as one JSON string; the TypeToken supplies the generic map type
		// to Gson.
		String mapStr=preferences.getString("weightData", null);
		if(mapStr!=null){
			Gson gson= gsonBuilder.create();
			TypeToken<Map<String,WeightData>> typeToken=new TypeToken<Map<String,WeightData>>(){};
			map=gson.fromJson(mapStr,typeToken.getType());
		}
		// Each hardware entry is a string that AVObject.parseAVObject can read back; entries that
		// fail to parse are printed and skipped.
		Set<String> datas=preferences.getStringSet("HARDWARES", new HashSet<String>());
		Iterator<String> it=datas.iterator();
		while(it.hasNext()){
			String str=it.next();
			try {
				AVObject plan=AVObject.parseAVObject(str);
				hardwareList.add(plan);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		// Ensures an empty map when nothing was stored, so putWeightData and getWeightData never
		// hit null.
		if(map==null){
			map=new HashMap<String,WeightData>();
		}
		// Asynchronous: userProfiles is set only if the query succeeds, and the cached selected
		// and main profiles are not reset.
		if(AVUser.getCurrentUser()!=null){
			AVQuery<AVObject> query=new AVQuery<AVObject>("UserProfile");
			query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
			query.findInBackground(new FindCallback<AVObject>() {
				
				@Override
				public void done(List<AVObject> objects, AVException e) {
					if(e==null){
						userProfiles=objects;
					}						
					
				}
			});
		}
		this.email=preferences.getString("EMAIL", null);
		this.phone=preferences.getString("MOBILE_PHONE", null);
		this.password=preferences.getString("PASSWORD", null);
		theme=preferences.getInt("THEME", 2);
		
		this.company=preferences.getString("COMPANY", null);
		this.logo=preferences.getString("LOGO", null);
		this.wechat=preferences.getString("WECHAT", null);
		this.weibo=preferences.getString("WEIBO", null);
		this.deviceName=preferences.getString("DEVICE_NAME", null);
	}
	/**
	 * The context is used only on the first call; later calls return the existing instance.
	 */
	public static Logic getDefault(Context context){
		if(logic==null){
			logic=new Logic(context);
		}
		return logic;
	}
	public static Logic getDefault(){
		return logic;
	}
	public void setTheme(int theme){
		this.theme=theme;
		editor.putInt("THEME", theme);
		editor.commit();
	}
	/**
	 * Theme 1 maps to dream blue, 2 (the stored default) to dream pink, and any other value to
	 * tech blue.
	 */
	public int getThemeBackground(){
		if(theme==1){
			return R.drawable.bg_dream_blue;
		}else if(theme==2){
			return R.drawable.bg_dream_pink;
		}else{
			return R.drawable.bg_tech_blue;
		}
	}
	public String getDeviceName(){
		return this.deviceName;
	}
	/**
	 * Passing null removes the key, so the next load reads null again.
	 */
	public void setDeviceName(String name){
		this.deviceName=name;
		if(name!=null){			
			editor.putString("DEVICE_NAME", name);
		}else{
			editor.remove("DEVICE_NAME");
		}		
		editor.commit();
	}
	public int getTheme(){
		return theme;
	}
	public int getSelectedIndex() {
		return selectedIndex;
	}
	public void setSelectedIndex(int i){
		this.selectedIndex=i;
	}
	public List<AVObject> getUserProfiles() {
		return userProfiles;
	}
	public void setUserProfiles(List<AVObject> userProfiles) {
		this.userProfiles = userProfiles;
	}
	/**
	 * Lazily picks the first loaded profile and caches it; returns null while no profiles are
	 * loaded.
	 */
	public AVObject getSelectedUserProfile() {
		if(selectedUserProfile==null){
			if(userProfiles!=null&&userProfiles.size()>0){
				selectedUserProfile=userProfiles.get(0);
			}
		}
		return selectedUserProfile;
	}
	/**
	 * Caches the first profile whose isMain is above 0. Returns null when profiles are not loaded
	 * or none is marked main, and then searches again on the next call.
	 */
	public AVObject getMainUserProfile() {
		if(mainProfile==null){
			if(userProfiles!=null){
				for(AVObject obj:userProfiles){
					int isMain=obj.getInt("isMain");
					if(isMain>0){
						mainProfile=obj;
						break;
					}										
				}		
				return mainProfile;
			}			
		}else{
			return mainProfile;
		}
		return null;
	}
	public void setSelectedUserProfile(AVObject selectedUserProfile) {
		this.selectedUserProfile = selectedUserProfile;
	}
	public String getShopUrl() {
		return shopUrl;
	}
	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}
	public AVObject getParam() {
		return param;
	}
	public void setParam(AVObject param) {
		this.param = param;
	}
	public int getUnit() {
		return unit;
	}
	public void setUnit(int unit) {
		this.unit = unit;
		editor.putInt("unit", unit);
		editor.commit();
	}
	/**
	 * Changes memory only; saveWeightData must be called to persist them.
	 */
	public void putWeightData(String objectId,WeightData wd){
		map.put(objectId, wd);
	}
	/**
	 * Silently does nothing when there is no selected profile.
	 */
	public void putWeightData(WeightData wd){
		if(getSelectedUserProfile()==null){
			return;
		}
		String objectId=getSelectedUserProfile().getObjectId();
		putWeightData(objectId,wd);
	}
	public WeightData getWeightData(String objectId){
		return map.get(objectId);
	}
	public WeightData getWeightData(){
		if(getSelectedUserProfile()==null){
			return null;
		}
		String objectId=getSelectedUserProfile().getObjectId();
		return getWeightData(objectId);
	}
	/**
	 * Serializes the whole map and overwrites the previously stored JSON.
	 */
	public void saveWeightData(){
		Gson gson= gsonBuilder.create();
		String json=gson.toJson(map);
		if(json!=null){
			editor.putString("weightData", json);
			editor.commit();
		}
	}
	public String getPhone() {
		return phone;
	}
	/**
	 * The phone, email and password setters change memory only; syncAccount persists them.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;		
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * A null field removes its key, so after a reload it reads back as null.
	 */
	public void syncAccount(){
		if(this.email!=null){
			editor.putString("EMAIL", this.email);
		}else{
			editor.remove("EMAIL");
		}		
		if(this.phone!=null){
			editor.putString("MOBILE_PHONE", this.phone);
		}else{
			editor.remove("MOBILE_PHONE");
		}
		if(this.password!=null){
			editor.putString("PASSWORD", this.password);
		}else{
			editor.remove("PASSWORD");
		}		
		editor.commit();
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
		if(company==null){
			editor.remove("COMPANY");
		}else{
			editor.putString("COMPANY", company);
		}
		editor.commit();
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
		if(logo==null){
			editor.remove("LOGO");
		}else{
			editor.putString("LOGO", logo);
		}
		editor.commit();
	}
	public String getWechat() {
		return wechat;
	}
	public void setWechat(String wechat) {
		this.wechat = wechat;
		if(wechat==null){
			editor.remove("WECHAT");
		}else{
			editor.putString("WECHAT", wechat);
		}
		editor.commit();
	}
	public String getWeibo() {
		return weibo;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
		if(weibo==null){
			editor.remove("WEIBO");
		}else{
			editor.putString("WEIBO", weibo);
		}
		editor.commit();
	}
	public List<AVObject> getHardwareList() {
		return hardwareList;
	}
	/**
	 * A null or empty list removes the stored key, but the field still takes the given list, which
	 * may be null.
	 */
	public void setHardwareList(List<AVObject> hardwareList) {
		this.hardwareList = hardwareList;
		if(hardwareList!=null&&hardwareList.size()>0){	
			Set<String> set=new HashSet<String>();
			for(AVObject obj:hardwareList){
				set.add(obj.toString());
			}
			editor.putStringSet("HARDWARES", set);
		}else{
			editor.remove("HARDWARES");
		}
		editor.commit();
	}
	/**
	 * Returns the first entry whose "name" is a prefix of the given name, so an entry named "XY"
	 * matches "XY-01". An empty or null list gives null. When nothing matches, names starting with
	 * "VSCALE" give null and all others throw.
	 */
	public AVObject getHardware(String name) throws Exception{
		if(hardwareList==null||hardwareList.size()==0){
			return null;
		}
		for(AVObject obj:hardwareList){
			String objName=obj.getString("name");
			if(name.startsWith(objName)){
				return obj;
			}
		}
		if(name.startsWith("VSCALE")){
			return null;
		}else{
			throw new Exception("NO device");
		}
		
	}
	
	
}
