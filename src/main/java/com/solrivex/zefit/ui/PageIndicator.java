/*
 * Contract for a page indicator that is itself a ViewPager page-change listener: it is bound to a
 * HackyViewPager, optionally starting at a given page, can be told the selected page, and can
 * forward page events to one more listener.
 */
package com.solrivex.zefit.ui;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    
    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     */
    public void setViewPager(HackyViewPager view);
    
    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     * @param initialPosition
     */
    public void setViewPager(HackyViewPager view, int initialPosition);
    
    /**
     * ViewPager 当前选中页
     * 
     * @param item
     */
    public void setCurrentItem(int item);
    
    /**
     * 设置一个页面滚动监听事件
     * 
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    public void notifyDataSetChanged();
}
