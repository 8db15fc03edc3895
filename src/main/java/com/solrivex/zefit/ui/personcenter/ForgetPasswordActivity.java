/*
 * Runs a three-step password reset by phone: request an SMS code, log in with that code, then save
 * a new password. Get-code first checks that a user with this mobilePhoneNumber exists before
 * asking for the code, and then starts a 60-second countdown on the button. Next-step logs in with
 * the phone and code, keeps the returned user in curAVUser and swaps the code layout for the
 * password layout. Submit saves the new password on that user and hands off to doFindPwdAfter.
 * That method loads the user's profiles into the cache and opens either the main screen or profile
 * creation.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.MainActivity;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.personcenter.utils.CodeCountTimer;

import java.util.List;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.forgetpwdBack)
    ImageView forgetpwdBack;
    @Bind(R.id.forgetpwd_getreccode)
    Button forgetpwdGetreccode;
    @Bind(R.id.forgetpwd_phoneEdit)
    EditText forgetpwdPhoneEdit;

    @Bind(R.id.forgetpwd_recCodeEdit)
    EditText forgetpwdRecCodeEdit;
    @Bind(R.id.forgetpwd_nextStep)
    Button forgetpwdNextStep;
    @Bind(R.id.forgetpwd_verCode_layout)
    LinearLayout forgetpwdVerCodeLayout;
    @Bind(R.id.forgetpwd_phone_text)
    TextView forgetpwdPhoneText;
    @Bind(R.id.forgetpwd_pwd_edit)
    EditText forgetpwdPwdEdit;
    @Bind(R.id.forgetpwd_pwd_again_edit)
    EditText forgetpwdPwdAgainEdit;
    @Bind(R.id.forgetpwd_submit)
    Button forgetpwdSubmit;
    @Bind(R.id.forgetpwd_phone_layout)
    LinearLayout forgetpwdPhoneLayout;

    /**
     * Set only by a successful next-step login; submit writes the new password onto this object,
     * so submit depends on that step having succeeded first.
     */
    private AVUser curAVUser;

    /**
     * Read again from the phone field on both get-code and next-step; submit reuses the last value
     * as the new username.
     */
    private String phoneNo;

    /**
     * Countdown length in seconds; getSMSCode multiplies it by 1000, giving 60 000 ms with 1 000
     * ms ticks.
     */
    private static final int COUNT_TIMER_TIME = 60;
    private CodeCountTimer codeCountTimer;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password);
        // Must follow setContentView, because binding looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        forgetpwdBack.setOnClickListener(this);
        forgetpwdGetreccode.setOnClickListener(this);
        forgetpwdNextStep.setOnClickListener(this);
        forgetpwdSubmit.setOnClickListener(this);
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
            // All three network steps check input and connectivity first and return early with a
            // toast, so no request is sent on bad input.
            case R.id.forgetpwdBack:
                finish();
                break;
            case R.id.forgetpwd_getreccode:
                //获取验证码
                phoneNo = forgetpwdPhoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNo)) {
                    toastInfor("手机号码不能为空");
                    return;
                }
                if (!CommonUtils.checkPhone(phoneNo)) {
                    toastInfor("手机号码格式不正确");
                    return;
                }
                if(!CommonUtils.checkNet(this)){
                    toastInfor("网络链接异常!");
                    return;
                }
                //判断手机号是否注册
                AVQuery<AVUser> query = AVQuery.getQuery(AVUser.class);
                // Matches users by their stored mobile number; an empty result means the number
                // has no account.
                query.whereEqualTo("mobilePhoneNumber", phoneNo);

                // The lookup runs in the background, so the code is requested only from this
                // callback and never when the query fails.
                query.findInBackground(new FindCallback<AVUser>(){

                    public void done(List<AVUser> avObjects, AVException avException) {
                        if (avException == null) {
                            if (avObjects.isEmpty()) {
                                toastInfor( "手机号码未注册!");
                            } else {
                                //发送验证码至手机
                                getSMSCode(phoneNo);
                            }
                        } else {
                            // Errors from the query are shown through toastInfor with the
                            // exception and an empty message.
                            toastInfor("",avException);
                        }

                    }});

                break;
            case R.id.forgetpwd_nextStep:
                //下一步
                phoneNo = forgetpwdPhoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNo)) {
                    toastInfor("手机号码不能为空!");
                    return;
                }
                if (!CommonUtils.checkPhone(phoneNo)) {
                    toastInfor("手机号码格式不正确!");
                    return;
                }
                String verCode = forgetpwdRecCodeEdit.getText().toString();
                if (TextUtils.isEmpty(verCode)) {
                    toastInfor("验证码不能为空!");
                    return;
                }
                if(!CommonUtils.checkNet(this)){
                    toastInfor("网络链接异常!");
                    return;
                }
                // Verifies the SMS code against the phone number and returns the logged-in user;
                // only then does the password step appear.
                AVUser.signUpOrLoginByMobilePhoneInBackground(phoneNo, verCode, new LogInCallback<AVUser>(){

                    public void done(AVUser avUser, AVException e) {
                        if(e == null){
                            curAVUser = avUser;
                            //显示设置新密码
                            forgetpwdVerCodeLayout.setVisibility(View.GONE);
                            forgetpwdPhoneLayout.setVisibility(View.VISIBLE);
                        }else{
                            toastInfor("", e);
                        }
                    }

                });
                break;
            case R.id.forgetpwd_submit:
                //提交新密码
                if(!CommonUtils.checkNet(this)){
                    toastInfor("网络链接异常!");
                    return;
                }
                String pwd1 = forgetpwdPwdEdit.getText().toString();
                String pwd2 = forgetpwdPwdAgainEdit.getText().toString();
                if(TextUtils.isEmpty(pwd1)||TextUtils.isEmpty(pwd2)){
                    toastInfor("密码不能为空!");
                    return;
                }
                // Both fields must be non-empty and equal; "abc" and "abd" are rejected before
                // anything is saved.
                if(!pwd1.equals(pwd2)){
                    toastInfor( "两次密码不一致!");
                    return;
                }
                // The username is set to the phone number together with the new password, and both
                // are saved in one call.
                curAVUser.setUsername(phoneNo);
                curAVUser.setPassword(pwd1);
                curAVUser.saveInBackground(new SaveCallback(){

                    public void done(AVException e) {
                        if(e == null){
                            doFindPwdAfter(curAVUser);
                        }else{
                            toastInfor("", e);
                        }
                    }

                });
                break;
        }
    }

    /**
     * Finds UserProfile records whose userId equals the user's objectId and caches the list, even
     * when it is empty. Any profile sends the user to MainActivity. No profile opens
     * AdditionalProfileActivity with isNew set to true. Either way this screen finishes; on a
     * query error the callback does nothing and the screen stays.
     */
    private void doFindPwdAfter(AVUser curAVUser){
        AVQuery<AVObject> query = new AVQuery("UserProfile");
        query.whereEqualTo("userId", curAVUser.getObjectId());
        query.findInBackground(new FindCallback<AVObject>(){

            public void done(List<AVObject> avObjects, AVException avException) {
                if (avException == null) {
                    CacheFactory.getInstance().setUserProfileList(avObjects);
                    if (avObjects!=null && !avObjects.isEmpty()) {
                        Intent it = new Intent(ForgetPasswordActivity.this, MainActivity.class);
                        startActivity(it);
                        finish();
                    } else {
                        Intent it = new Intent(ForgetPasswordActivity.this,AdditionalProfileActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isNew",true);
                        startActivity(it.putExtras(bundle));
                        finish();
                    }
                }

            }});
    }
    /**
     * Requests the SMS code for the already checked number.
     */
    private void getSMSCode(final String phone) {
        AVOSCloud.requestSMSCodeInBackground(phone, new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if(e == null) {
                    // On success, the number is shown in the password step's label, and the button
                    // is disabled while CodeCountTimer runs with the button, its label text, 60
                    // 000 ms and 1 000 ms.
                    toastInfor("验证码已发出");
                    forgetpwdPhoneText.setText(phone);
                    forgetpwdGetreccode.setEnabled(false);
                    codeCountTimer = new CodeCountTimer(ForgetPasswordActivity.this,forgetpwdGetreccode,"获取验证码",COUNT_TIMER_TIME*1000,1000);
                    codeCountTimer.start();
                } else {
                    // On failure the button is re-enabled so the user can ask for a code again.
                    forgetpwdGetreccode.setEnabled(true);
                    toastInfor("发送验证码错误!", e);
                }
            }
        });

    }
}
