// Stand-in for LeanCloud's AVException: an error with the SDK's numeric code and a message.
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int OTHER_CAUSE = -1;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int MISSING_OBJECT_ID = 104;
    public static final int CACHE_MISS = 120;
    public static final int INVALID_PHONE_NUMBER = 127;
    public static final int USERNAME_TAKEN = 202;
    public static final int USERNAME_PASSWORD_MISMATCH = 210;
    public static final int USER_DOESNOT_EXIST = 211;
    public static final int USER_MOBILEPHONE_NUMBER_TAKEN = 214;
    public static final int INVALID_SMS_CODE = 603;

    private final int code;

    /** The message is the server's JSON error body, {"code":..,"error":".."}. */
    public AVException(int code, String message) {
        super("{\"code\":" + code + ",\"error\":" + org.json.JSONObject.quote(message) + "}");
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    static AVException wrap(Throwable t) {
        return t instanceof AVException ? (AVException) t : new AVException(OTHER_CAUSE, String.valueOf(t));
    }
}
