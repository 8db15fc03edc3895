/*
 * Draws a circular progress ring: a full background circle, a coloured arc that starts at the
 * bottom (90 degrees) and covers a fraction of a full turn, and one or two centred lines of text.
 * mSweepAngle holds the target fraction, and BarAnimation moves mSweepAnglePer toward it over one
 * second, requesting a redraw on every frame. onDraw reads only mSweepAnglePer and the two
 * rectangles, so it depends on onMeasure having run first. The title and detail setters only
 * redraw, while setSweepAngle restarts the growth from zero.
 */
package com.solrivex.zefit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleProgressBar extends View {

	/**
	 * Stroke width of the background ring, 6dp in pixels; onMeasure also uses it as inset padding.
	 */
	private float circleStrokeWidth;

    /**
     * Extra 2dp of inset added around the coloured arc in onMeasure.
     */
    private float pressExtraStrokeWidth;

    /**
     * The background circle sits one stroke width further inside than the coloured arc on every
     * side.
     */
    private RectF mInsideWheelRectangle = new RectF();
    private RectF mColorWheelRectangle = new RectF();
  
    private Paint textPaint,textPaint2;
    private int mTextSize;;

    private float mColorWheelRadius;

    private Paint mDefaultWheelPaint;
    private Paint mColorWheelPaint;
    /**
     * Target fraction of a full turn, for example 0.25 gives a quarter circle of 90 degrees.
     */
    private float mSweepAngle;

    private String mTitle;
    /**
     * Fraction actually drawn right now; only BarAnimation writes it.
     */
    private float mSweepAnglePer = 0;

    /**
     * Optional second line; when it is null or blank, onDraw lays out the title alone.
     */
    private  String mDetail;
    
    BarAnimation anim;
    
    public CircleProgressBar(Context context) {
        super(context);
        init(null, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // dip2px returns whole pixels, so at density 3 the 6dp stroke becomes 18px.
        circleStrokeWidth = dip2px(getContext(), 6);
        pressExtraStrokeWidth = dip2px(getContext(), 2);
        mTextSize = dip2px(getContext(), 20);

        mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColorWheelPaint.setColor(0xff00ff00);
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeWidth(dip2px(getContext(), 2));

        mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDefaultWheelPaint.setColor(0xffffffff);

        mDefaultWheelPaint.setStyle(Paint.Style.STROKE);
        mDefaultWheelPaint.setStrokeWidth(circleStrokeWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(0xffffffff);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(mTextSize);
        
        textPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.LINEAR_TEXT_FLAG);
        textPaint2.setColor(0xffffffff);
        textPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint2.setTextAlign(Paint.Align.LEFT);
        textPaint2.setTextSize(dip2px(getContext(),14));
        
        // Default texts and a quarter sweep shown until the setters are called.
        mDetail = "标准";
        mTitle = "20%";
        mSweepAngle = 0.25f;

        // Started at once, so the arc grows from 0 to 0.25 the first time the view is shown.
        anim = new BarAnimation();
        anim.setDuration(1000);
        startAnimation(anim);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Draw the default wheel.
        canvas.drawArc(mInsideWheelRectangle, 0, 360, false,
                mDefaultWheelPaint);

        // Draw the color wheel.
        canvas.drawArc(mColorWheelRectangle, 90, 360 * mSweepAnglePer, false,
                mColorWheelPaint);

        // The text bounds give glyph heights for vertical placement; measureText gives widths for
        // horizontal centring.
        Rect rect = new Rect();
        String textstr = mTitle;
        textPaint.getTextBounds(textstr, 0, textstr.length(), rect);
        if (mDetail != null && mDetail.trim().length() != 0) {
            Rect rect2 = new Rect();
            textPaint2.getTextBounds(mDetail, 0, mDetail.length(), rect2);
            // All terms are ints, so the division truncates: heights 40 and 28 plus a 10px gap
            // make 78, which puts the title baseline at centerY-19 and the detail baseline at
            // centerY+39.
            canvas.drawText(""+textstr,
                    mColorWheelRectangle.centerX() - textPaint.measureText(textstr) / 2,
                    mColorWheelRectangle.centerY()
                            - ((rect.height() + rect2.height() + dip2px(getContext(), 5)) / 4),
                    textPaint);

            canvas.drawText(mDetail, mColorWheelRectangle.centerX()
                            - textPaint2.measureText(mDetail) / 2,
                    mColorWheelRectangle.centerY()
                            + ((rect.height() + rect2.height() + dip2px(getContext(), 5)) / 2), textPaint2);
        } else {
            // With one line, the baseline sits half the text height below centre so the glyphs
            // straddle the middle.
            canvas.drawText("" + textstr,
                    mColorWheelRectangle.centerX()
                            - textPaint.measureText(textstr) / 2,
                    mColorWheelRectangle.centerY()
                            + (rect.height() / 2),
                    textPaint);
        }
    }

    /**
     * Uses the smaller of the default width and height for both, so the ring is always a circle.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
        // The result serves as the right and bottom edge: min 300, stroke 18, extra 6 gives 276,
        // so the coloured rect is (24,24,276,276) and the inside rect is (42,42,258,258).
        mColorWheelRadius = min - circleStrokeWidth - pressExtraStrokeWidth;
        mInsideWheelRectangle
                .set(circleStrokeWidth + pressExtraStrokeWidth + circleStrokeWidth,
                        circleStrokeWidth + pressExtraStrokeWidth + circleStrokeWidth,
                        mColorWheelRadius - circleStrokeWidth,
                        mColorWheelRadius - circleStrokeWidth);
        mColorWheelRectangle.set(circleStrokeWidth + pressExtraStrokeWidth,
                circleStrokeWidth + pressExtraStrokeWidth,
                mColorWheelRadius,
                mColorWheelRadius);
    }

    /**
     * Replays the growth animation toward the current target.
     */
    public void startCustomAnimation() {
        startAnimation(anim);
    }

    public void setTitle(String title) {
        mTitle = title;
        invalidate();
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
        invalidate();
    }

    /**
     * Restarting the animation makes the arc grow from zero to the new value instead of jumping to
     * it.
     */
    public void setSweepAngle(float sweepAngle) {
        mSweepAngle = sweepAngle;
        this.startAnimation(anim);
    }
    
    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    
    /**
     * An inner, non-static class, so it can write the enclosing view's sweep fields.
     */
    public class BarAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Halfway through with a target of 0.25, the arc is 0.125 of a turn (45 degrees); the
            // final frame sets the exact target.
            if (interpolatedTime < 1.0f) {
                mSweepAnglePer = mSweepAngle * interpolatedTime;
            } else {
                mSweepAnglePer = mSweepAngle;
            }
            // Schedules onDraw; the post variant may be called from any thread.
            postInvalidate();
        }
    }
}
