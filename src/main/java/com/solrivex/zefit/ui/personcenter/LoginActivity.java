/*
 * Runs the login screen, with password login by phone number or email against LeanCloud's AVUser,
 * and QQ, WeChat or Sina Weibo login through the UMeng share SDK's OAuth. Either path ends in a
 * UserProfile query for the signed-in user. With no profile the user goes to
 * AdditionalProfileActivity with a new, unsaved profile object and isNew set to true; otherwise
 * the user goes to MainActivity, and this activity finishes. Third-party login is a chain of
 * callbacks: doOauthVerify fills the token fields in umAuthListener, getPlatformInfo adds
 * nickname, avatar and sex, and thirdPartyUserAuth hands all of them to LeanCloud.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.zenmelin.service.log.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.service.utils.store.SharedPreferencesManager;
import com.solrivex.zefit.ui.MainActivity;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;

import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.login_qq)
    TextView loginQq;
    @Bind(R.id.login_wechat)
    TextView loginWechat;
    @Bind(R.id.login_sina)
    TextView loginSina;
    @Bind(R.id.loginNameDel)
    ImageView loginNameDel;
    @Bind(R.id.loginInputName)
    EditText loginInputName;
    @Bind(R.id.loginPwdDel)
    ImageView loginPwdDel;
    @Bind(R.id.loginInputPwd)
    EditText loginInputPwd;
    @Bind(R.id.login_start)
    Button loginStart;
    @Bind(R.id.login_register)
    TextView loginRegister;

    @Bind(R.id.login_forget_pwd)
    TextView loginForgetPwd;
    /**
     * Created in onCreateFindView; used only after a successful third-party login, to store the
     * nickname under the platform key qq, weixin or weibo.
     */
    SharedPreferencesManager sharedPreferencesManager;
    /**
     * Obtained in onCreateFindView; onClick, onActivityResult and both auth listeners use it, so
     * it must exist before any click is handled.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Set by the QQ, WeChat or Sina click just before OAuth starts; umAuthListener reads it later
     * to request the profile from that same platform.
     */
    private SHARE_MEDIA platform = null;
    /**
     * openId, expiredAt and access_token are written by umAuthListener.onComplete and read by the
     * nested profile callback, so they carry state between the two asynchronous steps.
     */
    private String openId;
    private String expiredAt;
    private String nickName;
    private String headImg;
    /**
     * 1 when the platform reports the gender "男", 2 for any other value including null; set by the
     * profile callback.
     */
    private int sex;
    private String access_token;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        sharedPreferencesManager = new SharedPreferencesManager();
        mShareAPI = UMShareAPI.get(this);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        loginStart.setOnClickListener(this);
        loginQq.setOnClickListener(this);
        loginWechat.setOnClickListener(this);
        loginSina.setOnClickListener(this);
        loginRegister.setOnClickListener(this);
        loginNameDel.setOnClickListener(this);
        loginPwdDel.setOnClickListener(this);
        loginForgetPwd.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
    }

    @Override
    protected void onCreateTaskAddView() {
    }

    @Override
    public void onClick(View v) {
        // The network check runs before the switch, so while offline every button, even the ones
        // that clear a field, only shows a toast.
        if (!CommonUtils.checkNet(LoginActivity.this)) {
            toastInfor("网络连接异常!");
            return;
        }
        switch (v.getId()) {
            case R.id.login_forget_pwd:
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.loginNameDel:
                loginInputName.setText("");
                break;
            case R.id.loginPwdDel:
                loginInputPwd.setText("");
                break;
            case R.id.login_start:
                String phone = loginInputName.getText().toString();
                final String password = loginInputPwd.getText().toString();
                // Validation order is empty account, then phone-or-email format, then empty
                // password; the first failure shows a toast and returns without sending a request.
                if (TextUtils.isEmpty(phone)) {
                    toastInfor(R.string.phoneEmpty);
                    return;
                }
                boolean isPhone = false;
                if (CommonUtils.checkPhone(phone)) {
                    isPhone = true;
                }
                // An account that passes checkPhone skips the email check, and one that passes
                // neither is rejected; for example "abc" fails both and shows emailValid.
                if (!isPhone && !CommonUtils.isEmailValid(phone)) {
                    toastInfor(R.string.emailValid);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    toastInfor(R.string.passwordEmpty);
                    return;
                }
                // A phone number goes to LeanCloud's mobile-number login; any other text is passed
                // to logInInBackground as the username. Both callbacks go to doLoginAfter on
                // success and to loginError on failure.
                if (isPhone) {
                    //手机号登陆
                    AVUser.loginByMobilePhoneNumberInBackground(phone, password, new LogInCallback<AVUser>() {
                        @Override
                        public void done(AVUser user, AVException e) {
                            if (e == null) {
                                //登陆成功
                                doLoginAfter(user);
                            } else {
                                //登陆失败
                                loginError(e);
                            }
                        }
                    });

                } else {
                    //邮箱登陆
                    AVUser.logInInBackground(phone, password, new LogInCallback<AVUser>() {
                        @Override
                        public void done(AVUser user, AVException e) {
                            if (e == null) {
                                //登陆成功
                                doLoginAfter(user);
                            } else {
                                //登陆失败
                                loginError(e);
                            }
                        }
                    });
                }

                break;
            case R.id.login_qq:
                platform = SHARE_MEDIA.QQ;
                // QQ and WeChat check that the app is installed before starting OAuth; the Sina
                // case below starts OAuth with no such check.
                if (mShareAPI.isInstall(LoginActivity.this, platform)) {
                    mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                } else {
                    toastInfor("尚未安装QQ!");
                }
                break;
            case R.id.login_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                if (mShareAPI.isInstall(LoginActivity.this, platform)) {
                    mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                } else {
                    toastInfor("尚未安装微信！");
                }
                break;
            case R.id.login_sina:
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                break;
            case R.id.login_register:
                Intent intentRegister = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intentRegister);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to UMShareAPI so the OAuth flow started by doOauthVerify can report
        // back to umAuthListener.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("auth", "on activity re 2");
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        Log.d("auth", "on activity re 3");
    }

    /**
     * 授权登录回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Reads the token data from the first OAuth step, then asks the platform for the user's
        // profile; the profile callback does the LeanCloud login. onError and onCancel of this
        // step are empty, so the screen stays as it was.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
            // Defaults come from expires_at and accessToken. Sina's user id is read from uid, and
            // every other platform's from openid.
            expiredAt = stringStringMap.get("expires_at"); // Access Token 过期时间
            access_token = stringStringMap.get("accessToken"); // Access Token
            if (share_media == SHARE_MEDIA.SINA) {
                openId = stringStringMap.get("uid");
            } else {
                openId = stringStringMap.get("openid");
            }

            // When the map also holds expires_in or access_token, those override the defaults
            // above; for example, a map with both expires_at and expires_in ends with expiredAt
            // set to the expires_in value.
            if (stringStringMap.get("expires_in") != null) {
                expiredAt = stringStringMap.get("expires_in"); // Access Token 过期时间
            }
            if (stringStringMap.get("access_token") != null) {
                access_token = stringStringMap.get("access_token");
            }

            // Uses the field platform, which the click set before doOauthVerify, to choose which
            // platform to ask for the profile.
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                    Logger.i("api Login", "====================>>>> onComplete", true);
                    // All three branches read the same keys and differ only in snsType, which
                    // becomes the SharedPreferences key after login. Any platform other than QQ or
                    // WeChat counts as weibo.
                    final String snsType;
                    if (share_media == SHARE_MEDIA.QQ) {
                        nickName = stringStringMap.get("screen_name");
                        headImg = stringStringMap.get("profile_image_url");
                        String sextemp = stringStringMap.get("gender");
                        sex = "男".equals(sextemp) ? 1 : 2;
                        snsType = "qq";
                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                        nickName = stringStringMap.get("screen_name");
                        headImg = stringStringMap.get("profile_image_url");
                        String sextemp = stringStringMap.get("gender");
                        sex = "男".equals(sextemp) ? 1 : 2;
                        snsType = "weixin";
                    } else {
                        nickName = stringStringMap.get("screen_name");
                        headImg = stringStringMap.get("profile_image_url");
                        String sextemp = stringStringMap.get("gender");
                        sex = "男".equals(sextemp) ? 1 : 2;
                        snsType = "weibo";
                    }

                    // Passes the token fields saved by the outer callback together with the
                    // profile values just read.
                    thirdPartyUserAuth(share_media, access_token, expiredAt, openId, nickName, sex, headImg, snsType);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // Errors and cancels at this step are only logged; no toast is shown and the
                    // login does not go on.
                    Logger.i("api Login", "====================>>>> onError", true);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Logger.i("api Login", "====================>>>> onCancel", true);
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }

    };


    /**
     * 授权注册登陆至LeanCloud
     */
    private void thirdPartyUserAuth(SHARE_MEDIA platformType, String accessToken, final String expiredAt, String id, final String nickName, final int sex, final String image, final String snsType) {
        // Builds LeanCloud's auth data from the token, the expiry, the lower-cased enum name as
        // the platform and the open id. Appending "" turns a null expiry into the text "null", and
        // the enum names QQ, WEIXIN and SINA become qq, weixin and sina.
        AVUser.AVThirdPartyUserAuth t = new AVUser.AVThirdPartyUserAuth(accessToken, expiredAt + "", platformType.name().toLowerCase(), id);

        AVUser.loginWithAuthData(t, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                // Success also requires a current user; a null current user and any exception both
                // show the same toast.
                if (e == null) {
                    if (AVUser.getCurrentUser() == null) {
                        toastInfor("无法登陆的错误");
                    } else {
                        doAfterLogin(user, nickName, sex, image);
                        // This runs right after doAfterLogin has only started its background
                        // query, so the nickname is stored before the profile query returns.
                        sharedPreferencesManager.setValue(snsType, nickName);
                    }
                } else {
                    toastInfor("无法登陆的错误");
                }
            }
        });

    }

    /**
     * Same UserProfile lookup as doLoginAfter, but for third-party users: a new profile is
     * prefilled with the platform's avatar, gender and nickname, and a query error is shown in a
     * toast.
     */
    private void doAfterLogin(final AVUser user, final String nick, final int sex, final String image) {
        AVQuery<AVObject> query = new AVQuery<>("UserProfile");
        query.whereEqualTo("userId", user.getObjectId());
        Log.d("login", "id = " + user.getObjectId());
        // Oldest profile comes first. The whole list, empty or not, is stored in CacheFactory
        // before the code decides which screen to open.
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    CacheFactory.getInstance().setUserProfileList(list);
                    if (list == null || list.size() == 0) {
                        // The object is not saved here; it travels in the Intent, with isNew true
                        // and isMain 1, for AdditionalProfileActivity to complete.
                        AVObject avObject = AVObject.create("UserProfile");
                        avObject.put("userId", user.getObjectId());
                        avObject.put("avatarURL", image);
                        avObject.put("gender", sex);
                        avObject.put("nickName", nick);
                        avObject.put("isMain", 1);
                        //跳转到信息完善页面
                        Intent it = new Intent(LoginActivity.this, AdditionalProfileActivity.class);
                        it.putExtra("userInfo", avObject);
                        it.putExtra("isNew", true);
                        startActivity(it);
                        finish();
                    } else {
                        //登陆成功，返回mainActivity
                        Intent it = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(it);
                        finish();
                    }
                } else {
                    toastInfor("温馨提示" + e.getMessage());
                }
            }
        });
    }

    /**
     * Codes 223, 211 and 210 map to the app's own ERROR_ strings; any other code shows the
     * exception's localized message.
     */
    private void loginError(AVException e) {
        String localizedMessage;
        switch (e.getCode()) {
            case 223:
                localizedMessage = getString(R.string.ERROR_223);
                break;
            case 211:
                localizedMessage = getString(R.string.ERROR_211);
                break;
            case 210:
                localizedMessage = getString(R.string.ERROR_210);
                break;
            default:
                localizedMessage = e.getLocalizedMessage();
        }
        toastInfor(localizedMessage);
    }

    /**
     * Password-login counterpart of doAfterLogin. The new profile gets only userId and isMain,
     * with the id taken from AVUser.getCurrentUser() rather than the user argument, and a failed
     * query shows nothing.
     */
    private void doLoginAfter(final AVUser user) {
        AVQuery<AVObject> query = new AVQuery<>("UserProfile");
        query.whereEqualTo("userId", user.getObjectId());
        Log.d("login", "id = " + user.getObjectId());
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    CacheFactory.getInstance().setUserProfileList(list);
                    // A null or empty list means that no UserProfile row has this user's objectId
                    // as its userId.
                    if (list == null || list.isEmpty()) {
                        AVObject avObject = new AVObject("UserProfile");
                        avObject.put("userId", AVUser.getCurrentUser().getObjectId());
                        avObject.put("isMain", 1);
                        //跳转到信息完善页面
                        Intent it = new Intent(LoginActivity.this, AdditionalProfileActivity.class);
                        it.putExtra("userInfo", avObject);
                        it.putExtra("isNew", true);
                        startActivity(it);
                        finish();
                    } else {
                        //登陆成功，返回mainActivity
                        Intent it = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(it);
                        finish();
                    }
                }
            }
        });
    }
}
