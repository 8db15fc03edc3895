/*
 * Adds a phone number and password to an account, then links the third-party login of the user
 * present when the screen opened. The first step checks the typed number and reveals the code and
 * password fields. The code button confirms that no user already holds the number and asks the
 * server to text a code. The final button checks the code and both passwords, signs up or logs in
 * by phone, saves the password and links the login found in authData, returning result code 2 and
 * closing on success. The phone field and the two visibility flags are the state shared between
 * clicks.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {


    @Bind(R.id.next_text)
    TextView next_text;
    @Bind(R.id.country_layout)
    LinearLayout country_layout;
    @Bind(R.id.register_phone_tip)
    TextView register_phone_tip;
    @Bind(R.id.register_phone_line)
    View register_phone_line;
    @Bind(R.id.register_phone_edit)
    EditText register_phone_edit;
    @Bind(R.id.zone_description_text)
    TextView zone_description_text;
    @Bind(R.id.identify_layout)
    RelativeLayout identify_layout;
    @Bind(R.id.identify_text_edit)
    EditText identify_text_edit;
    @Bind(R.id.next_layout)
    LinearLayout next_layout;
    @Bind(R.id.register_pwd_edit)
    EditText register_pwd_edit;
    @Bind(R.id.register_pwd_edit_2)
    EditText register_pwd_edit_2;
    @Bind(R.id.register_pwd_eye)
    ImageView register_pwd_eye;
    @Bind(R.id.register_pwd_eye_2)
    ImageView register_pwd_eye_2;

    /**
     * Set only by the next_text step; the code and final steps reuse it, so the number must be
     * confirmed there before those buttons are used.
     */
    String phone;
    /**
     * Whether each password field currently shows its text; flipped by showPawOnClick.
     */
    boolean pwdIsShow = false;
    boolean pwd2IsShow = false;


    /**
     * Captured before any sign-up here, so the authData read after sign-up comes from this account
     * even if AVUser.getCurrentUser() changes in between.
     */
    AVUser user;
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        user = AVUser.getCurrentUser();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        return false;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @OnClick(R.id.settings_back)
    public void backOnClick() {
        finish();
    }

    @OnClick({R.id.next_text, R.id.identify_btn,R.id.register_phone_next})
    public void nextTextOnClick(View view) {
        switch (view.getId()) {
            case R.id.next_text:
                // Read once here; editing the number box afterwards does not change the number
                // used by the code and final steps.
                phone = register_phone_edit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toastInfor("手机号码为空!");
                } else {
                    if (!CommonUtils.checkPhone(phone)) {
                        toastInfor("不正确的手机号格式!");
                    } else {
                        // Swaps the first step's button and country row for the code entry, zone
                        // text and password section.
                        next_text.setVisibility(View.GONE);
                        country_layout.setVisibility(View.GONE);
                        identify_layout.setVisibility(View.VISIBLE);
                        register_phone_tip.setText("手机号码");
                        zone_description_text.setVisibility(View.VISIBLE);
                        next_layout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.identify_btn:
                if (!CommonUtils.checkNet(this)) {
                    toastInfor("网络连接异常!");
                    return;
                }

                // Any existing user with this mobilePhoneNumber means the number is taken; the
                // answer arrives on the callback.
                AVQuery<AVUser> query = AVQuery.getQuery(AVUser.class);
                query.whereEqualTo("mobilePhoneNumber", phone);
                query.findInBackground(new FindCallback<AVUser>() {
                    @Override
                    public void done(List<AVUser> avObjects, AVException e) {
                        if (e == null) {
                            // Only an empty result leads to an SMS request; a query error shows
                            // its message instead.
                            if(!avObjects.isEmpty())
                            {
                                toastInfor("手机号已经被注册");
                            }
                            else {
                                getSMSCode();
                            }
                        }
                        else{
                            toastInfor("温馨提示:出现了错误了"+e.getMessage());
                        }
                    }
                });



                break;
            case R.id.register_phone_next :

                // Checks run in this order: code, first password, second password, length, match.
                // Each break leaves the switch after one toast, so only the first failing check is
                // reported.
                if(TextUtils.isEmpty(identify_text_edit.getText().toString()))
                {
                    toastInfor("请输入验证码!");
                    break;
                }

                final String pwd1 = register_pwd_edit.getText().toString();
                if(TextUtils.isEmpty(pwd1))
                {
                    toastInfor("请设置登录密码!");
                    break;
                }

                String pwd2 = register_pwd_edit_2.getText().toString();
                if(TextUtils.isEmpty(pwd2))
                {
                    toastInfor("请再次输入登录密码!");
                    break;
                }
                // Length is counted on the first entry only; for example "ab123", with 5
                // characters, is rejected here even when both entries match.
                if(pwd1.length() < 6)
                {
                    toastInfor("您设置的密码长度小于6位!");
                    break;
                }
                // The comparison ignores letter case, so "Abc123" and "abc123" count as the same.
                if(!pwd1.equalsIgnoreCase(pwd2))
                {
                    toastInfor("两次输入密码不一致!");
                    break;
                }

                // Signs up or logs in with the number and the texted code; everything below runs
                // in that callback.
                AVUser.signUpOrLoginByMobilePhoneInBackground(phone, identify_text_edit.getText().toString(), new LogInCallback<AVUser>() {
                    @Override
                    public void done(AVUser avUser, AVException avException) {
                        if(avException == null)
                        {
                            // The password save runs in the background and the binding below
                            // starts without waiting for it; a failed save only shows a toast.
                            avUser.setPassword(pwd1);
                            avUser.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e != null) {
                                        toastInfor("设置密码失败!", e);
                                    }
                                }
                            });
                            try {
                                // If the captured user is null or has no authData, nothing is
                                // linked and the screen stays open after sign-up.
                                if(user != null) {
                                    // These stay empty if authData has no keys, and the auth is
                                    // then built from empty strings.
                                    String sysnType = "", uId = "", access_token = "", expires_at = "";
                                    if (user.containsKey("authData")) {
                                        JSONObject authDataJson = user.getJSONObject("authData");
                                        Iterator<String> iterKeys = authDataJson.keys();
                                        String key = "";
                                        // Only the first key of authData is read. Any key other
                                        // than weixin or qq is read as Sina ("sina", as login
                                        // stores it), whose id field is uid rather than openid.
                                        if (iterKeys.hasNext()) {
                                            key = iterKeys.next();
                                            if(key.equals("weixin")) {
                                                sysnType = "weixin";
                                                JSONObject weixinJson = authDataJson.getJSONObject("weixin");
                                                uId = weixinJson.getString("openid");
                                                access_token = weixinJson.getString("access_token");
                                                expires_at = weixinJson.getString("expires_at");
                                            }
                                            else if(key.equals("qq")){
                                                sysnType = "qq";
                                                JSONObject weixinJson = authDataJson.getJSONObject("qq");
                                                uId = weixinJson.getString("openid");
                                                access_token = weixinJson.getString("access_token");
                                                expires_at = weixinJson.getString("expires_at");
                                            }
                                            else{
                                                sysnType = "sina";
                                                JSONObject weixinJson = authDataJson.getJSONObject("sina");
                                                uId = weixinJson.getString("uid");
                                                access_token = weixinJson.getString("access_token");
                                                expires_at = weixinJson.getString("expires_at");
                                            }

                                        }
                                        // Built from the four values read from the first authData
                                        // entry.
                                        AVUser.AVThirdPartyUserAuth auth =   new AVUser.AVThirdPartyUserAuth(access_token,expires_at,sysnType,uId);
                                        // 将当前用户与第三方帐号进行绑定
                                        AVUser.associateWithAuthData(AVUser.getCurrentUser(), auth, new com.avos.avoscloud.SaveCallback() {
                                            @Override
                                            public void done(AVException e) {
                                                if (e == null) {
                                                    toastInfor("绑定成功!");
                                                    // Result code 2 is returned to the starting screen
                                                    // only on this success path.
                                                    setResult(2);
                                                    finish();
                                                } else {
                                                    toastInfor("绑定失败!");
                                                }
                                            }
                                        });
                                    }
                                }
                            }catch (Exception e)
                            {
                                // A missing openid, uid, access_token or expires_at makes
                                // getString throw a JSONException, which lands here with only a
                                // stack trace, so no toast appears and the screen stays open.
                                e.printStackTrace();
                            }

                        }
                        else{
                            // A sign-up or login failure shows the exception through toastInfor
                            // with an empty message.
                            toastInfor("",avException);
                        }
                    }
                });
                break;



        }
    }

    /**
     * Asks the cloud service to text a verification code to phone; success and failure each end in
     * a toast.
     */
    private void getSMSCode() {
        AVOSCloud.requestSMSCodeInBackground(phone, new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    toastInfor("验证码已发出");
                } else {
                    toastInfor("发送验证码错误!",e);
                }
            }
        });
    }


    /**
     * Each eye icon switches its own password field between plain and masked text and swaps its
     * icon to match.
     */
    @OnClick({R.id.register_pwd_eye,R.id.register_pwd_eye_2})
    public void showPawOnClick(View view){
        switch (view.getId())
        {
            case R.id.register_pwd_eye:
                if(!pwdIsShow)
                {
                    // Showing uses the visible-password variation on its own; masking restores the
                    // password variation combined with the text class.
                    register_pwd_edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    register_pwd_eye.setImageResource(R.drawable.open_eye_icon);
                    pwdIsShow = true;
                }
                else{
                    register_pwd_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    register_pwd_eye.setImageResource(R.drawable.close_eye_icon);
                    pwdIsShow = false;
                }
                break;
            case R.id.register_pwd_eye_2:
                if(!pwd2IsShow)
                {
                    register_pwd_edit_2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    register_pwd_eye_2.setImageResource(R.drawable.open_eye_icon);
                    pwd2IsShow = true;
                }
                else{
                    register_pwd_edit_2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    register_pwd_eye_2.setImageResource(R.drawable.close_eye_icon);
                    pwd2IsShow = false;
                }

                break;

        }
    }
}
