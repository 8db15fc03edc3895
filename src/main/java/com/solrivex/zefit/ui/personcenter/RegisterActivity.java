/*
 * Walks a new user through sign-up in three steps on one screen: enter a phone number, confirm it
 * with an SMS code, then set a password. onClick dispatches every button. The phone step first
 * asks the AVOS Cloud user table whether the number is taken, and only then calls getSMSCode. The
 * code step signs in by phone and code, and the finish step saves a username and password on the
 * user returned by that sign-in. The phone and avCodeUser fields carry state between the steps,
 * and each step's success callback hides one layout, shows the next and moves the selected step
 * indicator.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.zenmelin.service.utils.common.lang.StringUtils;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.personcenter.utils.CodeCountTimer;

import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Length of the resend countdown in seconds. getSMSCode multiplies it by 1000, so the timer
     * runs for 60000 ms with a 1000 ms tick, which is 60 ticks.
     */
    private final static int COUNT_TIMER_TIME = 60;
    /**
     * 注册返回
     */
    @Bind(R.id.registerBack)
    ImageView registerBack;
    /**
     * 输入手机号步骤提示
     */
    @Bind(R.id.register_input_phone)
    TextView registerInputPhone;
    /**
     * 输入验证码步骤提示
     */
    @Bind(R.id.register_input_verCode)
    TextView registerInputVerCode;
    /**
     * 设置密码步骤提示
     */
    @Bind(R.id.register_input_pwd)
    TextView registerInputPwd;
    /**
     * 注册定位图片
     */
    @Bind(R.id.register_loction_image)
    ImageView registerLoctionImage;
    /**
     * 手机号输入编辑框
     */
    @Bind(R.id.register_phone_edit)
    EditText registerPhoneEdit;
    /**
     * 手机号输入布局
     */
    @Bind(R.id.register_phone_layout)
    LinearLayout registerPhoneLayout;
    /**
     * 设置密码编辑框
     */
    @Bind(R.id.register_pwd_edit)
    EditText registerPwdEdit;
    /**
     * 再次输入密码编辑框
     */
    @Bind(R.id.register_pwd_again_edit)
    EditText registerPwdAgainEdit;
    /**
     * 设置密码布局
     */
    @Bind(R.id.register_pwd_layout)
    RelativeLayout registerPwdLayout;
    /**
     * 验证码提示栏
     */
    @Bind(R.id.register_recCode_tip)
    TextView registerCodeTip;
    /**
     * 验证码输入框
     */
    @Bind(R.id.sms_code)
    EditText smsCode;
    /**
     * 验证码下一步
     */
    @Bind(R.id.register_recCode_next)
    Button registerRecCodeNext;
    /**
     * 手机号下一步
     */
    @Bind(R.id.register_phone_next)
    Button registerPhoneNext;
    /**
     * 完成按钮
     */
    @Bind(R.id.register_finish)
    Button registerFinish;
    /**
     * 获取验证码倒计时和重新获取验证码点击结束
     */
    @Bind(R.id.register_recCode_reget)
    TextView registerRecCodeReget;
    /**
     * 获取验证码布局
     */
    @Bind(R.id.register_recCode_layout)
    LinearLayout registerRecCodeLayout;


    private CodeCountTimer codeCountTimer;

    /**
     * Phone number read from the input only when the phone step's next button is pressed.
     * getSMSCode, the code sign-in and the final username all use this stored value, not the edit
     * box.
     */
    private String phone;
    /**
     * User returned by a successful code sign-in. It stays null until that callback runs, and the
     * finish step sets the username and password on it.
     */
    private AVUser avCodeUser;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it; onCreateAddListener relies on these fields already being bound.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        registerBack.setOnClickListener(this);
        registerPhoneNext.setOnClickListener(this);
        registerRecCodeNext.setOnClickListener(this);
        registerFinish.setOnClickListener(this);
        registerRecCodeReget.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {
        // 默认状态效果
        registerInputPhone.setSelected(true);
        registerInputVerCode.setSelected(false);
        registerInputPwd.setSelected(false);
        // Resend starts disabled, and in this class it is turned back on only when a code request
        // fails.
        registerRecCodeReget.setEnabled(false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerBack://注册返回事件
                finish();
                break;
            case R.id.register_phone_next://手机号下一步 获取验证码
                // The number is captured here and then checked in order: empty, then format via
                // CommonUtils.checkPhone, then network. Only the first failing check is reported.
                phone = registerPhoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toastInfor("手机号码为空!");
                } else if (!CommonUtils.checkPhone(phone)) {
                    toastInfor("不正确的手机号格式!");
                } else if (!CommonUtils.checkNet(this)) {// 检查网络
                    toastInfor("网络连接异常!");
                } else {
                    // 检查手机号是否已经注册
                    AVQuery<AVUser> query = AVQuery.getQuery(AVUser.class);
                    // Looks for an existing user whose mobilePhoneNumber matches. One or more hits
                    // means the number is already registered, an empty list leads to getSMSCode,
                    // and a query error only shows its message.
                    query.whereEqualTo("mobilePhoneNumber", phone);
                    query.findInBackground(new FindCallback<AVUser>() {
                        @Override
                        public void done(List<AVUser> avObjects, AVException e) {
                            if (e == null) {
                                if (!avObjects.isEmpty()) {// 已经注册
                                    toastInfor("手机号已经被注册");
                                } else {
                                    getSMSCode();// 获取验证码
                                }
                            } else {
                                toastInfor("温馨提示:出现了错误了" + e.getMessage());
                            }
                        }
                    });
                }
                break;
            case R.id.register_recCode_next://输入验证码下一步进入设置密码
                // Only emptiness is checked here; whether the code is right is decided by the
                // server in the sign-in call below.
                if (StringUtils.isEmpty(smsCode.getText())) {
                    toastInfor("温馨提示:请输入验证码");
                } else {
                    // 验证码登录
                    AVUser.signUpOrLoginByMobilePhoneInBackground(phone,
                            smsCode.getText().toString(), new LogInCallback<AVUser>() {

                                // On success the returned user is kept for the password step, and
                                // the screen switches to the password layout and indicator. On
                                // failure the toast shows the error with an empty message, and the
                                // user stays on the code step.
                                @Override
                                public void done(AVUser avUser, AVException e) {
                                    if (e == null) {
                                        avCodeUser = avUser;
                                        // 登录成功, 显示设置密码布局
                                        registerPhoneLayout.setVisibility(View.GONE);
                                        registerRecCodeLayout.setVisibility(View.GONE);
                                        registerPwdLayout.setVisibility(View.VISIBLE);
                                        // 切换到设置密码步骤
                                        registerInputPhone.setSelected(false);
                                        registerInputVerCode.setSelected(false);
                                        registerInputPwd.setSelected(true);
                                    } else {
                                        // 登录失败
                                        toastInfor("", e);
                                    }

                                }
                            });

                }
                break;
            case R.id.register_recCode_reget://重新获取验证码
                // Disabling before the request stops repeated taps from sending several requests
                // while one is in flight; getSMSCode re-enables it only on failure.
                registerRecCodeReget.setEnabled(false);
                getSMSCode();
                break;
            case R.id.register_finish://设置登录密码
                // Checks run in this order: first password empty, second password empty, first
                // password shorter than 6, then mismatch. For example, "abc12" fails on length
                // even if both entries match, while "abc123" with "abc124" passes length and fails
                // the match.
                String pwd1 = registerPwdEdit.getText().toString(); // 输入密码
                if (TextUtils.isEmpty(pwd1)) {
                    toastInfor("请设置登录密码!");
                } else {
                    String pwd2 = registerPwdAgainEdit.getText().toString();// 再次输入密码
                    if (TextUtils.isEmpty(pwd2)) {
                        toastInfor("请再次输入登录密码!");
                    } else {
                        // 进行密码验证
                        if (pwd1.length() < 6) {
                            toastInfor("您设置的密码长度小于6位!");
                        } else if (!pwd1.equals(pwd2)) {
                            toastInfor("两次输入密码不一致!");
                        } else {
                            // The stored phone number becomes the username. avCodeUser must
                            // already have been set by the code step, since this line dereferences
                            // it.
                            avCodeUser.setUsername(phone);
                            avCodeUser.setPassword(pwd1);//设置密码
                            avCodeUser.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        Intent intent = new Intent(RegisterActivity.this,
                                                AdditionalProfileActivity.class);
                                        // Passes isNew=true to the profile screen; finish then
                                        // removes this screen so Back does not return into the
                                        // sign-up flow.
                                        intent.putExtra("isNew", true);
                                        startActivity(intent);
                                        finish();
                                    }else{
                                        toastInfor("注册失败!",e);
                                    }
                                }
                            });
                        }
                    }

                }
                break;
        }
    }


    // 请求短信验证码
    private void getSMSCode() {
        // Sends an SMS code to the stored phone number, serving both the first request and every
        // resend. On success the code layout replaces the phone layout, and the tip shows the
        // number with a +86 prefix in the item_tip colour. The code box also takes focus, and a
        // 60-second CodeCountTimer starts, given the resend view and the regetCode markup. On
        // failure resend is re-enabled so the user can try again.
        AVOSCloud.requestSMSCodeInBackground(phone, new RequestMobileCodeCallback() {

            @Override
            public void done(AVException e) {
                if (e == null) {
                    toastInfor("验证码已发出");
                    String sendCodeTip = "验证码已发送到手机:<font color='"
                            + ActivityCompat.getColor(getApplicationContext(), R.color.item_tip) + "'>+86 "+phone+"</font>";
                    registerCodeTip.setText(Html.fromHtml(sendCodeTip));
                    registerPhoneLayout.setVisibility(View.GONE);
                    registerRecCodeLayout.setVisibility(View.VISIBLE);
                    // 获取验证码
                    registerInputPhone.setSelected(false);
                    registerInputVerCode.setSelected(true);
                    registerInputPwd.setSelected(false);
                    // 输入验证码输入框获取焦点
                    smsCode.requestFocus();
                    // Resend stays disabled after a successful send. This also covers the first
                    // request, where no resend click disabled it beforehand.
                    registerRecCodeReget.setEnabled(false);
                    String regetCode = "收不到验证码？<font color='"
                            + ActivityCompat.getColor(getApplicationContext(), R.color.item_tip) + "'>重发短信</font>";
                    // 60秒倒计时
                    codeCountTimer = new CodeCountTimer(RegisterActivity.this, registerRecCodeReget
                            , regetCode, COUNT_TIMER_TIME * 1000, 1000);
                    codeCountTimer.start();
                } else {
                    registerRecCodeReget.setEnabled(true);
                    toastInfor("发送验证码错误!", e);
                }
            }
        });
    }
}
