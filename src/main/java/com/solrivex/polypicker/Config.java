/*
 * Holds the picker's selection limit, fixed once build runs. Builder starts the limit at
 * Integer.MAX_VALUE, so a config built without setSelectionLimit lets the user pick any number of
 * images.
 */
package com.solrivex.polypicker;

/**
 * Settings of the image picker, made through {@link Builder}.
 */
public class Config {

    private final int selectionLimit;

    private Config(Builder builder) {
        this.selectionLimit = builder.selectionLimit;
    }

    /**
     * The most images that can be chosen at once.
     */
    public int getSelectionLimit() {
        return selectionLimit;
    }

    public static class Builder {
        private int selectionLimit = Integer.MAX_VALUE;

        public Builder setSelectionLimit(int limit) {
            this.selectionLimit = limit;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
