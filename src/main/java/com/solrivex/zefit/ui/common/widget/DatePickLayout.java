/*
 * A horizontal row of three NumberPickers, each followed by its unit label, with this layout
 * listening to all three. Any change to the year or month wheel recomputes the month's length and
 * resets the day wheel's maximum; day changes are ignored. setDate sets the year and month, calls
 * that listener directly and only then sets the day, so the day wheel already has the right range.
 */
package com.solrivex.zefit.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels from 1900 to the current year; the day wheel follows the month length.
 */
public class DatePickLayout extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public DatePickLayout(Context context) {
        this(context, null);
    }

    public DatePickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        // The range ends at the current year, so a future year cannot be picked.
        year = addPicker(1900, today.get(Calendar.YEAR), "年");
        month = addPicker(1, 12, "月");
        day = addPicker(1, 31, "日");
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addPicker(int min, int max, String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocks focus on the picker's inner text field, so values change by scrolling rather than
        // by typing.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker);
        TextView label = new TextView(getContext());
        label.setText(unit);
        addView(label);
        return picker;
    }

    private void setDate(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m);
        // setValue does not fire the change listener, so the day range is updated by this direct
        // call.
        onValueChange(month, m, m);
        day.setValue(d);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != day) {
            Calendar c = Calendar.getInstance();
            // clear() drops the current time fields, so only the set year, zero-based month and
            // day 1 count; for example, year 2020 and month 2 give a maximum of 29.
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Starts the wheels at a "yyyy-MM-dd" date; text that does not parse leaves them as they are.
     */
    public void setStartTime(String time) {
        try {
            // A null text, too few parts or a non-number throws and is caught below; only the day
            // part is trimmed before parsing.
            String[] parts = time.split("-");
            setDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2].trim()));
        } catch (RuntimeException e) {
            // keeps the current date
        }
    }

    /**
     * The picked date as shown to the user, e.g. "1990年05月01日".
     */
    public String getCurrentTime() {
        // Locale.CHINA with %02d zero-pads the month and day to two digits.
        return String.format(Locale.CHINA, "%d年%02d月%02d日", year.getValue(), month.getValue(), day.getValue());
    }

    /**
     * The picked date as "yyyy-MM-dd".
     */
    public String getCurrentFormatTime() {
        // Uses the same values as getCurrentTime, e.g. 1990-05-01.
        return String.format(Locale.CHINA, "%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }
}
