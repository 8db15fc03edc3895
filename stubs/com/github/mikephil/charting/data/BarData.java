// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; 2.x bar data: one x label per index and the bar sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private final List<String> mXVals;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(dataSets);
        mXVals = xVals != null ? xVals : new ArrayList<String>();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    @Override
    public String getXLabel(int index) {
        return index >= 0 && index < mXVals.size() ? mXVals.get(index) : null;
    }
}
