package com.solrivex.zefit.imageresizer.operations;

public enum ImageRotation {

    /**
     * clockwise 90° rotation
     */
    CW_90,

    /**
     * clockwise 180° rotation
     */
    CW_180,
    /**
     * clockwise 270° rotation
     */
    CW_270,

    FLIP_HORIZONTAL,

    FLIP_VERTICAL;

    ImageRotation() {
    }

    /**
     * Gets the rotation value in degrees
     *
     * @param rotation - The rotation enum
     * @return The rotation value in degrees
     */
    public static int inDegrees(ImageRotation rotation) {
        // Flips are not rotations: they map to 0 degrees, as null does.
        return rotation == CW_90 ? 90 : rotation == CW_180 ? 180 : rotation == CW_270 ? 270 : 0;
    }
}
