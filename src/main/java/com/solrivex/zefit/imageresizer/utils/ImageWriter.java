/*
 * Saves a bitmap as a JPEG at quality 90 and returns the result of compress.
 */
package com.solrivex.zefit.imageresizer.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to files.
 */
public class ImageWriter {

    /** Writes the bitmap as a JPEG into the file, replacing it; true when it was written. */
    public static boolean writeToFile(Bitmap image, File file) throws IOException {
        // Opening truncates an existing file, and a failure to open throws IOException before
        // anything is written.
        FileOutputStream out = new FileOutputStream(file);
        try {
            return image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // The finally closes the stream even when compress throws.
            out.close();
        }
    }
}
