// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; charts on two axes: a visible x window that a drag moves, and the plain drawing of bars or lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    /**
     * The zoom and grid-background flags are only stored: no pinch or double tap zooms and no grid
     * background is drawn, unlike the library.
     */
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mPinchZoomEnabled;
    private boolean mDrawGridBackground = true;
    /** The widest x span shown at once, or null for all of it. */
    private Float mVisibleXRange;
    private float mLowX;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        // The right axis can be set up but is never drawn here, while the library draws it when it
        // is enabled.
        return mAxisRight;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Shows at most maxXRange of x at once; the rest is reached by dragging. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored here, whereas the library also uses it to stop the view from being
        // zoomed in past that span.
        mVisibleXRange = maxXRange;
        setLowX(mLowX);
        invalidate();
    }

    /** Moves the visible window so the x index is in its middle. */
    public void centerViewTo(int xIndex, float yValue, YAxis.AxisDependency axis) {
        // yValue and axis are ignored and only the x window moves, whereas the library also
        // centres the view vertically on yValue.
        setLowX(xIndex - getXSpan() / 2f);
        invalidate();
    }

    public float getLowestVisibleX() {
        return Math.max(getXChartMin(), mLowX);
    }

    public float getHighestVisibleX() {
        return Math.min(getXChartMax(), mLowX + getXSpan());
    }

    public int getLowestVisibleXIndex() {
        return (int) Math.ceil(getLowestVisibleX());
    }

    public int getHighestVisibleXIndex() {
        return (int) Math.floor(getHighestVisibleX());
    }

    protected float getXChartMin() {
        return mData != null ? mData.getXMin() : 0f;
    }

    protected float getXChartMax() {
        return mData != null ? mData.getXMax() : 0f;
    }

    private float getXSpan() {
        float all = getXChartMax() - getXChartMin();
        return mVisibleXRange != null ? Math.min(mVisibleXRange, all) : all;
    }

    private void setLowX(float lowX) {
        float max = getXChartMax() - getXSpan();
        mLowX = Math.max(getXChartMin(), Math.min(lowX, max));
    }

    @Override
    protected void onDataChanged() {
        setLowX(mLowX);
    }

    // Drawing area
    private float left() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    private float right() {
        return getWidth() - 20 * getResources().getDisplayMetrics().density;
    }

    private float top() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    private float bottom() {
        return getHeight() - 36 * getResources().getDisplayMetrics().density;
    }

    private float pxPerX() {
        float span = getXSpan();
        return span > 0 ? (right() - left()) / span : 0;
    }

    private float xToPx(float x) {
        float span = getXSpan();
        return span > 0 ? left() + (x - mLowX) * pxPerX() : (left() + right()) / 2f;
    }

    private float yMin() {
        return mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum() : mData.getYMin();
    }

    private float yMax() {
        float max = mAxisLeft.getAxisMaximum() != null ? mAxisLeft.getAxisMaximum() : mData.getYMax();
        return max > yMin() ? max : yMin() + 1f;
    }

    private float yToPx(float y) {
        return bottom() - (y - yMin()) / (yMax() - yMin()) * (bottom() - top());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(14 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mPaint.setTextSize(10 * density);
        mPaint.setStrokeWidth(density);
        if (mAxisLeft.isEnabled()) {
            // Always draws five evenly spaced levels, while the library spaces them by the axis's
            // label count setting.
            for (int i = 0; i <= 4; i++) {
                float value = yMin() + (yMax() - yMin()) * i / 4f;
                float y = yToPx(value);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mAxisLeft.getGridColor());
                    canvas.drawLine(left(), y, right(), y, mPaint);
                }
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    mPaint.setColor(mAxisLeft.getTextColor());
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(mAxisLeft.getFormattedLabel(value), left() - 4 * density, y, mPaint);
                }
            }
            for (LimitLine line : mAxisLeft.getLimitLines()) {
                float y = yToPx(line.getLimit());
                mPaint.setColor(line.getLineColor());
                mPaint.setStrokeWidth(line.getLineWidth());
                float[] dash = line.getDash();
                mPaint.setPathEffect(dash != null ? new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]) : null);
                canvas.drawLine(left(), y, right(), y, mPaint);
                mPaint.setPathEffect(null);
                mPaint.setColor(line.getTextColor());
                mPaint.setTextSize(line.getTextSize() * density);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(line.getLabel() == null ? "" : line.getLabel(), right(), y - 4 * density, mPaint);
                mPaint.setTextSize(10 * density);
                mPaint.setStrokeWidth(density);
            }
        }
        canvas.save();
        canvas.clipRect(left(), 0, right(), getHeight());
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            drawDataSet(canvas, mData.getDataSetByIndex(s), s, density);
        }
        drawXLabels(canvas, density);
        canvas.restore();
        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - 4 * density, getHeight() - 4 * density, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, IDataSet<? extends Entry> set, int index, float density) {
        boolean bars = set instanceof BarDataSet;
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xToPx(e.getX());
            float y = yToPx(e.getY());
            boolean highlighted = mHighlightX != null && mHighlightDataSet == index && mHighlightX == e.getX();
            mPaint.setStyle(Paint.Style.FILL);
            if (bars) {
                float half = pxPerX() * (1f - ((BarDataSet) set).getBarSpacePercent() / 100f) / 2f;
                mPaint.setColor(highlighted ? set.getHighLightColor() : set.getColor());
                canvas.drawRect(x - half, y, x + half, yToPx(Math.max(yMin(), 0f)), mPaint);
            } else {
                ILineDataSet line = (ILineDataSet) set;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                mPaint.setColor(line.getCircleColor());
                canvas.drawCircle(x, y, line.getCircleRadius() * density, mPaint);
            }
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(set.getValueTextSize() * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(set.getFormattedValue(e.getY()), x, y - 6 * density, mPaint);
            if (highlighted) {
                mPaint.setColor(set.getHighLightColor());
                canvas.drawLine(x, top(), x, bottom(), mPaint);
            }
        }
        if (!bars) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(((ILineDataSet) set).getLineWidth() * density);
            canvas.drawPath(path, mPaint);
            mPaint.setStrokeWidth(density);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawXLabels(Canvas canvas, float density) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextSize(10 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        int step = mXAxis.getLabelsToSkip() + 1;
        for (int i = (int) Math.ceil(getLowestVisibleX()); i <= getHighestVisibleX(); i += step) {
            String label = mData.getXLabel(i);
            if (label == null) {
                label = mXAxis.getValueFormatter() != null
                        ? mXAxis.getValueFormatter().getFormattedValue(i, mXAxis) : String.valueOf(i);
            }
            float y = bottom() + 14 * density;
            for (String part : label.split("\n")) {
                canvas.drawText(part, xToPx(i), y, mPaint);
                y += 12 * density;
            }
        }
    }

    /** A drag moves the visible window and reports a translate; a tap selects the nearest value. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                }
                if (mDragging && pxPerX() > 0) {
                    float dX = event.getX() - mLastX;
                    mLastX = event.getX();
                    setLowX(mLowX - dX / pxPerX());
                    invalidate();
                    if (mGestureListener != null) {
                        mGestureListener.onChartTranslate(event, dX, 0f);
                    }
                }
                return true;
            // Lifting the finger stops the window dead, unlike the library, which by default lets
            // a drag keep gliding and slow down.
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    if (mHighlightEnabled) {
                        float x = pxPerX() > 0 ? mLowX + (event.getX() - left()) / pxPerX() : mLowX;
                        select(getEntryNear(x, 0), 0);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mDragging
                            ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                return true;
            default:
                return true;
        }
    }
}
