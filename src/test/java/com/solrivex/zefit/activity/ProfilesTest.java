/*
 * Drives the profile list screen with Robolectric through listing, adding, editing and deleting
 * family profiles, then checks the rows against both `Logic` and the stored `UserProfile` records.
 * `open` only peeks at the intent the list started for a result, and `returnTo` later consumes
 * that same intent, so each opened screen has to be handed back before the next one is opened.
 */
package com.solrivex.zefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.util.Logic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * Reads the nickname of each child the RecyclerView has attached, so only rows that are laid
     * out are counted, in display order.
     */
    private static List<String> names(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static View row(Activity activity, String name) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // If the name is not shown, `indexOf` gives -1 and `getChildAt` returns null, so the
        // caller's next call fails.
        return list.getChildAt(names(activity).indexOf(name));
    }

    /**
     * Sets the text directly, with no key events, which is enough for screens that read the field
     * on save.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Starts the screen that the list opened for a result. */
    private static <T extends Activity> T open(Activity list, Class<T> type) {
        // Peeks rather than takes, leaving the intent queued for `returnTo` to pair with the
        // result.
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the screen from the very intent the list sent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the list. */
    private static void returnTo(Activity list, Activity screen) {
        // The result is only delivered once the screen has finished itself, as the system would.
        assertTrue(screen.isFinishing());
        // Passes back only the result code; the data intent is null, so the list must reload
        // rather than read returned extras.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), null);
        OldUsers.settle();
    }

    /**
     * Clicks the positive button of the latest MaterialDialog; it is used both to accept the date
     * picker and to confirm a deletion.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        OldUsers.settle();
    }

    @Test
    public void profilesAreListedAddedEditedAndDeleted() {
        Demo.signUp("13800000004", "secret1");
        OldUsers.profile("小明", 1, 175, 1);
        OldUsers.profile("小红", 0, 160, 2);
        // Taken before the screen opens and queried again after the deletion, to check the
        // in-memory profiles as well as the stored ones.
        Logic logic = OldUsers.logic();
        Activity list = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // Settles after setup so the asynchronously loaded rows are present before counting.
        OldUsers.settle();
        assertEquals(2, names(list).size());
        assertTrue(names(list).contains("小红"));
        // The first profile's row offers no delete button.
        assertEquals(View.GONE, row(list, "小明").findViewById(R.id.del).getVisibility());

        // Add: nickname, birthday from the date dialog, relation.
        list.findViewById(R.id.add).performClick();
        AddProfileActivity add = open(list, AddProfileActivity.class);
        type(add, R.id.username, "小刚");
        add.findViewById(R.id.birthday).performClick();
        // Accepts the date dialog's preset date unchanged.
        confirm();
        type(add, R.id.relationship, "儿子");
        add.findViewById(R.id.save).performClick();
        // Settles before `returnTo`, which asserts that the add screen has already finished.
        OldUsers.settle();
        returnTo(list, add);
        assertEquals(3, Demo.find("UserProfile").size());
        assertEquals(3, names(list).size());
        assertTrue(names(list).contains("小刚"));

        // Edit: a tap on the row opens the profile; a new nickname and height are saved.
        row(list, "小红").performClick();
        // The screen is turned first, so it is built again from its saved state.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(list).peekNextStartedActivityForResult().intent).setup().recreate().get();
        assertEquals("小红", ((TextView) edit.findViewById(R.id.username)).getText().toString());
        type(edit, R.id.username, "小红红");
        edit.findViewById(R.id.save).performClick();
        OldUsers.settle();
        returnTo(list, edit);
        // Still three stored profiles, so saving an edit updates the record rather than adding
        // one.
        assertEquals(3, Demo.find("UserProfile").size());
        assertTrue(names(list).contains("小红红"));

        // Delete after the confirmation.
        row(list, "小红红").findViewById(R.id.del).performClick();
        confirm();
        // Two in memory, two rows and two stored records after the delete.
        assertEquals(2, logic.getUserProfiles().size());
        assertEquals(2, names(list).size());
        List<String> stored = new ArrayList<>();
        for (AVObject profile : Demo.find("UserProfile")) {
            stored.add(profile.getString("nickName"));
        }
        assertEquals(2, stored.size());
        // With exactly two stored nicknames, one of them the added profile, neither the edited
        // nickname nor the old one remains.
        assertTrue(stored.contains("小刚") && !stored.contains("小红红") && !stored.contains("小红"));
        // The list reports RESULT_OK to its own caller once something has changed.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }
}
