// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; the base of every chart: data, description, no-data text, listeners and the highlighted value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Keeps one highlighted x and its data set index, where MPAndroidChart keeps an array of Highlight
 * objects.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected String mDescription = "Description";
    protected String mNoDataText = "No chart data available.";
    protected int mNoDataTextColor = Color.rgb(247, 189, 51);
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected boolean mHighlightEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    /** The highlighted x and its data set, or null when nothing is highlighted. */
    protected Float mHighlightX;
    protected int mHighlightDataSet;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlightX = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        onDataChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Reads the data's bounds again after its entries changed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        onDataChanged();
        invalidate();
    }

    protected void onDataChanged() {
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    /** Whether a tap highlights the value under it. */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** 3.x: highlights the entry nearest to the given x, without calling the selection listener. */
    public void highlightValue(Highlight high) {
        if (high == null) {
            mHighlightX = null;
        } else {
            // Takes the nearest entry of the set, while MPAndroidChart 3.x looks for an entry at
            // exactly this x and clears the highlight when there is none.
            Entry e = getEntryNear(high.getX(), high.getDataSetIndex());
            mHighlightX = e != null ? e.getX() : null;
            mHighlightDataSet = high.getDataSetIndex();
        }
        invalidate();
    }

    /** 2.x: highlights the entry at the x index, as a touch does, and tells the selection listener. */
    public void highlightTouch(com.github.mikephil.charting.utils.Highlight high) {
        Entry e = null;
        if (high != null) {
            e = getEntryNear(high.getXIndex(), high.getDataSetIndex());
            if (e != null && (int) e.getX() != high.getXIndex()) {
                e = null;
            }
        }
        select(e, high != null ? high.getDataSetIndex() : 0);
    }

    /** The highlighted x, or null. */
    public Float getHighlightedX() {
        return mHighlightX;
    }

    /** Highlights the entry and tells the listener in both the 2.x and the 3.x shape. */
    protected void select(Entry e, int dataSetIndex) {
        mHighlightX = e != null ? e.getX() : null;
        mHighlightDataSet = dataSetIndex;
        invalidate();
        if (mSelectionListener == null) {
            return;
        }
        if (e == null) {
            mSelectionListener.onNothingSelected();
        } else {
            mSelectionListener.onValueSelected(e, new Highlight(e.getX(), dataSetIndex));
            mSelectionListener.onValueSelected(e, dataSetIndex,
                    new com.github.mikephil.charting.utils.Highlight((int) e.getX(), dataSetIndex));
        }
    }

    /** The entry of the data set whose x is nearest to x, or null. */
    protected Entry getEntryNear(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            return null;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(dataSetIndex);
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }
}
