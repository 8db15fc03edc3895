/*
 * Covers the settings screen: binding a phone to a third-party login with an SMS code, changing
 * the password, logging out, clearing data, sending feedback, and unbinding a third-party account.
 * settings starts the screen and settles; thirdPartyUser logs in through auth data; and loginWorks
 * checks credentials by actually logging in. Each test verifies the stored user or records, the
 * cache, and the screen's status texts. The SMS code is read from the newest AVOSCloud log entry,
 * so the phone test depends on that message ending with the code.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.feedback.ThreadActivity;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.MainActivity;
import com.solrivex.zefit.ui.measure.Members;
import com.solrivex.ztfit.device.WeightData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity settings() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Members.settle();
        return screen;
    }

    private static String text(SettingsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in through a third-party account, as the login screen does; the user has no phone. */
    private static AVUser thirdPartyUser(String platform) {
        // With a null callback, the login outcome is observed only through getCurrentUser after
        // settling.
        AVUser.loginWithAuthData(new AVUser.AVThirdPartyUserAuth("token", "1893456000", platform, "id-1"), null);
        Members.settle();
        return AVUser.getCurrentUser();
    }

    private static boolean loginWorks(String username, String password) {
        // A one-element array lets the anonymous callback write the outcome; it stays false if
        // done has not run by the time settle returns.
        final boolean[] ok = new boolean[1];
        AVUser.logInInBackground(username, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                // Only a null exception counts as success; the returned user is ignored.
                ok[0] = e == null;
            }
        });
        Members.settle();
        return ok[0];
    }

    @Test
    public void aPhoneIsBoundWithAnSmsCode() {
        thirdPartyUser("weixin");
        SettingsActivity screen = settings();
        screen.findViewById(R.id.settings_phone_layout).performClick();
        BindPhoneActivity bind = Me.next(screen, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.register_phone_edit)).setText("13912345678");
        bind.findViewById(R.id.next_text).performClick();
        Members.settle(); // ButterKnife takes one click per main-loop turn
        bind.findViewById(R.id.identify_btn).performClick();
        Members.settle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AVOSCloud");
        // The code is the text after the last space of the newest log message. With no AVOSCloud
        // log at all, logs.get(-1) throws.
        String sms = logs.get(logs.size() - 1).msg;
        ((EditText) bind.findViewById(R.id.identify_text_edit)).setText(sms.substring(sms.lastIndexOf(' ') + 1));
        ((EditText) bind.findViewById(R.id.register_pwd_edit)).setText("abc123");
        ((EditText) bind.findViewById(R.id.register_pwd_edit_2)).setText("abc123");
        bind.findViewById(R.id.register_phone_next).performClick();
        Members.settle();
        // The bind screen answers with result code 2, not RESULT_OK (-1), and Me.back passes that
        // code on to settings.
        assertEquals(2, shadowOf(bind).getResultCode());
        Me.back(screen, bind);

        AVUser user = AVUser.getCurrentUser();
        assertEquals("13912345678", user.getMobilePhoneNumber());
        // The WeChat account that signed in before now leads to this user.
        assertTrue(user.getJSONObject("authData").has("weixin"));
        assertEquals("13912345678", text(screen, R.id.settings_phone));
        // The WeChat row shows 解绑 because the current user's authData still holds the weixin
        // entry.
        assertEquals("解绑", text(screen, R.id.settings_wechat_status));
        // the password set on the way logs in
        AVUser.logOut();
        assertTrue(loginWorks("13912345678", "abc123"));
    }

    @Test
    public void theOldPasswordIsCheckedAndTheNewOneLogsIn() {
        Me.signUp("mom", "oldpass1");
        SettingsActivity screen = settings();
        screen.findViewById(R.id.settings_pwd_layout).performClick();
        ModifyPwdActivity pwd = Me.next(screen, ModifyPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.modify_old_pwd_edit)).setText("wrong11");
        ((EditText) pwd.findViewById(R.id.modify_pwd_new_edit)).setText("newpass1");
        ((EditText) pwd.findViewById(R.id.modify_pwd_new_again_edit)).setText("newpass1");
        pwd.findViewById(R.id.modify_finish).performClick();
        Members.settle();
        assertTrue(Demo.toasts().contains("修改失败!"));

        ((EditText) pwd.findViewById(R.id.modify_old_pwd_edit)).setText("oldpass1");
        pwd.findViewById(R.id.modify_finish).performClick();
        Members.settle();
        assertTrue(Demo.toasts().contains("修改成功!"));
        AVUser.logOut();
        // Both logins are checked, because after the change only the new password may work.
        assertFalse(loginWorks("mom", "oldpass1"));
        assertTrue(loginWorks("mom", "newpass1"));
    }

    @Test
    public void loggingOutLeavesNoCurrentUserAndAnEmptyCache() {
        String profileId = Me.mainProfile(Me.signUp("mom", "secret1")).getObjectId();
        // A WeightData is cached before logout so the null check below shows that logout clears
        // it.
        CacheFactory.getInstance().putWeightData(new WeightData());
        SettingsActivity screen = settings();
        screen.findViewById(R.id.settings_logout).performClick();
        Members.settle();
        assertNull(CacheFactory.getInstance().getWeightData(profileId));

        // Logout must also clear the current user, the profile list and the selected profile, then
        // finish the screen.
        assertNull(AVUser.getCurrentUser());
        assertTrue(CacheFactory.getInstance().getUserProfileList().isEmpty());
        assertNull(CacheFactory.getInstance().getCurSelectUserProfile());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearingDataPutsTheUnitBackToKgForTheNextLogin() {
        Me.mainProfile(Me.signUp("mom", "secret1"));
        // Unit 3 is set so that the return to kilograms after clearing data can be seen.
        CacheFactory.getInstance().setUnit(3);
        settings().findViewById(R.id.settings_clear_data).performClick();
        Members.settle();

        // A fresh login and main profile follow, and the Me tab must then show the kg button
        // checked.
        assertTrue(loginWorks("mom", "secret1"));
        Me.mainProfile(AVUser.getCurrentUser());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_wo).performClick();
        Members.settle();
        assertTrue(((RadioButton) home.findViewById(R.id.person_center_unit_kg)).isChecked());
    }

    @Test
    public void feedbackFromSettingsIsSaved() {
        Me.signUp("mom", "secret1");
        SettingsActivity screen = settings();
        screen.findViewById(R.id.settings_feedback_layout).performClick();
        // The feedback row in settings opens the library's ThreadActivity, not FeedbackActivity.
        ThreadActivity feedback = Me.next(screen, ThreadActivity.class);
        // The text box is located by type, not by id: findEditText returns the first EditText it
        // meets in the window.
        findEditText(feedback.getWindow().getDecorView()).setText("秤的蓝牙有时连不上");
        Demo.textView(feedback.getWindow().getDecorView(), "发送").performClick();
        Members.settle();

        assertEquals("秤的蓝牙有时连不上", Demo.find("Feedback", "content", "秤的蓝牙有时连不上").get(0).getString("content"));
    }

    /**
     * Walks depth-first with children in index order. Returns the view itself when it is an
     * EditText, and null when none is found.
     */
    private static EditText findEditText(android.view.View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void unbindingNeedsABoundPhoneAndThenDropsTheAccount() {
        AVUser user = thirdPartyUser("sina");
        SettingsActivity screen = settings();
        // A sina login shows its status as 解绑 straight away.
        assertEquals("解绑", text(screen, R.id.settings_sina_status));
        // Unbinding the only login method while no phone is bound is refused, and authData keeps
        // sina.
        screen.findViewById(R.id.settings_sina_status).performClick();
        Members.settle();
        assertTrue(Demo.toasts().contains("请先绑定手机号码!"));
        assertTrue(AVUser.getCurrentUser().getJSONObject("authData").has("sina"));
        // WeChat is not bound, and the sign-in stand-in answers that it is not installed.
        screen.findViewById(R.id.settings_wechat_status).performClick();
        Members.settle();
        assertTrue(Demo.toasts().contains("尚未安装微信!"));

        // Once the user has a phone, a newly built settings screen reads the updated user, and the
        // next tap drops sina from authData and shows 未绑定.
        user.put("mobilePhoneNumber", "13912345678");
        user.saveInBackground();
        Members.settle();
        screen = settings();
        screen.findViewById(R.id.settings_sina_status).performClick();
        Members.settle();
        assertFalse(AVUser.getCurrentUser().getJSONObject("authData").has("sina"));
        assertEquals("未绑定", text(screen, R.id.settings_sina_status));
    }
}
