/*
 * Checks where the splash screen sends the user: to login with no one signed in, to the
 * new-profile screen for a user without a profile, to home for one with a profile, and to an
 * update dialog when a newer version record exists. `splash` builds the screen, lets two seconds
 * of main-looper time pass, and returns the next activity the application started, or null when
 * none was started.
 */
package com.solrivex.zefit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.personcenter.AdditionalProfileActivity;
import com.solrivex.zefit.ui.personcenter.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the splash screen for two seconds and returns what it opened. */
    private static Intent splash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Settling both before and after the two-second idle lets work queued at setup and work
        // queued by the delayed step both finish.
        Demo.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Demo.settle();
        // Removes the intent from the queue, so each call of `splash` sees only what that run
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void nobodyLoggedInSeesSplashThenLogin() {
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesToProfileScreenThenHome() {
        AVUser user = Demo.signUp("13912345678", "secret1");
        Intent next = splash();
        assertEquals(AdditionalProfileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNew", false));
        // The new-profile request carries a template whose `userId` is the signed-up user's id.
        assertEquals(user.getObjectId(), ((AVObject) next.getParcelableExtra("userInfo")).getString("userId"));

        Demo.profile(user, "小明", 1, 170);
        // The same user with a profile now reaches home, and the cache holds that profile as the
        // main one.
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals("小明", CacheFactory.getInstance().getMainUserProfile().getString("nickName"));
    }

    private static void newerVersion(boolean forced) {
        // Saves a `Versions` record that the splash treats as newer, with the forced flag the
        // caller chose.
        AVObject version = AVObject.create("Versions");
        version.put("code", 2);
        version.put("forceUpgrade", forced);
        version.put("url", "https://example.com/app.apk");
        version.put("description", "新版本");
        version.saveInBackground();
        Demo.settle();
    }

    @Test
    public void newerForcedVersionHoldsTheSplashOnTheUpdateDialog() {
        newerVersion(true);
        // Null means the splash started nothing and stopped at the dialog.
        assertNull(splash());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void anOptionalUpdateClosedWithBackGoesOn() {
        newerVersion(false);
        assertNull(splash());
        // Backing out of an optional update lets the splash go on to login.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        Demo.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
