/*
 * Static helpers shared by the home screen tests: advancing the main looper, saving profiles for
 * the current user, preparing Logic with a selected profile, reading view text, laying out list
 * rows and confirming dialogs. profile and logic need a logged-in user, so they come after
 * Demo.signUp or a login.
 */
package com.solrivex.zefit.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.util.Logic;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The older screens' logic and views for the home screen tests; users and records come from Demo. */
final class HomeSupport {
    private HomeSupport() {
    }

    /** Runs the backend's answers and the screens' posts, delayed ones included. */
    static void settle() {
        // Advancing the clock by 250 ms also runs tasks posted with delays up to that time.
        // OldUsers.settle only runs tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /** Saves a UserProfile of the logged-in user, 30 years old. */
    static AVObject profile(String nickName, int isMain, int height, int gender) {
        // getCurrentUser must return a user here; without a sign-up or login first, this call
        // fails.
        return Demo.save(Demo.newProfile(AVUser.getCurrentUser().getObjectId(), nickName, isMain, height, gender,
                Demo.yearsAgo(30, 1)));
    }

    /** The older logic as the older start screen leaves it: the user's profiles loaded, one selected. */
    static Logic logic(String selectedNick) {
        Logic logic = Logic.getDefault(RuntimeEnvironment.getApplication());
        // Settling lets Logic's profile load finish before getUserProfiles is read.
        settle();
        // Every profile with a matching nickname is selected in turn, so with duplicates the last
        // one wins. With no match, setSelectedUserProfile is never called.
        for (AVObject p : logic.getUserProfiles()) {
            if (selectedNick.equals(p.getString("nickName"))) {
                logic.setSelectedUserProfile(p);
            }
        }
        return logic;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        // Searching from the decor view finds views anywhere in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list's row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        // An exact 480×2000 size lays the rows out. A position whose row falls outside that height
        // has no holder, and the call below then fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses the positive button of the confirmation just shown. */
    static void confirm() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // This only works when the latest dialog is a MaterialDialog.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }
}
