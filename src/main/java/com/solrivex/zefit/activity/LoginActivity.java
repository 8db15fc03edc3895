/*
 * Shows the sign-in screen and signs a user in to the AVOS cloud backend, either with a phone
 * number or email plus a password, or through QQ, Weibo or WeChat authorization. Each third-party
 * path gets a token and profile data from its SDK and logs in with that auth data. doAfterLogin
 * then looks up the user's UserProfile rows and opens HomeActivity or a pre-filled
 * EditProfileActivity. The password path runs through attemptLogin and doLoginAfter, which make
 * the same lookup without pre-filling. The dialog field carries the loading dialog across the
 * asynchronous callbacks of the third-party paths, and onActivityResult forwards activity results
 * to the SDKs.
 */
package com.solrivex.zefit.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.solrivex.zefit.R;
import com.solrivex.zefit.util.Logic;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A login screen that offers login via phone or email with a password, or via QQ, Weibo or WeChat.
 */
public class LoginActivity extends BaseActivity {
    // UI references.
    @Bind(R.id.phone)
    EditText mPhoneText;
    @Bind(R.id.password)
    EditText mPasswordView;
    /**
     * Loading dialog for the third-party flows; each callback that ends a flow checks it for null,
     * dismisses it and sets it back to null.
     */
    Dialog dialog;

    /**
     * Social SDK controller used by the Weibo and WeChat authorization and by onActivityResult,
     * which looks up SSO handlers from its config.
     */
    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    private IWXAPI mWeixinAPI;
    /**
     * Created on each press of the QQ button and null until then, which is why onActivityResult
     * checks it.
     */
    Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the content view is set, because Android rejects window feature requests
        // after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mPasswordView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int id,
                                                  KeyEvent keyEvent) {
                        // Treats the keyboard action tied to the login id, or a plain Enter
                        // (IME_NULL), as a press of the login button; other actions fall through
                        // to the default handling.
                        if (id == R.id.login || id == EditorInfo.IME_NULL) {
                            attemptLogin();
                            return true;
                        }
                        return false;
                    }
                });

        // Registers the QQ, Sina Weibo, Tencent Weibo and WeChat handlers with the social SDK so
        // that doOauthVerify and the SSO lookup in onActivityResult can reach them.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, QQ_APP_KEY, QQ_APP_SECRECT);
        qqSsoHandler.addToSocialSDK();

        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        sinaSsoHandler.addToSocialSDK();

        TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
        tencentWBSsoHandler.addToSocialSDK();

        UMWXHandler wxHandler = new UMWXHandler(this, WECHAT_APP_KEY, WECHAT_APP_SECRECT);
        wxHandler.addToSocialSDK();

        // Tints the input backgrounds white by drawing white over the opaque pixels of each
        // background.
        mPhoneText.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        mPasswordView.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // The email-address input type lets the same field take either a phone number or an email,
        // and attemptLogin accepts both.
        mPhoneText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @OnClick(R.id.forget)
    public void forget() {
        Intent it = new Intent(this, ForgetActivity.class);
        startActivity(it);
        // Finishing removes the login screen from the back stack, so leaving the next screen does
        // not return here; register does the same.
        finish();
    }

    @OnClick(R.id.register)
    public void register() {
        Intent it = new Intent(this, RegisterActivity.class);
        startActivity(it);
        finish();
    }

    /**
     * Receives the QQ login result. Success passes the SDK's current token to getQQUserInfo, an
     * error shows the SDK's message, and a cancel does nothing. No loading dialog is open yet at
     * this stage.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            getQQUserInfo(mTencent.getQQToken(), response);
        }

        @Override
        public void onError(UiError e) {
            showDialog(getString(R.string.tip), e.errorMessage);
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Reads the token fields before the asynchronous profile request so that its callback can pass
     * them on to onQQUserInfo.
     */
    private void getQQUserInfo(QQToken qqToken, Object response) {
        final String openid = qqToken.getOpenId();
        final String accessToken=  qqToken.getAccessToken();
        Date date = new Date();
        // Expiry is now plus the token lifetime. For example, 7,776,000 seconds becomes
        // 7,776,000,000 ms, and multiplying by 1000L keeps the arithmetic in long.
        date.setTime(date.getTime() + qqToken.getExpireTimeInSecond() * 1000L);
        // Kept as Date.toString text, and this text is what goes into the QQ auth data.
        final String expiredAt = date.toString();

        UserInfo info = new UserInfo(this, mTencent.getQQToken());
        // Stays open through the profile fetch and the backend login; doAfterLogin or an error
        // branch dismisses it.
        dialog = showLoading(R.string.loading);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
               JSONObject json = (JSONObject) o;
               onQQUserInfo(json, accessToken, expiredAt, openid);
            }

            @Override
            public void onError(UiError uiError) {
                if (LoginActivity.this.dialog != null) {
                    LoginActivity.this.dialog.dismiss();
                    LoginActivity.this.dialog = null;
                }
                showDialog(R.string.error, R.string.loginError);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(R.id.qq)
    public void loginWithQQ() {
        //第一个参数：就是你的appid
        mTencent = Tencent.createInstance(QQ_APP_KEY, getApplicationContext());
        //all表示获取所有权限
        if (!mTencent.isSessionValid()) {
            // Starts the QQ login only when no valid session exists. With a valid session this
            // method does nothing more, so no profile fetch or backend login runs.
            mTencent.login(this, "all", new BaseUiListener());
        }
    }

    /**
     * Shared end of the QQ, Weibo and WeChat logins. An existing UserProfile row leads to Home.
     * Otherwise a new, unsaved profile is pre-filled from the platform data and handed to
     * EditProfileActivity through Logic.setParam.
     */
    @TargetApi(16)
    private void doAfterLogin(final AVUser user, final String nick, final int sex, final String image) {
        // Looks up profiles by the backend user's object id; zero rows sends the user to profile
        // creation.
        AVQuery<AVObject> query = new AVQuery<AVObject>("UserProfile");
        query.whereEqualTo("userId", user.getObjectId());
        query.findInBackground(new FindCallback<AVObject>() {

            @Override
            public void done(final List<AVObject> list, AVException e) {
                // Dismisses the loading dialog before checking the result, so it is cleared on
                // success and on failure.
                if (LoginActivity.this.dialog != null) {
                    LoginActivity.this.dialog.dismiss();
                    LoginActivity.this.dialog = null;
                }
                if (e == null) {
                    // Stores the fetched list in the shared Logic state, an empty list included,
                    // before navigating.
                    Logic.getDefault().setUserProfiles(list);
                    if (null != list && 0 != list.size()) {
                        Intent it = new Intent(LoginActivity.this, HomeActivity.class);
                        LoginActivity.this.startActivity(it);
                        LoginActivity.this.finish();
                    } else {
                        AVObject userProfile = AVObject.create("UserProfile");
                        userProfile.put("userId", user.getObjectId());
                        userProfile.put("avatarURL", image);
                        // The gender arrives already mapped to 1 or 2 by the calling login path.
                        userProfile.put("gender", sex);
                        userProfile.put("nickName", nick);
                        Logic.getDefault().setParam(userProfile);
                        Intent it = new Intent(LoginActivity.this, EditProfileActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isNew", true);
                        bundle.putBoolean("param", true);
                        it.putExtras(bundle);
                        LoginActivity.this.startActivity(it);
                        LoginActivity.this.finish();
                    }
                }else {
                    // A failed query shows the backend's message and leaves the user on this
                    // screen.
                    showDialog("温馨提示", e.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.weibo)
    public void loginWithWeibo() {
        // Authorizes with Sina Weibo and then fetches the platform profile. Errors and
        // cancellation of the authorization are ignored.
        mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(final Bundle bundle, SHARE_MEDIA share_media) {
                mController.getPlatformInfo(LoginActivity.this, share_media, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                        // The loading dialog appears only when the profile fetch starts, after
                        // authorization has succeeded.
                        dialog = showLoading("登陆中");
                    }

                    @Override
                    public void onComplete(int status, final Map<String, Object> stringObjectMap) {
                        // The token and expiry come from the authorization bundle, not the profile
                        // map. Weibo reads the access_key key, while WeChat reads access_token.
                        final String expiredAt = bundle.getString("expires_in");
                        final String accessToken = bundle.getString("access_key");
                        // 获取相关授权信息或用户信息
                        if (status == 200 && stringObjectMap != null) {
                            // uid is converted with toString, so a value in the map that is not a
                            // String still yields the id.
                            final String id =  stringObjectMap.get("uid").toString();
                            final String nickName = (String) stringObjectMap.get("screen_name");
                            int sexCode = (int) stringObjectMap.get("gender");
                            // Gender code 1 stays 1 and any other code becomes 2; for example, 0
                            // or 2 both give 2.
                            final int sex = sexCode == 1 ? 1 : 2;
                            final String image = (String) stringObjectMap.get("profile_image_url");
                            AVUser.AVThirdPartyUserAuth auth =
                                    new AVUser.AVThirdPartyUserAuth(accessToken, expiredAt + "", "sina", id);
                            AVUser.loginWithAuthData(auth, new LogInCallback<AVUser>() {
                                @Override
                                public void done(AVUser avUser, AVException e) {
                                    if (e == null) {
                                        doAfterLogin(avUser, nickName, sex, image);
                                    } else {
                                        if (LoginActivity.this.dialog != null) {
                                            LoginActivity.this.dialog.dismiss();
                                            LoginActivity.this.dialog = null;
                                        }
                                        showDialog("温馨提示", "无法登陆的错误");
                                    }
                                }
                            });
                        } else {
                            // A non-200 status or a missing map only logs the status and clears
                            // the dialog; the user sees no message.
                            Log.d("TestData", "发生错误：" + status);
                            if (LoginActivity.this.dialog != null) {
                                LoginActivity.this.dialog.dismiss();
                                LoginActivity.this.dialog = null;
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    @OnClick(R.id.wechat)
    public void loginWithWechat() {
        // Same flow as Weibo, but it reads WeChat's openid, nickname, sex and headimgurl keys and
        // logs in under the weixin platform name.
        mController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(final Bundle bundle, SHARE_MEDIA share_media) {
                mController.getPlatformInfo(LoginActivity.this, share_media, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                        dialog = showLoading("登陆中");
                    }

                    @Override
                    public void onComplete(int status, final Map<String, Object> stringObjectMap) {
                        final String expiredAt = bundle.getString("expires_in");
                        final String accessToken = bundle.getString("access_token");
                        // 获取相关授权信息或用户信息
                        if (status == 200 && stringObjectMap != null) {
                            final String id = (String) stringObjectMap.get("openid");
                            final String nickName = (String) stringObjectMap.get("nickname");
                            int sexCode = (int) stringObjectMap.get("sex");
                            final int sex = sexCode == 1 ? 1 : 2;
                            final String image = (String) stringObjectMap.get("headimgurl");
                            AVUser.AVThirdPartyUserAuth auth =
                                    new AVUser.AVThirdPartyUserAuth(accessToken, expiredAt + "", "weixin", id);
                            AVUser.loginWithAuthData(auth, new LogInCallback<AVUser>(){
                                @Override
                                public void done(AVUser avUser, AVException e) {
                                    if (e == null) {
                                        doAfterLogin(avUser, nickName, sex, image);
                                    }else {
                                        if (LoginActivity.this.dialog != null) {
                                            LoginActivity.this.dialog.dismiss();
                                            LoginActivity.this.dialog = null;
                                        }
                                        showDialog("温馨提示", "无法登陆的错误");
                                    }
                                }
                            });
                        } else {
                            Log.d("TestData", "发生错误：" + status);
                            if (LoginActivity.this.dialog != null) {
                                LoginActivity.this.dialog.dismiss();
                                LoginActivity.this.dialog = null;
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }

    /**
     * Password-login counterpart of doAfterLogin, with the same profile lookup and navigation. A
     * missing profile opens EditProfileActivity with only the isNew flag and nothing pre-filled,
     * and a failed query shows nothing. It never touches the dialog field.
     */
    @TargetApi(16)
    private void doLoginAfter(AVUser user) {
        AVQuery<AVObject> query = new AVQuery<AVObject>("UserProfile");
        query.whereEqualTo("userId", user.getObjectId());
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(final List<AVObject> list, AVException e) {
                if (e == null) {
                    Logic.getDefault().setUserProfiles(list);
                    if (null != list && 0 != list.size()) {
                        Intent it = new Intent(LoginActivity.this, HomeActivity.class);
                        LoginActivity.this.startActivity(it);
                        LoginActivity.this.finish();
                    } else {
                        Intent it = new Intent(LoginActivity.this, EditProfileActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isNew", true);
                        it.putExtras(bundle);
                        LoginActivity.this.startActivity(it);
                        LoginActivity.this.finish();
                    }
                }
            }
        });
    }

    @OnClick(R.id.login)
    public void attemptLogin() {

        // Checks run in this order: empty identifier, then neither a phone number nor a valid
        // email, then empty password. Only the first failure is shown.
        String phone = mPhoneText.getText().toString();
        String password = mPasswordView.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showDialog(R.string.error, R.string.phoneEmpty);
        } else {
            // A value accepted by checkPhone goes to phone login even if it could also pass as an
            // email. For example, "abc" fails both checks and shows the email error.
            boolean isPhone = checkPhone(phone);
            if (!isPhone && !isEmailValid(phone)) {
                showDialog(R.string.error, R.string.emailValid);
            } else if (TextUtils.isEmpty(password)) {
                showDialog(R.string.error, R.string.passwordEmpty);
            } else {
                // Each login callback dismisses this local dialog right after starting
                // doLoginAfter, so it closes before the profile lookup finishes.
                final MaterialDialog d = showLoading(R.string.loading);
                if (isPhone) {
                    AVUser.loginByMobilePhoneNumberInBackground(phone, password, new LogInCallback<AVUser>() {
                        @Override
                        public void done(AVUser avUser, AVException e) {
                            if (e == null) {
                                doLoginAfter(avUser);
                            }else {
                                String msg;
                                // Codes 210, 211 and 223 map to their own string resources; any
                                // other code shows the backend's localized message.
                                switch (e.getCode()){
                                    case 210:msg = LoginActivity.this.getString(R.string.ERROR_210);
                                        break;
                                    case 211:msg = LoginActivity.this.getString(R.string.ERROR_211);
                                        break;
                                    case 223:msg = LoginActivity.this.getString(R.string.ERROR_223);
                                        break;
                                    default:msg = e.getLocalizedMessage();
                                        break;
                                }
                                showDialog(LoginActivity.this.getString(R.string.error), msg);
                            }
                            d.dismiss();
                        }
                    });
                } else {
                    AVUser.logInInBackground(phone, password, new LogInCallback<AVUser>() {
                        @Override
                        public void done(AVUser avUser, AVException e) {
                            if (e == null) {
                                doLoginAfter(avUser);
                            } else {
                                int res;
                                // Same three codes as the phone branch, but any other code shows a
                                // generic unknown-error string instead of the backend's text.
                                switch (e.getCode()) {
                                    case 210:
                                        res = R.string.ERROR_210;
                                        break;
                                    case 211:
                                        res = R.string.ERROR_211;
                                        break;

                                    case 223:
                                        res = R.string.ERROR_223;
                                        break;
                                    default:
                                        res = R.string.unknownError;
                                        break;
                                }
                                showDialog(R.string.error, res);
                            }
                            d.dismiss();
                        }
                    });
                }
            }
        }
    }

    private boolean isPasswordValid(String password) {
        // True only for five or more characters; for example, "abcd" gives false.
        return password.length() > 4;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the QQ SDK once a QQ login has been started, and to the social SDK
        // handler registered for this request code, so their authorization listeners get the
        // outcome.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void onQQUserInfo(JSONObject json, final String accessToken, final String expiredAt, final String openid) {
        try {
            final String nickName = json.getString("nickname");
            String sex = json.getString("gender");
            // Gender text equal to 男 maps to 1, and any other text maps to 2, which matches the
            // codes from the Weibo and WeChat paths.
            final int sexCode = ("男".equalsIgnoreCase(sex)) ? 1 : 2;
            final String image = json.getString("figureurl_qq_2");
            // Uses the token and the expiry text captured in getQQUserInfo, under the qq platform
            // name.
            AVUser.AVThirdPartyUserAuth auth = new AVUser.AVThirdPartyUserAuth(accessToken, expiredAt, "qq", openid);
            AVUser.loginWithAuthData(auth, new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser avUser, AVException e) {
                    if (e == null) {
                        doAfterLogin(avUser, nickName, sexCode, image);
                    } else {
                       if (LoginActivity.this.dialog != null) {
                           LoginActivity.this.dialog.dismiss();
                           LoginActivity.this.dialog = null;
                       }
                       showDialog(R.string.tip, R.string.loginError);
                    }
                }
            });
        }catch (Exception e){
        }
    }
}
