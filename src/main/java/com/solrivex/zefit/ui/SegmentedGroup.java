/*
 * Lays its radio buttons in a horizontal, vertically centred row. After inflation it gives each
 * child zero width and weight 1, so they share the width equally.
 */
package com.solrivex.zefit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioGroup;

/**
 * A row of radio buttons shown as one segmented control. The buttons carry their own checked and
 * unchecked backgrounds; the group lays them side by side with equal widths.
 */
public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context) {
        super(context);
        init();
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each segment takes an equal share of the width.
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            getChildAt(i).setLayoutParams(lp);
        }
    }
}
