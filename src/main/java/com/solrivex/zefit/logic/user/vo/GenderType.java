/*
 * Maps each gender to its stored number (male 1, female 2) and a Chinese label; name() returns the
 * lower-case constant names.
 */
package com.solrivex.zefit.logic.user.vo;

/**
 * Gender of a user profile; getValue() is what the "gender" field of a profile stores.
 */
public enum GenderType {
    male(1, "男"),
    female(2, "女");

    private final int value;
    private final String desc;

    GenderType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
