// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; selection callbacks. Both the 2.x and the 3.x shape of onValueSelected are default methods; the chart calls both.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    /** 2.x shape. */
    default void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.utils.Highlight h) {
    }

    /** 3.x shape. */
    default void onValueSelected(Entry e, Highlight h) {
    }

    void onNothingSelected();
}
