/*
 * Drives the password reset screen through one success path and three refusals. start signs a user
 * up with an old password, logs out and builds the screen. The type, text and dialogText helpers
 * fill in and read views, and every click is followed by OldUsers.settle so that queued callbacks
 * run before anything is asserted. logIn then shows which password the backend accepts after the
 * screen has run.
 */
package com.solrivex.zefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    /**
     * The one registered number in these tests; start signs it up before each screen is built.
     */
    private static final String PHONE = "13800000005";

    private static void type(ForgetActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(ForgetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // Reads the message of the newest dialog, so it only works when that dialog is a
        // MaterialDialog.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private static AVException logIn(String password) {
        // The error starts as a non-null value, so a callback that never runs counts as a refused
        // login rather than a successful one. A one-element array is used because the anonymous
        // callback cannot assign a local variable.
        final AVException[] error = {new AVException(0, "no answer")};
        AVUser.loginByMobilePhoneNumberInBackground(PHONE, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                error[0] = e;
            }
        });
        // The callback only runs once the main looper is idled, so error[0] is read after settle.
        OldUsers.settle();
        return error[0];
    }

    private static ForgetActivity start() {
        Demo.signUp(PHONE, "old-secret");
        // Logging out after signUp leaves the reset screen with no current user.
        AVUser.logOut();
        return Robolectric.buildActivity(ForgetActivity.class).setup().get();
    }

    @Test
    public void theSmsCodeSetsTheNewPassword() {
        ForgetActivity activity = start();
        type(activity, R.id.phone, PHONE);
        activity.findViewById(R.id.code).performClick();
        // The answer to the code request arrives asynchronously. Without settle, the info text and
        // the 60 second countdown label would not yet have changed.
        OldUsers.settle();
        assertEquals("验证码已发出", text(activity, R.id.info));
        assertEquals("60秒后重试", text(activity, R.id.code));

        // Demo.smsCode returns the code issued for this number, so the real code is typed.
        type(activity, R.id.sms, Demo.smsCode(PHONE));
        type(activity, R.id.password, "new-secret");
        type(activity, R.id.re_password, "new-secret");
        activity.findViewById(R.id.next).performClick();
        OldUsers.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNew", false));
        assertTrue(activity.isFinishing());
        // The reset worked when the new password logs in with a null error and the old one gets a
        // non-null error.
        assertNull(logIn("new-secret"));
        assertNotNull(logIn("old-secret"));
    }

    @Test
    public void aWrongOrUnknownNumberOrUnequalPasswordsAreRefused() {
        ForgetActivity activity = start();
        type(activity, R.id.phone, "12345");
        activity.findViewById(R.id.code).performClick();
        OldUsers.settle();
        // "12345" fails the phone number format check, and a dialog reports it.
        assertEquals("手机号码格式不正确", dialogText());

        type(activity, R.id.phone, "13900000009");
        activity.findViewById(R.id.code).performClick();
        OldUsers.settle();
        assertEquals("手机号码未注册。", dialogText());
        assertEquals("获取验证码", text(activity, R.id.code));
        // No code was issued for the unregistered number, and the button keeps its original label
        // instead of the countdown.
        assertNull(Demo.smsCode("13900000009"));

        type(activity, R.id.phone, PHONE);
        // The code typed here is arbitrary. The expected result is the dialog about unequal
        // passwords, and the old password must still log in afterwards, so nothing was reset.
        type(activity, R.id.sms, "123456");
        type(activity, R.id.password, "new-secret");
        type(activity, R.id.re_password, "other-secret");
        activity.findViewById(R.id.next).performClick();
        OldUsers.settle();
        assertEquals("两次密码不一致", dialogText());
        assertNull(logIn("old-secret"));
    }
}
