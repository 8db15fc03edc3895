package com.solrivex.zefit.imageresizer.operations;

/**
 * Defines the mode by which the original image will be resized.
 */
public enum ResizeMode {

    /**
     * Automatically resize to match the orientation (landscape or portrait)
     * of the original image
     */
    AUTOMATIC,

    /**
     * Resize the image to match the desired width and arbitrary height
     */
    FIT_TO_WIDTH,

    /**
     * Resize the image to match the desired height and arbitrary width
     */
    FIT_TO_HEIGHT,

    /**
     * Resize to the exact desired dimensions
     */
    FIT_EXACT;
}
