// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; the x axis; its labels come from the 3.x formatter or the 2.x x values.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mLabelsToSkip;
    private IAxisValueFormatter mValueFormatter;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** 2.x: how many labels to leave out between two drawn ones. */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = Math.max(0, count);
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        // This stub keeps a null formatter, where MPAndroidChart swaps in its default formatter.
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
