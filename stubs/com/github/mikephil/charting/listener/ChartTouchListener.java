// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; the kinds of gesture a chart reports.
package com.github.mikephil.charting.listener;

public class ChartTouchListener {
    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
