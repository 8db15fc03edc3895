/*
 * Turns a small set of banners into a pager that can be swiped or auto-turned in either direction
 * for a long time. With more than one banner, getCount reports a thousand rounds of them and
 * getRealPosition folds each pager position back onto a banner index before the subclass builds
 * the page. After the banners change, notifyDataSetChanged drops all pages, jumps the owning
 * CarouselViewPager to the first banner in the middle round and restarts its timer.
 */
package com.solrivex.zefit.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a {@link CarouselViewPager} that pages without end: with more than one banner the
 * pager counts many rounds of them and starts in the middle at the first one, so it can turn in
 * either direction. Subclasses give the number of banners and build the page of a banner index.
 */
public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {
    /** Rounds of banners the pager counts when there is more than one banner. */
    private static final int ROUNDS = 1000;

    /**
     * The pager this adapter drives; notifyDataSetChanged moves it and restarts its auto-scroll
     * timer.
     */
    protected final V viewPager;

    public CarouselPagerAdapter(V viewPager) {
        this.viewPager = viewPager;
    }

    /** Number of distinct banners. */
    public abstract int getCountOfVisual();

    /** Builds and adds to the container the page of the banner at {@code position} (0..count-1). */
    public abstract Object instantiateRealItem(ViewGroup container, int position);

    /** The banner index a pager position shows. */
    public int getRealPosition(int position) {
        int count = getCountOfVisual();
        // The modulo folds any pager position onto a banner: with 3 banners, position 3001 gives
        // 3001 % 3 = 1. The zero check avoids a division by zero when there are no banners.
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        int count = getCountOfVisual();
        // With 4 banners the pager sees 4000 pages. A single banner gives 1 page, so it cannot be
        // swiped, and none gives 0.
        return count > 1 ? count * ROUNDS : count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateRealItem(container, getRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes instantiateRealItem returned the very View it added to the container.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt whenever the banners change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /** After new banners, the pager starts again at the first banner, in the middle of the rounds. */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int count = getCountOfVisual();
        if (count > 1) {
            // With 4 banners this is 4 * 500 = 2000. Since 2000 % 4 = 0, the first banner shows,
            // with 2000 pages on each side.
            viewPager.setCurrentItem(count * (ROUNDS / 2), false);
        } else {
            viewPager.setCurrentItem(0, false);
        }
        // Restarting here means a full interval passes after the jump before the first automatic
        // turn.
        viewPager.startAutoScroll();
    }
}
