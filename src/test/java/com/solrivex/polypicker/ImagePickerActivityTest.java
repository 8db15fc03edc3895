/*
 * Drives the image picker under Robolectric against a fake media provider. It checks the selection
 * limit, deselection, and the order of the returned URIs.
 */
package com.solrivex.polypicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.GridView;

import com.solrivex.zefit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /** A gallery of four images. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the _data column is served, and projection, selection and sort are ignored, so
            // every query sees the same four paths.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            // Rows are added from 4 down to 1, so grid position 0 is 4.jpg and position 3 is
            // 1.jpg; the assertions below depend on this order.
            for (long id = 4; id >= 1; id--) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/" + id + ".jpg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksUpToTheConfiguredNumberOfImages() {
        // Registered under the media authority so that the picker's media queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        ImagePickerActivity.setConfig(new Config.Builder().setSelectionLimit(2).build());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        // Positions 0 and 2, which are 4.jpg and 2.jpg, already fill the limit of 2, so 1.jpg is
        // refused.
        grid.performItemClick(null, 3, 3); // over the limit: refused with a notice
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        // Releasing 4.jpg frees a place, which 3.jpg at position 1 then takes.
        grid.performItemClick(null, 0, 0); // chosen again: let go
        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Parcelable[] uris = shadowOf(picker).getResultIntent()
                .getParcelableArrayExtra(ImagePickerActivity.EXTRA_IMAGE_URIS);
        assertEquals(2, uris.length);
        // 2.jpg comes before 3.jpg because that is the order they were chosen in, not grid order,
        // where 3.jpg comes first.
        assertEquals("file:///sdcard/DCIM/2.jpg", uris[0].toString());
        assertEquals("file:///sdcard/DCIM/3.jpg", uris[1].toString());
    }
}
