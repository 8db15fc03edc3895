/*
 * Works out whether the left and right edge shades show from the scroll offset and the width of
 * the title row, after every layout and every scroll change. Nothing happens until setParam
 * supplies the row and both shades, and updates stop once the activity is finishing. Before the
 * strip itself is laid out, its visible width is estimated from the column bar or the screen
 * width.
 */
package com.solrivex.zefit.ui.news.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The News tab's channel strip. It scrolls its row of channel titles sideways and shows a shade
 * at each edge beyond which more titles lie; a row that fits shows no shades.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private Activity activity;
    private int screenWidth;
    private LinearLayout content;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    /**
     * Only its width is read, to narrow the estimate of the visible width.
     */
    private LinearLayout llMore;
    private RelativeLayout rlColumn;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives the strip its row of titles and the views around it. The shades are updated on every
     * layout and scroll from then on.
     */
    public void setParam(Activity activity, int screenWidth, LinearLayout content,
                         ImageView shadeLeft, ImageView shadeRight, LinearLayout llMore,
                         RelativeLayout rlColumn) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.content = content;
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
        this.llMore = llMore;
        this.rlColumn = rlColumn;
        updateShades(getScrollX());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    private void updateShades(int scrollX) {
        if (content == null || shadeLeft == null || shadeRight == null
                || (activity != null && activity.isFinishing())) {
            return;
        }
        // The strip's visible width: its own once laid out, else the column bar less the
        // "more" button, else the screen's.
        int visible = getWidth();
        if (visible <= 0 && rlColumn != null && rlColumn.getWidth() > 0) {
            // Example: a 1080 px column bar with a 120 px "more" button leaves 960 px visible.
            visible = rlColumn.getWidth() - (llMore != null ? llMore.getWidth() : 0);
        }
        if (visible <= 0) {
            visible = screenWidth;
        }
        int contentWidth = content.getWidth();
        // A row no wider than the strip cannot scroll, so both shades go.
        if (contentWidth <= visible) {
            shadeLeft.setVisibility(View.GONE);
            shadeRight.setVisibility(View.GONE);
            return;
        }
        // The left shade shows while titles are scrolled off the left. The right shows while the
        // window ends short of the row: with visible 960 and row 1500, scrollX 200 shows it (1160
        // < 1500) and scrollX 540 hides it (1500 is not less).
        shadeLeft.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        shadeRight.setVisibility(scrollX + visible < contentWidth ? View.VISIBLE : View.GONE);
    }
}
