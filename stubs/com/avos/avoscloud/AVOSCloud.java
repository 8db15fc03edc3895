// Stand-in for LeanCloud's AVOSCloud: points the local store at the app's private storage and issues SMS codes (logged, not sent).
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AVOSCloud {
    private static final String CODES = "_SmsCode";

    /**
     * appId and appKey are ignored; LeanCloud's SDK uses them to reach the app's servers.
     */
    public static void initialize(Context context, String appId, String appKey) {
        Store.reset(context);
    }

    public static void requestSMSCodeInBackground(String phone, final RequestMobileCodeCallback cb) {
        final AVException e;
        if (phone == null || !phone.matches("\\+?[0-9]{5,20}")) {
            e = new AVException(AVException.INVALID_PHONE_NUMBER, "Invalid mobile phone number.");
        } else {
            String code = String.format("%06d", Store.randomInt(1000000));
            JSONObject j = new JSONObject();
            AVObject.jput(j, "objectId", phone);
            AVObject.jput(j, "code", code);
            Store.put(CODES, phone, j);
            Log.i("AVOSCloud", "SMS code for " + phone + ": " + code);
            e = null;
        }
        if (cb != null) Store.post(() -> cb.done(e));
    }

    // The SDK's misspelled name, which a caller uses.
    public static void requestSMSCodeInBackgroud(String phone, RequestMobileCodeCallback cb) {
        requestSMSCodeInBackground(phone, cb);
    }

    // A code is good once, for the phone it was sent to.
    static boolean takeCode(String phone, String code) {
        JSONObject j = phone == null ? null : Store.get(CODES, phone);
        if (j == null || code == null || !code.trim().equals(j.optString("code"))) return false;
        Store.delete(CODES, phone);
        return true;
    }
}
