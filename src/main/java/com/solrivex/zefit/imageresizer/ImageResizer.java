/*
 * Shrinks pictures in two ways, and neither method keeps any state. crop scales a bitmap already
 * in memory so that it covers a box, then cuts out the centre. resize reads the file twice through
 * decode: the first pass gets only the size, and the second decodes at a power-of-two sample size.
 * A final exact scale is applied only when the decoded size still differs from the target.
 */
package com.solrivex.zefit.imageresizer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrivex.zefit.imageresizer.operations.ResizeMode;
import com.solrivex.zefit.imageresizer.utils.ImageOrientation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops and resizes pictures before they are uploaded.
 */
public class ImageResizer {

    /**
     * Scales the bitmap so that it covers width x height and cuts the middle out, e.g. a 1000x600
     * picture cropped to 500x500 keeps its middle 600x600 scaled down to 500x500.
     */
    public static Bitmap crop(Bitmap original, int width, int height) {
        // The larger of the two ratios makes both scaled sides reach at least the target; for
        // 1000x600 to 500x500 it is max(0.5, 0.833) = 0.833.
        float scale = Math.max((float) width / original.getWidth(), (float) height / original.getHeight());
        // Rounding could leave a side one pixel short, so each side is raised to at least the
        // target; the example gives 833x500.
        int scaledWidth = Math.max(width, Math.round(original.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(original.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(original, scaledWidth, scaledHeight, true);
        // The offsets are centred with integer division: (833-500)/2 = 166 and (500-500)/2 = 0.
        // The cut stays inside the scaled bitmap because both of its sides cover the target.
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }

    /**
     * Reads the picture file and scales it by the mode: AUTOMATIC fits a landscape (or square)
     * picture to the width and a portrait one to the height, FIT_TO_WIDTH and FIT_TO_HEIGHT keep the
     * proportions, FIT_EXACT gives exactly width x height. Returns null when the file is not a
     * picture.
     */
    public static Bitmap resize(File original, int width, int height, ResizeMode mode) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight and decodes no pixels, so the size is known
        // before memory is spent on the full picture.
        bounds.inJustDecodeBounds = true;
        decode(original, bounds);
        // A failed decode or a file that is not a picture leaves a size of zero or less, and that
        // is the null case.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        if (mode == ResizeMode.AUTOMATIC) {
            // Any result other than LANDSCAPE from ImageOrientation falls through to
            // FIT_TO_HEIGHT.
            mode = ImageOrientation.getOrientation(bounds.outWidth, bounds.outHeight) == ImageOrientation.LANDSCAPE
                    ? ResizeMode.FIT_TO_WIDTH : ResizeMode.FIT_TO_HEIGHT;
        }
        int targetWidth;
        int targetHeight;
        if (mode == ResizeMode.FIT_TO_WIDTH) {
            targetWidth = width;
            // The float cast comes before the multiplication, so the product cannot overflow an
            // int. For 4000x3000 to width 800 this gives round(3000*800/4000) = 600, and the
            // height argument is ignored. Math.max keeps a very wide picture at least one pixel
            // tall.
            targetHeight = Math.max(1, Math.round((float) bounds.outHeight * width / bounds.outWidth));
        } else if (mode == ResizeMode.FIT_TO_HEIGHT) {
            targetHeight = height;
            targetWidth = Math.max(1, Math.round((float) bounds.outWidth * height / bounds.outHeight));
        } else {
            targetWidth = width;
            targetHeight = height;
        }

        // Decode at the largest power-of-two reduction that still covers the target size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample doubles while half the current sample still covers both targets. For
        // 4000x3000 to 800x600, 2000x1500 and 1000x750 pass but 500x375 fails, so the sample is 4.
        // A target larger than the picture keeps 1 and is scaled up afterwards.
        while (bounds.outWidth / (options.inSampleSize * 2) >= targetWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = decode(original, options);
        if (decoded == null) {
            return null;
        }
        // The sampled decode can land exactly on the target, e.g. a 1600x1200 picture at sample 2
        // for 800x600, so the extra copy is skipped.
        if (decoded.getWidth() == targetWidth && decoded.getHeight() == targetHeight) {
            return decoded;
        }
        // Covers every other case, e.g. the 1000x750 decode scaled to 800x600; FIT_EXACT can
        // change the proportions at this step.
        return Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
    }

    /**
     * Both decode passes use this helper. An IOException, such as a missing file, becomes null,
     * and try-with-resources closes the stream on every path.
     */
    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
