// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; the 2.x bar chart, whose x axis is the index into its x values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawHighlightArrow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHighlightArrow(boolean enabled) {
        // The flag is only stored and no arrow is ever drawn, unlike the library, which marks the
        // highlighted bar with one.
        mDrawHighlightArrow = enabled;
    }

    @Override
    protected float getXChartMin() {
        return 0f;
    }

    @Override
    protected float getXChartMax() {
        return mData != null ? Math.max(0, mData.getXValCount() - 1) : 0f;
    }
}
