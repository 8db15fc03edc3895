/*
 * A ViewPager that moves one page forward on its own every INTERVAL milliseconds. A single
 * self-reposting Runnable forms the timer; attaching starts it and detaching removes it. A finger
 * going down cancels it, and lifting or cancelling the touch starts a fresh interval, so a swipe
 * is never fought by an automatic turn.
 */
package com.solrivex.zefit.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A banner pager that turns to the next page by itself every few seconds while it is attached and
 * has more than one page. A touch holds it still until the finger is lifted.
 */
public class CarouselViewPager extends ViewPager {
    /** Time each banner stays before the next one slides in. */
    public static final long INTERVAL = 3000;

    /**
     * Reposts itself on every run, even when there is nothing to turn, so the timer keeps ticking
     * until removeCallbacks stops it.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Always steps forward by one page with animation; with CarouselPagerAdapter's
                // many rounds this keeps cycling through the banners.
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** (Re)starts the timer, so a full interval passes before the next turn. */
    public void startAutoScroll() {
        // Removing the pending run first keeps at most one in the queue, so repeated calls never
        // speed the turning up.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the super call so no run stays queued on a view that has left its window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only the timer is changed; the event still goes on to the ViewPager below, so swiping
        // works as usual.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }
}
