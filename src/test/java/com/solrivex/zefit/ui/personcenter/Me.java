/*
 * Holds shared steps for the person-center tests: signing a user up, saving a main profile, and
 * moving between screens the way the system would. next takes the intent the caller started,
 * builds the target activity from it and settles. back hands that screen's result code and data to
 * the caller. A flow therefore runs click, next, act on the screen, back. popup reads the most
 * recent popup window from the shadow application.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.ui.measure.Members;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A signed-in user as the account flow leaves it, and the screens the Me tab leads through. */
final class Me {
    private Me() {
    }

    /** A user with a username and password, made current as signing up does. */
    static AVUser signUp(String username, String password) {
        AVUser user = new AVUser();
        user.setUsername(username);
        user.setPassword(password);
        Demo.save(user);
        // The current user is returned, not the local instance built above.
        return AVUser.getCurrentUser();
    }

    /** The user's main profile (no gender or birthday), saved and put in the cache as the start screen does. */
    static AVObject mainProfile(AVUser user) {
        AVObject main = AVObject.create("UserProfile");
        main.put("userId", user.getObjectId());
        main.put("nickName", "我");
        main.put("isMain", 1);
        main.put("height", 175);
        // isMain 1 marks the main profile; the member tests query isMain 0 to find only added
        // members.
        return Demo.select(Demo.save(main));
    }

    /** Starts the screen that caller opened last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity caller, Class<T> type) {
        ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        // Starts made for a result are checked first, and a plain start is used when none is
        // queued, so next works for both kinds of launch.
        android.content.Intent intent = forResult != null ? forResult.intent : shadowOf(caller).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Members.settle();
        return screen;
    }

    /** Hands the result that screen set back to caller, which opened it for a result. */
    static void back(Activity caller, Activity screen) {
        // receiveResult matches screen.getIntent() against the caller's pending start to find the
        // request code that the result belongs to.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Members.settle();
    }

    /** The content of the pop-up window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
