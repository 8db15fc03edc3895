/*
 * Draws a fixed-colour ring: a translucent white track over the full 270 degrees and an amber arc
 * in the same bounds whose sweep is proportional to progress. setProgress clamps the value and
 * invalidates the view. onDraw recomputes the square bounds from the current size and padding on
 * every frame.
 */
package com.solrivex.zefit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open ring (270 degrees, gap at the bottom) whose coloured part shows a progress of 0 to 100.
 */
public class SeekArc extends View {

    /**
     * Canvas angles start at 3 o'clock and run clockwise. So 135 is the lower left, and 135 + 270
     * = 405 ends at the lower right, leaving the 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp stroke, e.g. 24 px at density 3.
        float width = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.argb(0x55, 0xFF, 0xFF, 0xFF));
        // Copies the track's stroke style, width and round cap before changing the colour, so both
        // arcs line up.
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
    }

    /** Sets the progress, kept within 0..100, and redraws. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the thick line inside the view instead of clipped at
        // its edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the largest square that fits inside the padded area.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (progress > 0) {
            // For example, progress 50 sweeps 135 degrees; at 0 only the track is drawn.
            canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, progressPaint);
        }
    }
}
