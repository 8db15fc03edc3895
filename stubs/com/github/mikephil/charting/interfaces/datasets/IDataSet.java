// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor();

    int getHighLightColor();

    int getValueTextColor();

    float getValueTextSize();

    String getFormattedValue(float value);
}
