// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; the value axis, with the 2.x and 3.x ways of setting its bounds.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private ValueFormatter mValueFormatter;

    /** 2.x name of setAxisMaximum. */
    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }

    /** 2.x: the axis starts at 0 instead of at the lowest value. */
    public void setStartAtZero(boolean startAtZero) {
        mAxisMinimum = startAtZero ? Float.valueOf(0f) : null;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : String.format("%.1f", value);
    }
}
