/*
 * Runs the account settings screen for the current AVUser: it shows the bound phone number and
 * whether WeChat, QQ and Sina accounts are linked in the user's authData, and lets the user link,
 * unlink, bind a phone, or leave for other pages. onCreateFindView binds the views, caches the
 * user and calls thirdLogin to paint the account rows. The phone row and status labels route to
 * thirdLoginOnClick, while the rest use onClick. Linking runs doOauthVerify, then umAuthListener
 * stores token fields, calls getPlatformInfo and finally associateWithAuthData, which saves the
 * nickname in shared preferences and repaints. The cached user field is refreshed after each bind,
 * unbind or phone result so later checks see the new authData.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.zenmelin.service.log.Logger;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.service.utils.store.SharedPreferencesManager;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.utils.DataCleanManager;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.zhanghao_field)
    RelativeLayout zhanghao_field;
    @Bind(R.id.settings_pwd_layout)
    RelativeLayout settingsPwdLayout;
    @Bind(R.id.settings_phone_layout)
    RelativeLayout settingsPhoneLayout;
    @Bind(R.id.settings_phone_enter)
    ImageView settings_phone_enter;
    @Bind(R.id.settings_wechat_layout)
    RelativeLayout settingsWechatLayout;
    @Bind(R.id.settings_qq_layout)
    RelativeLayout settingsQqLayout;
    @Bind(R.id.settings_sina_layout)
    RelativeLayout settingsSinaLayout;
    @Bind(R.id.settings_feedback_layout)
    RelativeLayout settingsFeedbackLayout;
    @Bind(R.id.settings_aboutus_layout)
    RelativeLayout settingsAboutusLayout;
    @Bind(R.id.settings_phone)
    TextView settingsPhoneText;
    @Bind(R.id.settings_logout)
    Button settingsLogout;
    @Bind(R.id.settings_back)
    ImageView settingsBack;
    @Bind(R.id.settings_wechat_status)
    TextView settings_wechat_status;
    @Bind(R.id.settings_wechat_right)
    ImageView settings_wechat_right;
    @Bind(R.id.settings_wechat_text)
    TextView settings_wechat_text;
    @Bind(R.id.settings_qq_status)
    TextView settings_qq_status;
    @Bind(R.id.settings_qq_right)
    ImageView settings_qq_right;
    @Bind(R.id.settings_qq_text)
    TextView settings_qq_text;
    @Bind(R.id.settings_sina_status)
    TextView settings_sina_status;
    @Bind(R.id.settings_sina_right)
    ImageView settings_sina_right;
    @Bind(R.id.settings_sina_text)
    TextView settings_sina_text;
    @Bind(R.id.settings_clear_data)
    RelativeLayout setttings_clear_data;
    @Bind(R.id.settings_use_protocal)
    RelativeLayout settings_use_protocal;
    @Bind(R.id.settings_version_name)
    TextView settings_version_name;

    /**
     * Set in onCreateFindView and used both to start OAuth and to receive forwarded activity
     * results.
     */
    private UMShareAPI mShareAPI = null;

    /**
     * Written by thirdLoginOnClick just before OAuth starts. The profile request in umAuthListener
     * reads this field rather than the callback's own platform argument.
     */
    private SHARE_MEDIA platform = null;

    /**
     * accessToken, expiredAt and openId are filled by umAuthListener.onComplete.
     * associateWithAuthData then receives the first two as arguments and reads openId from the
     * field.
     */
    private String accessToken;

    private String expiredAt;

    private String nickName;

    private String headImg;

    private int sex;
    private String openId;

    /**
     * The cached current user, dereferenced without a null check in most methods. This screen
     * therefore requires a logged-in user.
     */
    AVUser user;
    /**
     * Holds linked-account nicknames keyed by "weixin", "qq" and "weibo".
     */
    SharedPreferencesManager sharedPreferencesManager;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
        // Must follow setContentView so the ids exist when the binder looks them up.
        ButterKnife.bind(this);

        sharedPreferencesManager = new SharedPreferencesManager();
        mShareAPI = UMShareAPI.get(this);
        user = AVUser.getCurrentUser();

        // A phone counts as bound only when it is non-null and non-empty. For example, "" keeps
        // the enter arrow visible and the text unchanged.
        if (user.getMobilePhoneNumber() != null && user.getMobilePhoneNumber().length() != 0) {
            settings_phone_enter.setVisibility(View.INVISIBLE);
            settingsPhoneText.setText(user.getMobilePhoneNumber());
        }
        thirdLogin();

        settings_version_name.setText(getVersionName());
        return true;
    }

    /**
     * Marks linked accounts by walking the keys of authData and setting the matching row to "解绑"
     * in green, with the arrow shown and the saved nickname filled in. Unknown keys are ignored.
     * This method never switches a row back to unbound; unBindThird does that.
     */
    private void thirdLogin() {
        JSONObject temp;
        try {
            if (user != null && user.containsKey("authData")) {
                temp = user.getJSONObject("authData");
                Iterator<String> it = temp.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    if (key.equals("weixin")) {
                        // The return value is discarded, but the call throws JSONException if the
                        // value is not an object. That exception ends the loop, so keys after it
                        // stay unpainted.
                        temp.getJSONObject("weixin");
                        settings_wechat_status.setText("解绑");
                        settings_wechat_status.setTextColor(ContextCompat.getColor(this, R.color.green));
                        settings_wechat_right.setVisibility(View.VISIBLE);
                        settings_wechat_text.setText(getNickName("weixin"));
                    } else if (key.equals("sina")) {
                        temp.getJSONObject("sina");
                        settings_sina_status.setText("解绑");
                        settings_sina_status.setTextColor(ContextCompat.getColor(this, R.color.green));
                        settings_sina_right.setVisibility(View.VISIBLE);
                        // The nickname is read under "weibo", because associateWithAuthData saves
                        // it under snsType "weibo" while the authData key is "sina".
                        settings_sina_text.setText(getNickName("weibo"));
                    } else if (key.equals("qq")) {
                        temp.getJSONObject("qq");
                        settings_qq_status.setText("解绑");
                        settings_qq_status.setTextColor(ContextCompat.getColor(this, R.color.green));
                        settings_qq_right.setVisibility(View.VISIBLE);
                        settings_qq_text.setText(getNickName("qq"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns a string. A missing, null or empty stored value becomes "", so setText never
     * receives null here.
     */
    public String getNickName(String type) {
        String nick_name = sharedPreferencesManager.getValue(type, String.class);
        if (TextUtils.isEmpty(nick_name)) {
            nick_name = "";
        }
        return nick_name;
    }

    @OnClick({R.id.settings_phone_layout, R.id.settings_wechat_status, R.id.settings_qq_status, R.id.settings_sina_status})
    public void thirdLoginOnClick(View view) {

        switch (view.getId()) {
            case R.id.settings_phone_layout:
                // Opens BindPhoneActivity only when no phone is bound, with request code 1.
                // onActivityResult matches that code together with result code 2. Tapping the row
                // with a phone already bound does nothing.
                if (user.getMobilePhoneNumber() == null || user.getMobilePhoneNumber().length() == 0) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                }
                break;
            case R.id.settings_wechat_status:
                // A linked account can be unlinked only once a phone number exists. Without one, a
                // toast is shown and nothing else happens.
                if (isBindByType("weixin")) {
                    if (user.getMobilePhoneNumber() == null || user.getMobilePhoneNumber().length() == 0) {
                        toastInfor("请先绑定手机号码!");
                        return;
                    } else {
                        unBindThird("weixin");
                        break;
                    }
                }
                // platform must be set before doOauthVerify, because the profile request in the
                // callback reads it.
                platform = SHARE_MEDIA.WEIXIN;
                // OAuth starts only if the WeChat app is installed; otherwise a toast is shown and
                // nothing else happens.
                if (!mShareAPI.isInstall(this, platform)) {
                    toastInfor("尚未安装微信!");
                    return;
                }
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.settings_qq_status:
                if (isBindByType("qq")) {
                    if (user.getMobilePhoneNumber() == null || user.getMobilePhoneNumber().length() == 0) {
                        toastInfor("请先绑定手机号码!");
                        return;
                    } else {
                        unBindThird("qq");
                        break;
                    }
                }
                platform = SHARE_MEDIA.QQ;
                if (!mShareAPI.isInstall(this, platform)) {
                    toastInfor("尚未安装QQ!");
                    return;
                }
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.settings_sina_status:
                // Sina's auth data is kept under "sina"; "weibo" names its row and its saved
                // nickname, and unBindThird maps it to "sina".
                if (isBindByType("sina")) {
                    if (user.getMobilePhoneNumber() == null || user.getMobilePhoneNumber().length() == 0) {
                        toastInfor("请先绑定手机号码!");
                        return;
                    } else {
                        unBindThird("weibo");
                        break;
                    }
                }
                // Unlike WeChat and QQ, Sina skips the installed-app check and goes straight to
                // OAuth.
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
        }
    }

    /**
     * The first stage of linking runs after OAuth succeeds. onError, onCancel and onStart here do
     * nothing, so a failed or cancelled authorization leaves the rows unchanged.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            Logger.i("api Login", "====================>>>> onComplete1111111111111", true);

            // Two key styles are read, and the snake_case keys below win when present. For
            // example, accessToken="a" with access_token="b" gives "b", while having neither gives
            // null.
            expiredAt = data.get("expires_at");
            accessToken = data.get("accessToken");
            // The account id comes from "uid" for Sina and from "openid" for every other platform.
            if (share_media == SHARE_MEDIA.SINA) {
                openId = data.get("uid");
            } else {
                openId = data.get("openid");
            }
            if (data.get("expires_in") != null) {
                expiredAt = data.get("expires_in");
            }
            if (data.get("access_token") != null) {
                accessToken = data.get("access_token");
            }
            // The second stage fetches profile data and hands it to associateWithAuthData. Errors
            // and cancels here are only logged, so the account stays unlinked.
            mShareAPI.getPlatformInfo(SettingsActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    Logger.i("api Login", "====================>>>> onComplete", true);
                    String snsType;
                    if (share_media == SHARE_MEDIA.QQ) {
                        nickName = map.get("screen_name");
                        headImg = map.get("profile_image_url");
                        String sextemp = map.get("gender");
                        // Gender maps to 1 only for exactly "男". Any other value, including a
                        // missing one, gives 2.
                        sex = "男".equals(sextemp) ? 1 : 2;
                        snsType = "qq";
                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                        nickName = map.get("screen_name");
                        headImg = map.get("profile_image_url");
                        String sextemp = map.get("gender");
                        sex = "男".equals(sextemp) ? 1 : 2;
                        snsType = "weixin";
                    } else {
                        nickName = map.get("screen_name");
                        headImg = map.get("profile_image_url");
                        String sextemp = map.get("gender");
                        sex = "男".equals(sextemp) ? 1 : 2;
                        // Sina is labelled "weibo" here. associateWithAuthData maps it to "sina"
                        // for authData but keeps "weibo" as the preferences key.
                        snsType = "weibo";
                    }
                    associateWithAuthData(accessToken, expiredAt, snsType, nickName);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    Logger.i("api Login", "====================>>>> onError", true);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Logger.i("api Login", "====================>>>> onCancel", true);
                }

                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Links the auth data to the current user using the openId from the last OAuth callback. On
     * success the nickname is saved under snsType, and the user is re-read and repainted. On
     * failure only a toast is shown.
     */
    public void associateWithAuthData(String accessToken, String expiresAt, final String snsType, final String nickName) {
        // Sina's auth data goes under "sina", the key that login, thirdLogin and isBindByType use.
        AVUser.AVThirdPartyUserAuth userAuth = new AVUser.AVThirdPartyUserAuth(accessToken, expiresAt, "weibo".equals(snsType) ? "sina" : snsType, openId);
        AVUser.associateWithAuthData(AVUser.getCurrentUser(), userAuth, new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    sharedPreferencesManager.setValue(snsType, nickName);
                    // The cached user is re-read first so that thirdLogin sees the new authData
                    // key.
                    user = AVUser.getCurrentUser();
                    thirdLogin();
                } else {
                    toastInfor("绑定失败");
                }
            }
        });
    }

    /**
     * Returns true only when authData has a key exactly equal to type, so Sina must be checked as
     * "sina". It returns false when authData is absent.
     */
    public boolean isBindByType(String type) {
        JSONObject temp;
        if (user.containsKey("authData")) {
            temp = user.getJSONObject("authData");
            Iterator<String> it = temp.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key.equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the user and repaints the phone and account rows only for the phone-binding
        // request (code 1) that returned result 2.
        if (requestCode == 1 && resultCode == 2) {
            user = AVUser.getCurrentUser();
            if (user.getMobilePhoneNumber() != null && user.getMobilePhoneNumber().length() != 0) {
                settings_phone_enter.setVisibility(View.INVISIBLE);
                settingsPhoneText.setText(user.getMobilePhoneNumber());
            }
            thirdLogin();
        }
        // Every result, including from OAuth screens, is then forwarded to super and to mShareAPI,
        // so umAuthListener can receive OAuth outcomes.
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * type must be "weixin", "weibo" (Sina, whose auth data is under "sina") or "qq" for the
     * matching row to reset. If authData is missing
     * or empty, nothing happens and no message is shown.
     */
    public void unBindThird(final String type) {
        JSONObject temp;
        if (user.containsKey("authData")) {
            temp = user.getJSONObject("authData");
            Iterator<String> it = temp.keys();
            // Only checks that authData has at least one key, not that type is among them; callers
            // check that with isBindByType first.
            if (it.hasNext()) {
                AVUser.dissociateAuthData(AVUser.getCurrentUser(), "weibo".equals(type) ? "sina" : type, new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if (e == null) {
                            toastInfor("解绑成功!");
                            user = AVUser.getCurrentUser();

                            // A successful unlink resets only the matching row to "未绑定" in grey
                            // and clears its nickname. The saved nickname in preferences and the
                            // arrow's visibility are left as they are.
                            if ("weixin".equals(type)) {
                                settings_wechat_status.setText("未绑定");
                                settings_wechat_status.setTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.light_grey_10));
                                settings_wechat_text.setText(null);
                            } else if ("weibo".equals(type)) {
                                settings_sina_status.setText("未绑定");
                                settings_sina_status.setTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.light_grey_10));
                                settings_sina_text.setText(null);
                            } else if ("qq".equals(type)) {
                                settings_qq_status.setText("未绑定");
                                settings_qq_status.setTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.light_grey_10));
                                settings_qq_text.setText(null);
                            }
                            user = AVUser.getCurrentUser();
                        } else {
                            toastInfor("解绑失败!");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected boolean onCreateAddListener() {
        settingsBack.setOnClickListener(this);
        settingsPwdLayout.setOnClickListener(this);
        settingsFeedbackLayout.setOnClickListener(this);
        settingsAboutusLayout.setOnClickListener(this);
        settingsLogout.setOnClickListener(this);
        settings_use_protocal.setOnClickListener(this);
        setttings_clear_data.setOnClickListener(this);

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
        switch (v.getId()) {
            case R.id.settings_back:
                finish();
                break;
            case R.id.settings_pwd_layout:
                Intent intent = new Intent(this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            // Clear-data and logout run the same steps. These log out of AVUser and the community
            // service, wipe application data, clear the cached user and preferences, then close
            // the screen.
            case R.id.settings_clear_data:
            case R.id.settings_logout:
                AVUser.logOut();//清除缓存用户对象
                CommonUtils.logout(); //友盟社区退出登录
                DataCleanManager.cleanApplicationData(this);
                CacheFactory.getInstance().clearUser();
                sharedPreferencesManager.clear();
                finish();
                break;
            case R.id.settings_feedback_layout:
                // Opens the feedback conversation screen for the current app.
                FeedbackAgent agent = new FeedbackAgent(SettingsActivity.this);
                agent.startDefaultThreadActivity();
                break;
            case R.id.settings_aboutus_layout:
                // The app version and the current company from the cache are appended as the
                // version and scale query parameters of the about page.
                String version = getVersionName();
                String scale = CacheFactory.getInstance().getCurCompany();
                Intent intent3 = new Intent(this, WebViewActivity.class);
                String url = "http://vendor.example/app/about.php?version=" + version + "&scale=" + scale;
                intent3.putExtra("title", "关于我们");
                intent3.putExtra("url", url);
                startActivity(intent3);
                break;
            case R.id.settings_use_protocal:

                getVersionName();
                CacheFactory.getInstance().getCurCompany();
                // Opens the usage terms page in WebViewActivity with a fixed address and title.
                Intent intent4 = new Intent(this, WebViewActivity.class);
                String url_protocal = "http://vendor.example/app/privacypolicy.html";
                intent4.putExtra("title", "使用条款");
                intent4.putExtra("url", url_protocal);
                startActivity(intent4);

                break;
            default:
                break;
        }

    }


}
