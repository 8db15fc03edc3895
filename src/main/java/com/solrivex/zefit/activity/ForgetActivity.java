/*
 * Resets a password by phone. sendSms() checks the number's format, confirms through a user query
 * that the number is registered, then requests an SMS code and starts a 60-second countdown on the
 * code button. The shared fields canSendSms, time and timer hold the countdown state. The timer
 * thread passes label updates to the main thread through a Handler. clickRegister() validates the
 * form and logs in with the phone and code. It then sets the username to the phone number and the
 * new password, saves the user and opens EditProfileActivity as a new-profile flow.
 */
package com.solrivex.zefit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.personcenter.LoginActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetActivity extends BaseActivity {

    private EditText phone;

    private EditText password;

    private EditText re_password;

    private EditText sms;

    /**
     * Non-null only while a countdown is running.
     */
    private Timer timer;

    /**
     * Seconds left before another code may be requested.
     */
    private int time;

    private TextView info;

    private Button button;

    /**
     * Turned false when a send starts and true again when the countdown ends or the send fails;
     * while it is false, sendSms() does nothing.
     */
    private boolean canSendSms = true;

    /**
     * Timer ticks run off the main thread, so they post an "action" 1 message here. The button
     * label is then updated on the thread that created this activity. It shows the default prompt
     * once sending is allowed again, and the remaining seconds before that.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            int action = data.getInt("action");
            if (action == 1) {
                if (canSendSms) {
                    button.setText("获取验证码");
                } else {
                    button.setText(time+"秒后重试");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        // Back opens LoginActivity and closes this screen, the same as onBackPressed.
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ForgetActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

        phone = (EditText) findViewById(R.id.phone);
        password = (EditText) findViewById(R.id.password);
        re_password = (EditText) findViewById(R.id.re_password);
        sms = (EditText) findViewById(R.id.sms);
        info = (TextView) findViewById(R.id.info);

        View view = findViewById(R.id.next);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRegister();
            }
        });

        button = (Button) findViewById(R.id.code);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSms();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * canSendSms is cleared before the network calls start, so a second tap cannot send a second
     * request. Each failure path calls disableCountdown() to allow sending again.
     */
    public void sendSms() {
        if (canSendSms) {
            final String phoneNo = phone.getText().toString();

            if (TextUtils.isEmpty(phoneNo)) {
                showDialog("温馨提示", "手机号码不能为空");
            } else if (!checkPhone(phoneNo)) {
                showDialog("温馨提示", "手机号码格式不正确");
            } else {
                if(canSendSms){
                    canSendSms = false;
                }

                final MaterialDialog dialog  = showLoading("发送验证码");

                // The code is requested only for a number that an existing user already has as its
                // mobile phone number.
                AVQuery<AVUser> query = AVQuery.getQuery(AVUser.class);
                query.whereEqualTo("mobilePhoneNumber", phoneNo);
                query.findInBackground(new FindCallback<AVUser>() {
                    @Override
                    public void done(List<AVUser> list, AVException e) {

                        if(e!=null){
                            dialog.dismiss();
                            showDialog("温馨提示","网络错误");
                            disableCountdown();
                        }else{
                            if(list.size()==0){
                                dialog.dismiss();
                                showDialog("温馨提示", "手机号码未注册。");
                                disableCountdown();
                            }else {
                                AVOSCloud.requestSMSCodeInBackgroud(phoneNo,new RequestMobileCodeCallback() {

                                    // 请求短信回调
                                    @Override
                                    public void done(AVException e) {
                                        dialog.dismiss();
                                        if (e == null) {
                                            showMessage("验证码已发出");
                                            countdown();
                                        } else {
                                            showMessage("发送验证码错误。");
                                            showDialog("温馨提示","发送验证码错误。");
                                            disableCountdown();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    private void showMessage(String text) {
        info.setText(text);
    }

    /**
     * Starts at 60, with the first tick after one second and one tick per second after that. Each
     * tick decrements the count; after the 60th tick time is 0, so sending is re-enabled, the
     * timer is cancelled and the label returns to the prompt.
     */
    private void countdown() {
        time = 60;
        timer = new Timer();
        button.setText(time+"秒后重试");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time--;
                if (time <= 0) {
                    canSendSms = true;
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                showButtonText();
            }
        }, 1000, 1000);
    }

    /**
     * Builds a message carrying action 1 for the handler, since this runs on the timer thread.
     */
    private void showButtonText() {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Runs from network callbacks and sets the button text directly. It stops any running timer so
     * a late tick cannot overwrite the label.
     */
    private void disableCountdown() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        canSendSms = true;

        button.setText("获取验证码");
    }

    /**
     * The checks run in order: phone present, phone format, code present, both passwords present,
     * then both passwords equal (compareTo returns 0).
     */
    private void clickRegister() {
        final String phoneNo = phone.getText().toString();
        final String pass = password.getText().toString();
        String re_pass = re_password.getText().toString();
        String smscode = sms.getText().toString();

        if (TextUtils.isEmpty(phoneNo)) {
            showDialog("温馨提示", "手机号码不能为空");
        } else if (!checkPhone(phoneNo)) {
            showDialog("温馨提示", "手机号码格式不正确");
        } else if (smscode.length() == 0) {
            showDialog("温馨提示", "验证码不能为空");
        } else if (pass.length() == 0
                || re_pass.length() == 0) {
            showDialog("温馨提示", "密码不能为空");
        } else if (pass.compareTo(re_pass) != 0) {
            showDialog("温馨提示", "两次密码不一致");
        } else {
            final MaterialDialog dialog = showLoading("");

            // Logs in the user who owns the number using the SMS code, then overwrites that user's
            // username with the phone number and their password with the new one.
            AVUser.signUpOrLoginByMobilePhoneInBackground(phoneNo, smscode, new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser avUser, AVException e) {
                    if (e != null) {
                        dialog.dismiss();
                        showDialog("错误", e.getLocalizedMessage());
                        return;
                    }
                    avUser.setUsername(phoneNo);
                    avUser.setPassword(pass);
                    avUser.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            dialog.dismiss();
                            if (e == null) {
                                // After the save succeeds, the profile screen is opened with isNew
                                // set to true, so saving there leads on to HomeActivity.
                                Intent intent = new Intent(ForgetActivity.this,EditProfileActivity.class);
                                intent.putExtra("isNew",true);
                                startActivity(intent);
                                finish();
                            }else {
                                showDialog("错误",e.getLocalizedMessage());
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Goes back to the login screen instead of the previous screen on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
