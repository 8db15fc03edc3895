/*
 * Tests posting a picture with text. post signs up a user with one profile, starts
 * PostImageActivity with one picture path, types the text and presses check. The upload runs off
 * the main thread, so await polls: it sleeps and settles until the screen finishes, the loading
 * dialog is replaced, or about three seconds pass. A readable picture produces one ShareModel with
 * image1 set. Empty text, or a picture that cannot be read, leaves no ShareModel behind.
 */
package com.solrivex.zefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real picture decoding
public class PostImageActivityTest {

    private static PostImageActivity post(File picture, String text) throws Exception {
        Demo.signUp("13800000003", "secret1");
        OldUsers.profile("小明", 1, 170, 1);
        OldUsers.logic();
        // The picture is passed as a one-element Parcelable array of Uris under "urls", built from
        // the plain file path.
        Intent intent = new Intent().putExtra("urls", new Parcelable[]{Uri.parse(picture.getAbsolutePath())});
        PostImageActivity activity = Robolectric.buildActivity(PostImageActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.content)).setText(text);
        activity.findViewById(R.id.check).performClick();
        return activity;
    }

    /** Waits for the upload thread and the backend's answer: the screen closes or tells an error. */
    private static void await(Activity activity) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about three seconds. The sleep gives the upload thread time,
        // and settle delivers the callbacks it posts to the main looper. The loop stops early once
        // the screen is finishing or the dialog no longer shows the loading text.
        for (int i = 0; i < 300 && !activity.isFinishing() && dialogText().equals("加载中…"); i++) {
            Thread.sleep(10);
            OldUsers.settle();
        }
    }

    private static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void aPostWithTextAndAPictureIsSavedAsAShareModel() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A 300×200 red bitmap, saved as a JPEG at quality 90, gives a file that really decodes.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PostImageActivity activity = post(picture, "今天称了体重");
        await(activity);

        List<AVObject> posts = Demo.find("ShareModel");
        assertEquals(1, posts.size());
        assertEquals("今天称了体重", posts.get(0).getString("content"));
        assertEquals("小明", posts.get(0).getAVObject("userProfile").getString("nickName"));
        // image1 holds the uploaded file.
        assertNotNull(posts.get(0).getAVFile("image1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyTextOrAPictureThatCannotBeReadSavesNothing() throws Exception {
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            // Plain text under a .jpg name, so the picture cannot be decoded.
            out.write("not a picture".getBytes("UTF-8"));
        }
        PostImageActivity activity = post(notAPicture, "");
        OldUsers.settle();
        // Empty text is refused, and a dialog reports it.
        assertEquals("请输入要发表的内容", dialogText());

        ((TextView) activity.findViewById(R.id.content)).setText("有图");
        activity.findViewById(R.id.check).performClick();
        await(activity);
        // With text present, the unreadable picture ends in the upload failure message, and no
        // ShareModel is stored.
        assertEquals("图片上传失败，请稍后重试", dialogText());
        assertEquals(0, Demo.find("ShareModel").size());
    }
}
