/*
 * Helpers for the tests of the older screens. profile saves a profile for the logged-in user, with
 * a relation set from isMain, and logic builds the default Logic and settles so that the user's
 * profiles are loaded. settle only runs what is already due on the main looper.
 */
package com.solrivex.zefit.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.util.Logic;

import org.robolectric.RuntimeEnvironment;

/** Profiles and logic of the older screens; users and queries come from Demo. */
final class OldUsers {
    private OldUsers() {
    }

    /** Runs the backend's answers and the screens' posts. */
    static void settle() {
        // idle only runs tasks that are due now; tasks posted with a delay stay queued, unlike in
        // HomeSupport.settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a UserProfile of the logged-in user, 30 years old, with its relation. */
    static AVObject profile(String nickName, int isMain, int height, int gender) {
        AVObject profile = Demo.newProfile(AVUser.getCurrentUser().getObjectId(), nickName, isMain, height, gender,
                Demo.yearsAgo(30, 0));
        // A positive isMain marks the profile as the user's own; otherwise it is marked as family.
        profile.put("relationShip", isMain > 0 ? "本人" : "家人");
        return Demo.save(profile);
    }

    /** Sets up the older logic as the first older screen does, with the user's profiles loaded. */
    static Logic logic() {
        Logic logic = Logic.getDefault(RuntimeEnvironment.getApplication());
        // Settling before returning leaves the user's profiles loaded in Logic.
        settle();
        return logic;
    }
}
