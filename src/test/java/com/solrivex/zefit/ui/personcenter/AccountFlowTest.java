/*
 * Walks the account screens end to end: registering with an SMS code and filling in the first
 * profile, logging in with a wrong and then a right password, logging in with no profile yet,
 * resetting a password by SMS code, and refusing a taken phone, an unregistered phone or a wrong
 * code. `start` and `click` settle after each step so asynchronous replies land before the
 * assertions, and `nextStarted` takes the application's next started intent off the queue and
 * checks its class. Screens are chained by building the next one from the intent the previous one
 * started.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.MainActivity;
import com.solrivex.zefit.ui.common.widget.NumberPickLayout;
import com.umeng.comm.core.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * One phone number shared by every test, since each test starts from fresh state.
     */
    private static final String PHONE = "13912345678";

    /**
     * The tests pass a null intent for screens opened with no extras.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Demo.settle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Demo.settle();
    }

    /**
     * Consumes the intent, so each start can be checked only once; a second call sees the next
     * start or fails with "nothing was started".
     */
    private static Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View popup() {
        // Returns the content of the most recently shown popup, so it must be called right after
        // the click that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void registerWithSmsCodeThenProfileOpensHomeOnMeasureTab() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.register_phone_edit, PHONE);
        click(register, R.id.register_phone_next);
        // Each successful step reveals the next part of the form: the code entry, then the
        // password entry.
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_recCode_layout).getVisibility());
        // `Demo.smsCode` supplies the code sent to this phone.
        type(register, R.id.sms_code, Demo.smsCode(PHONE));
        click(register, R.id.register_recCode_next);
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_pwd_layout).getVisibility());
        type(register, R.id.register_pwd_edit, "secret1");
        type(register, R.id.register_pwd_again_edit, "secret1");
        click(register, R.id.register_finish);
        // Registering also signs the new user in.
        AVUser user = AVUser.getCurrentUser();
        assertEquals(PHONE, user.getUsername());

        Intent next = nextStarted(AdditionalProfileActivity.class);
        assertTrue(next.getBooleanExtra("isNew", false));
        AdditionalProfileActivity profile = start(AdditionalProfileActivity.class, next);
        click(profile, R.id.additional_nickname_layout);
        Intent nickname = nextStarted(NickNameModifyActivity.class);
        // Delivers the nickname result straight to the profile screen instead of running the
        // nickname screen.
        shadowOf(profile).receiveResult(nickname, 100, new Intent().putExtra("NICKNAME", "小明"));
        click(profile, R.id.additional_gendar_layout);
        // This choice is read back below as gender 1.
        popup().findViewById(R.id.gender_photo_btn).performClick();
        click(profile, R.id.additional_tall_layout);
        ((NumberPickLayout) popup().findViewById(R.id.tall_timepicker)).setStartNumber(170);
        popup().findViewById(R.id.tall_timepicker_ok).performClick();
        click(profile, R.id.additional_birthday_layout);
        // The birthday picker is accepted unchanged; its preset year must be 1990 for the
        // assertion below.
        popup().findViewById(R.id.birthday_timepicker_ok).performClick();
        click(profile, R.id.additional_save);

        List<AVObject> saved = Demo.find("UserProfile", "userId", user.getObjectId());
        assertEquals(1, saved.size());
        AVObject main = saved.get(0);
        // The first profile of a new user is marked as the main one.
        assertEquals(1, main.getInt("isMain"));
        assertEquals("小明", main.getString("nickName"));
        assertEquals(1, main.getInt("gender"));
        assertEquals(170, main.getInt("height"));
        assertTrue(new SimpleDateFormat("yyyy-MM-dd").format(main.getDate("birthday")).startsWith("1990-"));
        // the saved profile is the selected one and the community login ran
        assertEquals(main.getObjectId(), CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
        assertTrue(CommonUtils.isLogin(profile));

        MainActivity home = start(MainActivity.class, nextStarted(MainActivity.class));
        // Home opens with the measure tab selected and its weight shown.
        assertTrue(home.findViewById(R.id.btn_celiang).isSelected());
        assertTrue(home.findViewById(R.id.celiang_tizhong).isShown());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        AVUser user = Demo.signUp(PHONE, "secret1");
        Demo.profile(user, "小明", 1, 170);
        AVUser.logOut();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.loginInputName, PHONE);
        type(login, R.id.loginInputPwd, "wrong1");
        click(login, R.id.login_start);
        // A wrong password leaves no current user and shows the message for that error string.
        assertNull(AVUser.getCurrentUser());
        assertTrue(Demo.toasts().contains(login.getString(R.string.ERROR_210)));

        type(login, R.id.loginInputPwd, "secret1");
        click(login, R.id.login_start);
        assertEquals(user.getObjectId(), AVUser.getCurrentUser().getObjectId());
        nextStarted(MainActivity.class);
        // A successful login opens home and finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void userWithoutProfileLogsInToTheProfileScreen() {
        AVUser user = Demo.signUp(PHONE, "secret1");
        AVUser.logOut();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.loginInputName, PHONE);
        type(login, R.id.loginInputPwd, "secret1");
        click(login, R.id.login_start);
        Intent next = nextStarted(AdditionalProfileActivity.class);
        assertTrue(next.getBooleanExtra("isNew", false));
        // The template profile sent with a new-profile request already holds the user's id and the
        // main flag.
        AVObject userInfo = next.getParcelableExtra("userInfo");
        assertEquals(user.getObjectId(), userInfo.getString("userId"));
        assertEquals(1, userInfo.getInt("isMain"));
    }

    /** Sets a new password through the forgotten-password screen, with the SMS code sent. */
    private static void resetPassword() {
        // Logs out first, so the reset runs with no current user.
        AVUser.logOut();
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        type(forget, R.id.forgetpwd_phoneEdit, PHONE);
        click(forget, R.id.forgetpwd_getreccode);
        type(forget, R.id.forgetpwd_recCodeEdit, Demo.smsCode(PHONE));
        click(forget, R.id.forgetpwd_nextStep);
        // A correct code switches the form to the new-password step.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.forgetpwd_phone_layout).getVisibility());
        type(forget, R.id.forgetpwd_pwd_edit, "newpass1");
        type(forget, R.id.forgetpwd_pwd_again_edit, "newpass1");
        // Submitting logs the user in and starts the next screen, which the callers check.
        click(forget, R.id.forgetpwd_submit);
    }

    @Test
    public void resetPasswordBySmsCodeThenLogInWithTheNewOne() {
        Demo.signUp(PHONE, "secret1");
        resetPassword();
        // No profile yet: the profile screen opens as a new one.
        assertTrue(nextStarted(AdditionalProfileActivity.class).getBooleanExtra("isNew", false));

        // Logs out again so the new password is used for a fresh login.
        AVUser.logOut();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.loginInputName, PHONE);
        type(login, R.id.loginInputPwd, "newpass1");
        click(login, R.id.login_start);
        assertNotNull(AVUser.getCurrentUser());
    }

    @Test
    public void aUserWithAProfileResetsThePasswordIntoTheirOwnHome() {
        Demo.profile(Demo.signUp(PHONE, "secret1"), "小明", 1, 170);
        resetPassword();
        MainActivity home = start(MainActivity.class, nextStarted(MainActivity.class));
        // Only home was started; no profile screen is queued after it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The personal tab shows the existing profile's nickname.
        click(home, R.id.btn_wo);
        assertEquals("小明", ((TextView) home.findViewById(R.id.person_center_name)).getText().toString());
    }

    @Test
    public void takenPhoneAndWrongCodeAreRefused() {
        Demo.signUp(PHONE, "secret1");
        AVUser.logOut();
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.register_phone_edit, PHONE);
        click(register, R.id.register_phone_next);
        assertTrue(Demo.toasts().contains("手机号已经被注册"));
        // The code entry stays hidden for an already registered phone.
        assertEquals(View.GONE, register.findViewById(R.id.register_recCode_layout).getVisibility());

        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        type(forget, R.id.forgetpwd_phoneEdit, "13700000000");
        click(forget, R.id.forgetpwd_getreccode);
        // A code is not sent to a phone that has no account.
        assertTrue(Demo.toasts().contains("手机号码未注册!"));
        type(forget, R.id.forgetpwd_phoneEdit, PHONE);
        type(forget, R.id.forgetpwd_recCodeEdit, "000000");
        click(forget, R.id.forgetpwd_nextStep);
        // A code that is not the one sent keeps the new-password step hidden.
        assertEquals(View.GONE, forget.findViewById(R.id.forgetpwd_phone_layout).getVisibility());
    }
}
