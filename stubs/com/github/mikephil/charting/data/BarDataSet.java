// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; the bars of a 2.x bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private float mBarSpacePercent = 15f;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setBarSpacePercent(float percent) {
        // Kept as given, so 15 stays 15, while MPAndroidChart 2.x stores percent / 100.
        mBarSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return mBarSpacePercent;
    }
}
