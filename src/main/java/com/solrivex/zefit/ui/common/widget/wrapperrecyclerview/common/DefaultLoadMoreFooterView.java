/*
 * Builds a centred row holding a small spinner and a text label, and switches them between three
 * states through setState. The adapter reads the stored state to decide whether the row appears in
 * the list at all.
 */
package com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrivex.zefit.R;

/**
 * Last row of a BaseWrapperRecyclerAdapter list: a spinner with "loading", or "no more data".
 * The adapter leaves the row out while it is hidden.
 */
public class DefaultLoadMoreFooterView extends LinearLayout {

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    private final ProgressBar progressBar;
    private final TextView textView;
    private int state = STATE_HIDDEN;

    public DefaultLoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 10 dp of padding turned into pixels, also used as the gap between the spinner and the
        // text.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(pad, 0, 0, 0);
        textView.setTextColor(getResources().getColor(R.color.text_light));
        addView(textView);
        // Starts hidden, so the adapter leaves the row out until a load begins.
        setState(STATE_HIDDEN);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        // Every state except loading, including hidden, gets the no-more text; the spinner shows
        // only while loading.
        textView.setText(state == STATE_LOADING ? R.string.common_load_more_loading : R.string.common_load_more_no_more);
    }
}
