/*
 * Stores values as JSON strings in one private SharedPreferences file, converting through
 * FastJsonUtil on write and read. Enum-keyed and free-form string-keyed values share that file;
 * the string-key setter refuses any string equal to an enum key, so those entries are written only
 * through the enum overloads. SharedPreferencesManagerFactory hands out the instance callers use.
 */
package com.solrivex.zefit.service.utils.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenmelin.service.base.SingletonFactory;
import com.zenmelin.service.log.Logger;
import com.zenmelin.service.utils.json.FastJsonUtil;
import com.solrivex.zefit.service.app.ApplicationServiceInfo;

import java.io.Serializable;

public class SharedPreferencesManager{

    private final static String TAG = SharedPreferencesManager.class.getSimpleName();

    private Context context;

    private static final String STORE_SPACE = "yiqing_store_space";

    private SharedPreferences preferences;
    
    
    public SharedPreferencesManager(){
        this.context = SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext();
        
        // A single file named by STORE_SPACE, opened in MODE_PRIVATE, backs every method below.
        preferences = context.getSharedPreferences(STORE_SPACE, Context.MODE_PRIVATE); 
        
    }
    
    /**
     * 清除数据
     */
     public void clearSharePrefValues(){
         // Overwrites each enum key with the JSON form of an empty string instead of removing it;
         // entries under free-form string keys are left as they are.
         SharedPreferencesKeyInfo[] sKey = SharedPreferencesKeyInfo.values();
         if(sKey!=null){
             for(SharedPreferencesKeyInfo key:sKey){
                 setValue(key, "");
             }
         }

     }
     
     public void clear(){
        // Unlike clearSharePrefValues, this removes every entry, string-keyed ones included, and
        // writes with apply, which returns before the data is on disk.
        preferences.edit().clear().apply();
     }
    
    public void removeValue(SharedPreferencesKeyInfo key){
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key.getKey());
        // commit writes synchronously, so the removal is persisted when this returns.
        editor.commit();
    }
    
    public <T extends Serializable> void setValue(SharedPreferencesKeyInfo key , T value){
        // Each write is its own synchronous commit; clearSharePrefValues therefore performs one
        // commit per enum constant.
        preferences.edit().putString(key.getKey(), FastJsonUtil.toJson(value)).commit();
    }

    public <T extends Serializable>T getValue(SharedPreferencesKeyInfo key , Class<T> clazz){
        try {
            // A missing key reads as "", and an empty string skips parsing, so both an absent and
            // an empty entry return null.
            String value = preferences.getString(key.getKey(), "");
            if(!TextUtils.isEmpty(value)){
                return FastJsonUtil.fromJson(value, clazz);
            }
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.w(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }
    
    public <T extends Serializable> boolean setValue(String key , T value){
    	boolean result = false;
        // A null key or value, or a key equal to an enum key string such as "EMAIL", writes
        // nothing and returns false.
        if(key != null && value!=null
        		&& SharedPreferencesKeyInfo.getInstance(key) == null){
        	preferences.edit().putString(key, FastJsonUtil.toJson(value)).commit();
        	result = true;
        }
        return result;
    }
    
    public <T extends Serializable>T getValue(String key , Class<T> clazz){

        T result = null;
        try {
            String value = preferences.getString(key, "");
            // Unlike the enum overload, there is no empty check, so a missing key sends "" to
            // fromJson; any exception it throws is logged and null is returned.
            result = FastJsonUtil.fromJson(value, clazz);
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.w(TAG, e.getLocalizedMessage(), e);
        }
        return result;
    }
    
    public <T extends Serializable>T getValue(String key , Class<T> clazz, String parentId){

        T result = null;
        try {
            // parentId serves as the default stored string, so when the key is absent, parentId
            // itself is parsed as JSON into clazz.
            String value = preferences.getString(key, parentId);
            result = FastJsonUtil.fromJson(value, clazz);
        } catch (Exception e) {
        	e.printStackTrace();
            Logger.w(TAG, e.getLocalizedMessage(), e);
        }
        return result;
    }
    
}
