/*
 * Two callbacks: one without arguments, one given a footer state and page size.
 */
package com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.listener;

public interface RefreshRecyclerViewListener {
    void onRefresh();

    void onLoadMore(int footerState, int pageSize);
}
