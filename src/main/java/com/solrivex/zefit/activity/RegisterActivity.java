/*
 * Registers a new account either by phone number with an SMS code or by email, and the inherited
 * isUsePhone flag picks the layout and the flow. The code button calls sendSms. It first checks
 * that no user already has that mobile number, then asks AVOSCloud for a code while a 60-second
 * Timer counts down. The timer thread reports each tick through the handler so that the button
 * label changes on the UI thread. The next button calls clickRegister, which checks the fields in
 * a fixed order and then creates or updates the AVUser in the background; success opens
 * EditProfileActivity, and both back routes return to LoginActivity.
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
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {
        
        /**
         * In email mode the phone field holds the email address. sms and the code button are
         * null-checked before their listeners or text are used.
         */
        private EditText phone, password, re_password,sms;
        private Button button;
        /**
         * Gate for requesting a code. It is cleared when a request starts and set back to true
         * when the countdown reaches zero or disableCountdown runs. The handler also reads it to
         * choose between the idle label and the countdown label.
         */
        private boolean canSendSms = true;
        /**
         * Non-null only while a countdown runs; both the tick task and disableCountdown cancel it,
         * purge it and set it to null.
         */
        private Timer timer;
        private TextView info;
        /**
         * Seconds left in the countdown, reset to 60 by countdown and decremented once per tick on
         * the timer thread.
         */
        private int time;
        // Updates the code button text on the UI thread while the countdown runs
        private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        // Only action 1 is handled, and showButtonText is the sender that always
                        // puts 1 under this key.
                        int action = msg.getData().getInt("action");
                        if (action == 1) {
                                // canSendSms is checked before time, so the final tick, where time
                                // is 0 and canSendSms was just set, shows the idle label instead
                                // of "0秒后重试".
                                if (canSendSms)
                                        button.setText("获取验证码");
                                else
                                        button.setText(time + "秒后重试");
                        }
                }
        };
        
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // isUsePhone comes from BaseActivity and decides both the layout here and which
                // branch sendSms and clickRegister take.
                if(isUsePhone)
                	setContentView(R.layout.activity_register);
                else
                	setContentView(R.layout.activity_register_email);
                // The back view is null-checked before a listener is set; tapping it does the same
                // as onBackPressed.
                View back = findViewById(R.id.back);
        		if (back != null) {
        			back.setOnClickListener(new View.OnClickListener() {
        				@Override
        				public void onClick(View v) {
        					Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
        					startActivity(intent);
        					RegisterActivity.this.finish();
        				}
        			});
        		}
        
                phone = (EditText) findViewById(R.id.phone);
                password = (EditText) findViewById(R.id.password);
                re_password = (EditText) findViewById(R.id.re_password);
                sms = (EditText)findViewById(R.id.sms);
                info = (TextView)findViewById(R.id.info);
                View view =findViewById(R.id.next);
                view.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View arg0) {
                                clickRegister();
                        }
                });
                // When the loaded layout has no code view, button is null and no listener is
                // attached.
                button = (Button)findViewById(R.id.code);
                if(button!=null)
                button.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View arg0) {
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
                int id = item.getItemId();
                
                // The settings item is consumed without any action, and every other item falls
                // through to the superclass.
                if (id == R.id.action_settings) {
                        return true;
                }
                
                return super.onOptionsItemSelected(item);
        }
        
        /**
         * Does nothing while canSendSms is false, so taps during a countdown are ignored. After
         * validation it starts the countdown before any network call. It then looks up users with
         * this mobile number and requests an SMS code only when none is found.
         */
        public void sendSms() {
                if (canSendSms) {
                        final String phoneNo = phone.getText().toString();
                        if (TextUtils.isEmpty(phoneNo)) {
                        	if(isUsePhone)
                        		showDialog(R.string.error,R.string.phoneEmpty);
                        	else
                        		showDialog(R.string.error,R.string.emailEmpty);
                        } else if(isUsePhone&&!checkPhone(phoneNo)) {
                                showDialog(R.string.error, R.string.phoneNotValid);
                        } else {
                                if (canSendSms) {
                                        // Cleared before the asynchronous lookup so that a second
                                        // tap cannot start a parallel request.
                                        canSendSms = false;
                                }
                                countdown();
                                AVQuery<AVUser> query = AVQuery.getQuery(AVUser.class);
                                query.whereEqualTo("mobilePhoneNumber", phoneNo);
                                query.findInBackground(new FindCallback<AVUser>() {
                                        @Override
                                        public void done(List<AVUser> avObjects, AVException avException) {
                                                if (avException == null) {
                                                        // A match means the number is already registered, so
                                                        // the countdown is stopped and the user can change
                                                        // the number and try again at once.
                                                        if (avObjects.size() > 0) {
                                                                showDialog(R.string.error,
                                                                                R.string.phoneExist);
                                                                disableCountdown();
                                                        } else {
                                                                AVOSCloud.requestSMSCodeInBackground(phoneNo,
                                                                                new RequestMobileCodeCallback() {
                                                                                        @Override
                                                                                        public void done(AVException avException) {
                                                                                                if (avException == null) {
                                                                                                        // On success the countdown keeps running, so no new
                                                                                                        // code can be requested until it ends.
                                                                                                        showMessage("验证码已发出");
                                                                                                } else {
                                                                                                        showMessage("发送验证码错误。");
                                                                                                        showDialog("温馨提示",
                                                                                                                        "发送验证码错误。");
                                                                                                        // A failed send releases the button straight away.
                                                                                                        disableCountdown();
                                                                                                }
                                                                                        }
                                                                                });
                                                        }
                                                } else {
                                                        // On a lookup error the countdown is not stopped, so
                                                        // the button stays locked until the 60 seconds pass.
                                                        showDialog("温馨提示", "网络错误");
                                                }
                                                
                                        }
                                });
                        }
                        
                }
                
        }
        
        /**
         * The SMS callbacks use this to show status text in the info view, alongside any dialog.
         */
        private void showMessage(String text) {
                info.setText(text);
        }
        
        /**
         * Starts a fixed-rate tick whose first run comes after 1000 ms and then every 1000 ms.
         * With time at 60 the label first reads 60 and reads 59 one second later. On the 60th tick
         * time reaches 0, the timer cancels itself and canSendSms is restored.
         */
        private void countdown() {
                time = 60;
                timer = new Timer();
                button.setText(time + "秒后重试");
                timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                                time--;
                                if (time <= 0) {
                                        canSendSms = true;
                                        // cancel stops further ticks, purge drops the cancelled
                                        // task from the queue, and setting the field to null lets
                                        // disableCountdown skip it later.
                                        timer.cancel();
                                        timer.purge();
                                        timer = null;
                                }
                                // This runs on the timer thread, so the label change goes through
                                // the handler instead of touching the button directly.
                                showButtonText();
                        }
                }, 1000, 1000);
        }
        
        private void showButtonText() {
                // A fresh Message is built each tick with action 1 in its data bundle, and the
                // handler switches on that value.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt("action", 1);
                msg.setData(data);
                handler.sendMessage(msg);
        }
        
        /**
         * Ends a running countdown early and restores the idle state. The null check lets it run
         * when no timer exists, as in a failure that arrives after the countdown has already
         * finished.
         */
        private void disableCountdown() {
                if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                }
                canSendSms = true;
                // Sets the idle label directly, the same text the handler shows once canSendSms is
                // true.
                button.setText("获取验证码");
        }
        
        /**
         * Shows the first failing check as a dialog, in this order: empty contact field, phone or
         * email format, empty SMS code in phone mode, empty passwords, mismatched passwords. Only
         * when all of them pass does it show the loading dialog, and every callback path below
         * dismisses it before showing a result.
         */
        private void clickRegister() {
                String phoneNo = phone.getText().toString();
                String pass = password.getText().toString();
                String re_pass = re_password.getText().toString();
                // sms is read only when the view exists; otherwise the code stays null.
                String sms_code = null;
                if(sms!=null)
                    sms_code = sms.getText().toString();
                final String smscode = sms_code;
                if(TextUtils.isEmpty(phoneNo))
                {
                	if(isUsePhone)
                		showDialog(R.string.error,R.string.phoneEmpty);
                	else
                		showDialog(R.string.error,R.string.emailEmpty);
                	
                }
                else{
                	if(isUsePhone)
                	{
                		// Format failures return at once. The later checks sit in one else-if
                		// chain, so only one dialog appears.
                		if (!checkPhone(phoneNo)) {
                                showDialog(R.string.error, R.string.phoneNotValid);
                                return;
                        }
                	}else
                	{
                		if (!isEmailValid(phoneNo)) {
                            showDialog(R.string.error, R.string.emailValid);
                            return;
                    }
                	}
                
                if(isUsePhone&&smscode.length()==0)
                        showDialog("温馨提示", "验证码不能为空");
                else if(pass.length()==0 || re_pass.length()==0)
                        showDialog(R.string.error, R.string.passwordEmpty);
                else if (pass.compareTo(re_pass) != 0) {
                        showDialog(R.string.error, R.string.passwordNotSame);
                } else {
                        final MaterialDialog dialog = showLoading(R.string.loading);
                        // In phone mode the SDK call takes the number and the SMS code and returns
                        // a user. That user is then given the phone number as username and the
                        // typed password, and saved.
                        if(isUsePhone)
                        AVUser.signUpOrLoginByMobilePhoneInBackground(phoneNo, smscode,
                                        new LogInCallback<AVUser>() {
                                                
                                                @Override
                                                public void done(AVUser avUser, AVException e) {
                                                        // On error the loading dialog is dismissed before
                                                        // returning, because no later step would close it.
                                                        if (e != null) {
                                                                dialog.dismiss();
                                                                showDialog(RegisterActivity.this.getString(R.string.error), e.getLocalizedMessage());
                                                                return;
                                                        }
                                                        avUser.setUsername(phoneNo);
                                                        avUser.setPassword(pass);
                                                        avUser.saveInBackground(new SaveCallback() {
                                                                
                                                                @Override
                                                                public void done(AVException e) {
                                                                        dialog.dismiss();
                                                                        if (e == null) {
                                                                                Intent intent = new Intent(
                                                                                                RegisterActivity.this,
                                                                                                EditProfileActivity.class);
                                                                                // Both success paths pass isNew as true and finish
                                                                                // this activity, so it is not left on the back stack
                                                                                // behind the profile screen.
                                                                                intent.putExtra("isNew", true);
                                                                                startActivity(intent);
                                                                                RegisterActivity.this
                                                                                                .finish();
                                                                        } else {
                                                                                showDialog(RegisterActivity.this.getString(R.string.error), e.getLocalizedMessage());
                                                                        }
                                                                }
                                                        });
                                                }
                                        });
                        else
                        {
                        	// In email mode the email address is stored as the username, so a
                        	// username match means the address is already taken.
                        	AVQuery<AVUser> query = AVQuery.getQuery(AVUser.class);
                            query.whereEqualTo("username", phoneNo);
                            query.getFirstInBackground(new GetCallback<AVUser>() {
								
								@Override
								public void done(AVUser avUser, AVException queryException) {
									// The query can return OBJECT_NOT_FOUND with a null user. That
									// code is treated like success and leads to the creation
									// branch, while any other error is shown with its message.
									if(queryException == null || queryException.getCode() == AVException.OBJECT_NOT_FOUND)
									{
										if(avUser!=null)
										{
											dialog.dismiss();
											showDialog(R.string.error, R.string.emailExist);
										}
										else
										{
											// A new AVUser with only a username and password is
											// saved, and its callback handles the result the same
											// way as the phone branch.
											AVUser avuser = new AVUser();
			                                  	avuser.setUsername(phoneNo);
			                                  	avuser.setPassword(pass);
			                                  	avuser.saveInBackground(new SaveCallback() {
					                                    
					                                    @Override
					                                    public void done(AVException e) {
					                                            dialog.dismiss();
					                                            if (e == null) {
					                                                    Intent intent = new Intent(RegisterActivity.this,
					                                                                    EditProfileActivity.class);
					                                                    intent.putExtra("isNew", true);
					                                                    startActivity(intent);
					                                                    RegisterActivity.this.finish();
					                                            } else {
					                                                    showDialog(RegisterActivity.this.getString(R.string.error), e.getLocalizedMessage());
					                                            }
					                                    }
					                            });
										}
									}
									else
									{
										dialog.dismiss();
										showDialog(RegisterActivity.this.getString(R.string.error), queryException.getLocalizedMessage());
									}
									
								}
							});
                        }
                }
                
        }
	}
        
        @Override
	public void onBackPressed() {
		// Replaces the default back behaviour: it opens LoginActivity explicitly and finishes,
		// just like the back view's handler.
		Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
		startActivity(intent);
		this.finish();
	}
}
