// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; a 2.x bar: its value at an x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex, Object data) {
        super(xIndex, val, data);
    }

    public int getXIndex() {
        return (int) getX();
    }

    public float getVal() {
        return getY();
    }
}
