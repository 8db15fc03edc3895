/*
 * Wraps one NumberPicker in a centred LinearLayout, so callers set and read a whole number between
 * 30 and 250 through two methods and never touch the picker itself.
 */
package com.solrivex.zefit.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A wheel of whole numbers from MIN to MAX (a height in cm).
 */
public class NumberPickLayout extends LinearLayout {

    public static final int MIN = 30;
    public static final int MAX = 250;

    private final NumberPicker picker;

    public NumberPickLayout(Context context) {
        this(context, null);
    }

    public NumberPickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        picker = new NumberPicker(context);
        picker.setMinValue(MIN);
        picker.setMaxValue(MAX);
        // Blocking focus on the picker's children keeps its text field from taking focus and
        // raising the keyboard, so the value changes only by turning the wheel.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker);
    }

    public void setStartNumber(int number) {
        picker.setValue(number);
    }

    public int getCurrentNumber() {
        return picker.getValue();
    }
}
