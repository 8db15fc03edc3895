/*
 * Draws a horizontal tick scale that the user drags to pick a value. onTouchEvent turns finger
 * movement into whole tick steps and passes the result to setValue. setValue clamps to 0..max,
 * snaps to the nearest 1/subdivisions, redraws and notifies the listener. onDraw renders only the
 * ticks within half the view's width of the centre line. initViewParam must run before use to set
 * max and subdivisions, and updateMiddleLine greys the centre line until the next drag.
 */
package com.solrivex.zefit.ui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrivex.zefit.R;

/**
 * Horizontal scale from 0 to max; the value sits under the middle line. Each whole unit is split
 * into `subdivisions` ticks, so dragging moves the value in steps of 1/subdivisions.
 */
public class Ruler extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float tickSpacing;
    private float value;
    private int max = 100;
    private int subdivisions = 10;
    private float lastX;
    /**
     * True draws the middle line in the plain colour of an unset value, until the next drag.
     */
    private boolean middleLineNormal;
    private OnValueChangeListener listener;

    public Ruler(Context context) {
        this(context, null);
    }

    public Ruler(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Screen distance between neighbouring ticks is 8 dp, and one tick is 1/subdivisions of a
        // unit, so with 10 subdivisions a 16 dp drag moves the value by 0.2.
        tickSpacing = 8 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    /**
     * Sets the value, the end of the scale and the ticks per unit; a listener already set hears the value.
     */
    public void initViewParam(float initial, int max, int subdivisions) {
        this.max = max;
        // Zero or negative subdivisions become 1, so the rounding in setValue and the modulo in
        // onDraw never divide by zero.
        this.subdivisions = subdivisions > 0 ? subdivisions : 1;
        setValue(initial);
    }

    public float getValue() {
        return value;
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void updateMiddleLine(boolean normal) {
        middleLineNormal = normal;
        invalidate();
    }

    private void setValue(float newValue) {
        // Clamps to 0..max, then rounds to the nearest tick: with 10 subdivisions, 72.46 becomes
        // round(724.6) / 10 = 72.5. The listener hears every call, including the one from
        // initViewParam.
        value = Math.round(Math.max(0, Math.min(max, newValue)) * subdivisions) / (float) subdivisions;
        invalidate();
        if (listener != null) {
            listener.onValueChange(value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Keeps a scrolling parent from taking over the drag once it has begun on the
                // ruler.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive count and raises the value. The cast
                // truncates toward zero, so a move shorter than one tick spacing changes nothing
                // yet.
                int steps = (int) ((lastX - event.getX()) / tickSpacing);
                if (steps != 0) {
                    // lastX advances only by the distance used up, so the leftover fraction
                    // carries over and slow drags still add up to whole steps.
                    lastX -= steps * tickSpacing;
                    // Any drag that moves the value turns the centre line green again.
                    middleLineNormal = false;
                    setValue(value + steps / (float) subdivisions);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        int height = getHeight();
        // Ticks are counted in 1/subdivisions units. half is the number of tick spacings between
        // the centre and one edge, plus one so a partly visible tick at the edge is still drawn.
        int current = Math.round(value * subdivisions);
        int half = (int) (center / tickSpacing) + 1;
        paint.setStrokeWidth(density);
        paint.setColor(getResources().getColor(R.color.text_light));
        for (int i = Math.max(0, current - half); i <= Math.min(max * subdivisions, current + half); i++) {
            // The offset from the value in ticks, times the spacing, puts the value's own tick
            // exactly under the centre line.
            float x = center + (i - value * subdivisions) * tickSpacing;
            boolean major = i % subdivisions == 0;
            // Whole units take half the height and other ticks 25%. Half-units take 35%, which
            // happens only when subdivisions is even: tick 5 of 10 qualifies because 10 % 10 == 0.
            float length = height * (major ? 0.5f : (i * 2 % subdivisions == 0 ? 0.35f : 0.25f));
            canvas.drawLine(x, 0, x, length, paint);
            if (major) {
                // Integer division gives the whole-unit label, e.g. tick 70 with 10 subdivisions
                // is labelled 7.
                canvas.drawText(String.valueOf(i / subdivisions), x, height - 4 * density, paint);
            }
        }
        paint.setStrokeWidth(3 * density);
        paint.setColor(getResources().getColor(middleLineNormal ? R.color.text_light : R.color.green));
        canvas.drawLine(center, 0, center, height * 0.6f, paint);
    }
}
