/*
 * Checked exception, with or without a message, for failures in image resizing.
 */
package com.solrivex.zefit.imageresizer;

public class ImageResizerException extends Exception {

    private static final long serialVersionUID = 1262011614025164641L;

    public ImageResizerException(String detailMessage) {
        super(detailMessage);
    }

    public ImageResizerException() {

    }
}
