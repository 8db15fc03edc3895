// Stand-in for LeanCloud's AVUser: local users (class "_User") with hashed passwords, phone and SMS log-in, auth data and a current user kept across restarts.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.security.MessageDigest;

public class AVUser extends AVObject {
    private static AVUser current;
    private static boolean currentLoaded;

    public AVUser() {
        super("_User");
    }

    public static class AVThirdPartyUserAuth {
        final String accessToken;
        final String expiresAt;
        final String platform;
        final String openId;

        public AVThirdPartyUserAuth(String accessToken, String expiresAt, String platform, String openId) {
            this.accessToken = accessToken;
            this.expiresAt = expiresAt;
            this.platform = platform;
            this.openId = openId;
        }
    }

    // ---- current user ----

    static synchronized void resetCurrent() {
        current = null;
        currentLoaded = false;
    }

    public static synchronized AVUser getCurrentUser() {
        if (!currentLoaded) {
            currentLoaded = true;
            JSONObject j = Store.get("_User", Store.currentUserId());
            current = j == null ? null : (AVUser) fromJSON(j);
        }
        return current;
    }

    static synchronized void setCurrent(AVUser user) {
        current = user;
        currentLoaded = true;
        Store.setCurrentUserId(user == null ? null : user.objectId);
    }

    public static void logOut() {
        setCurrent(null);
    }

    // ---- fields ----

    public void setUsername(String username) {
        put("username", username);
    }

    public String getUsername() {
        return getString("username");
    }

    /**
     * Stores a salted SHA-256 hash in the password field, and log-ins compare against it locally;
     * LeanCloud's SDK sends the password itself and the server hashes and checks it.
     */
    public void setPassword(String password) {
        put("password", hash(Store.newId(), password));
    }

    public String getMobilePhoneNumber() {
        return getString("mobilePhoneNumber");
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return salt + ":" + Store.hex(md.digest((salt + ":" + password).getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean passwordMatches(String password) {
        String stored = getString("password");
        if (stored == null || password == null || stored.indexOf(':') < 0) return false;
        return stored.equals(hash(stored.substring(0, stored.indexOf(':')), password));
    }

    @Override
    void beforeSave() throws AVException {
        for (JSONObject j : Store.all("_User")) {
            if (j.optString("objectId").equals(objectId)) continue;
            if (same(j, "username", getUsername()))
                throw new AVException(AVException.USERNAME_TAKEN, "Username has already been taken.");
            if (same(j, "mobilePhoneNumber", getMobilePhoneNumber()))
                throw new AVException(AVException.USER_MOBILEPHONE_NUMBER_TAKEN, "Mobile phone number has already been taken.");
        }
    }

    private static boolean same(JSONObject j, String key, String value) {
        return value != null && value.equals(j.optString(key, null));
    }

    @Override
    void afterSave(boolean isNew) {
        AVUser cur = getCurrentUser();
        if (isNew || (cur != null && objectId.equals(cur.objectId))) setCurrent(this);
    }

    private static AVUser find(String key, String value) {
        for (JSONObject j : Store.all("_User")) if (same(j, key, value)) return (AVUser) fromJSON(j);
        return null;
    }

    // ---- log-in flows; each answers on the main thread ----

    private static void answer(final LogInCallback<AVUser> cb, final AVUser user, final AVException e) {
        if (e == null) setCurrent(user);
        if (cb != null) Store.post(() -> cb.done(e == null ? user : null, e));
    }

    private static void answer(final SaveCallback cb, final AVException e) {
        if (cb != null) Store.post(() -> cb.done(e));
    }

    private static void logIn(String key, String value, String password, LogInCallback<AVUser> cb) {
        AVUser u = find(key, value);
        if (u == null) answer(cb, null, new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user."));
        else if (!u.passwordMatches(password))
            answer(cb, null, new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch."));
        else answer(cb, u, null);
    }

    public static void logInInBackground(String username, String password, LogInCallback<AVUser> cb) {
        logIn("username", username, password, cb);
    }

    public static void loginByMobilePhoneNumberInBackground(String phone, String password, LogInCallback<AVUser> cb) {
        logIn("mobilePhoneNumber", phone, password, cb);
    }

    public static void signUpOrLoginByMobilePhoneInBackground(String phone, String smsCode, LogInCallback<AVUser> cb) {
        if (!AVOSCloud.takeCode(phone, smsCode)) {
            answer(cb, null, new AVException(AVException.INVALID_SMS_CODE, "Invalid SMS code."));
            return;
        }
        AVUser u = find("mobilePhoneNumber", phone);
        AVException e = null;
        if (u == null) {
            u = new AVUser();
            u.put("mobilePhoneNumber", phone);
            if (find("username", phone) == null) u.setUsername(phone);
            else u.setUsername(phone + "_" + Store.newId().substring(0, 6));
            e = trySave(u);
        }
        answer(cb, u, e);
    }

    public void updatePasswordInBackground(String oldPassword, String newPassword, UpdatePasswordCallback cb) {
        AVException e;
        load();
        if (objectId == null) e = new AVException(AVException.MISSING_OBJECT_ID, "The user is not saved.");
        else if (!passwordMatches(oldPassword))
            e = new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch.");
        else {
            setPassword(newPassword);
            e = trySave(this);
        }
        final AVException err = e;
        if (cb != null) Store.post(() -> cb.done(err));
    }

    // ---- third-party auth data: authData.{platform} = {openid or uid, access_token, expires_at} ----

    private static String idKey(String platform) {
        return "weibo".equals(platform) || "sina".equals(platform) ? "uid" : "openid";
    }

    private static JSONObject entry(AVThirdPartyUserAuth auth) {
        JSONObject j = new JSONObject();
        jput(j, idKey(auth.platform), auth.openId);
        jput(j, "access_token", auth.accessToken);
        jput(j, "expires_at", auth.expiresAt);
        return j;
    }

    private static boolean linked(JSONObject user, AVThirdPartyUserAuth auth) {
        JSONObject data = user.optJSONObject("authData");
        JSONObject e = data == null ? null : data.optJSONObject(auth.platform);
        return e != null && auth.openId != null && auth.openId.equals(e.optString(idKey(auth.platform), null));
    }

    private JSONObject authData() {
        JSONObject data = getJSONObject("authData");
        return data == null ? new JSONObject() : data;
    }

    public static void loginWithAuthData(AVThirdPartyUserAuth auth, LogInCallback<AVUser> cb) {
        AVUser u = null;
        for (JSONObject j : Store.all("_User")) if (linked(j, auth)) u = (AVUser) fromJSON(j);
        if (u == null) {
            u = new AVUser();
            u.setUsername(Store.newId().substring(0, 20));
        }
        JSONObject data = u.authData();
        jput(data, auth.platform, entry(auth));
        u.put("authData", data);
        answer(cb, u, trySave(u));
    }

    public static void associateWithAuthData(AVUser user, AVThirdPartyUserAuth auth, SaveCallback cb) {
        if (user == null) {
            answer(cb, new AVException(AVException.OTHER_CAUSE, "No user to link."));
            return;
        }
        AVException e = null;
        // An account is linked to one user only: move the link from any other user.
        for (JSONObject j : Store.all("_User")) {
            if (linked(j, auth) && !j.optString("objectId").equals(user.objectId)) {
                AVUser other = (AVUser) fromJSON(j);
                other.authData().remove(auth.platform);
                e = trySave(other);
            }
        }
        JSONObject data = user.authData();
        jput(data, auth.platform, entry(auth));
        user.put("authData", data);
        answer(cb, e != null ? e : trySave(user));
    }

    public static void dissociateAuthData(AVUser user, String platform, SaveCallback cb) {
        if (user == null) {
            answer(cb, new AVException(AVException.OTHER_CAUSE, "No user to unlink."));
            return;
        }
        JSONObject data = user.authData();
        data.remove(platform);
        user.put("authData", data);
        answer(cb, trySave(user));
    }
}
