/*
 * Classifies dimensions as portrait or landscape; a square counts as landscape.
 */
package com.solrivex.zefit.imageresizer.utils;

public enum ImageOrientation {

    PORTRAIT,

    LANDSCAPE;

    public static ImageOrientation getOrientation(int width, int height) {

        return (width >= height) ? LANDSCAPE : PORTRAIT;
    }
}
