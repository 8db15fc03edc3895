/*
 * Exercises adding a profile through the form. A save without a relationship is refused with a
 * dialog and stores nothing. A save with a camera photo and a relationship stores the first
 * profile as the main one. The second save checks the stored fields, and that the app's in-memory
 * list and its main profile point to the same object.
 */
package com.solrivex.zefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddProfileActivityTest {

    @Test
    public void aProfileNeedsItsRelationAndTheUsersFirstIsSavedWithItsPhotoAsTheMainOneWithAGoal() {
        Demo.signUp("13800000006", "secret1");
        Logic logic = OldUsers.logic();
        AddProfileActivity add = Robolectric.buildActivity(AddProfileActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.username)).setText("小刚");
        // Opening the date picker and accepting its preset date fills the birthday, so the
        // relationship is the only missing field at the first save.
        add.findViewById(R.id.birthday).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        add.findViewById(R.id.save).performClick();
        OldUsers.settle();
        assertEquals("请填写与您的关系",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // Nothing may be stored when validation fails.
        assertEquals(0, Demo.find("UserProfile").size());

        // A photo from the camera becomes the avatar, uploaded before the profile is saved.
        add.findViewById(R.id.avatar).performClick();
        Demo.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        // The camera is started for a result, and receiveResult hands back a 160×120 bitmap in the
        // data extra.
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));

        ((TextView) add.findViewById(R.id.relationship)).setText("本人");
        add.findViewById(R.id.save).performClick();
        OldUsers.settle();
        AVObject saved = Demo.find("UserProfile").get(0);
        assertEquals(1, saved.getInt("isMain"));
        assertNotNull(saved.getAVFile("avatar"));
        // 170 is the height the form holds when it is not edited; the test never sets it.
        assertEquals(170, saved.getInt("height"));
        // 22 * 1.70 m * 1.70 m
        assertEquals(63.58f, saved.getNumber("goalWeight").floatValue(), 0.001f);
        // assertSame requires the main profile to be the very object at index 0 of the list, not
        // an equal copy.
        assertSame(logic.getUserProfiles().get(0), logic.getMainUserProfile());
    }
}
