/*
 * Draws a single string in white, anti-aliased, and sizes itself to the string's glyph bounds
 * rather than to font metrics and padding. The text and size come from the WithoutPaddingTextView
 * styleable (index 0 text, index 1 size) or from setText(), and both paths compute width and
 * height the same way for onMeasure and onDraw.
 */
package com.solrivex.zefit.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.solrivex.zefit.R;

public class WithoutPaddingTextView extends View {

    private Paint paint;

    private String text = "";

    private int width;

    private int height;

    public WithoutPaddingTextView(Context context) {
        this(context, null);
    }

    public WithoutPaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithoutPaddingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        paint.setColor(Color.WHITE);//颜色
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WithoutPaddingTextView);//读取属性
        if (arr != null) {
            // A missing or zero size keeps the Paint default text size.
            int textSize = arr.getDimensionPixelSize(1, 0);
            if (textSize > 0)
                paint.setTextSize(textSize);
            text = arr.getString(0);
            arr.recycle();
        }
        // Width becomes the tight glyph width plus the without_padding_add dimension; height is
        // the glyph bounds height alone.
        if (!TextUtils.isEmpty(text)) {
            width = (int) paint.measureText(text);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            height = bounds.height();
            width = bounds.width() + (int) getContext().getResources().getDimension(R.dimen.without_padding_add);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored: the view is exactly width by height+5 px, which is 0 by
        // 5 when no text is set.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height+5,MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (!TextUtils.isEmpty(text)) {
            // Text starts at x 0 with its baseline 5 px above the bottom, inside the extra 5 px
            // added in onMeasure.
            canvas.drawText(text, 0, getHeight()-5, paint);
        }
        super.onDraw(canvas);
    }

    public void setText(String text) {

        // Null or empty input is ignored, so the previous text and size stay.
        if (TextUtils.isEmpty(text)) return;
        this.text = text;
        width = (int) paint.measureText(text);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        height = bounds.height();
        width = bounds.width() + (int) getContext().getResources().getDimension(R.dimen.without_padding_add);
        // invalidate redraws the new text; requestLayout is also needed so onMeasure applies the
        // new size.
        invalidate();
        requestLayout();
    }
}
