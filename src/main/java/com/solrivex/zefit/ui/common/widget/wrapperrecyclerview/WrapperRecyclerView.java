/*
 * Places a RecyclerView inside a SwipeRefreshLayout and turns both pull-to-refresh and reaching
 * the end of the list into calls on a RefreshRecyclerViewListener. The refresh callback resets the
 * page to 1. At the end of the list, the scroll listener sets loadingMore, shows the adapter's
 * loading footer and asks for the next page. The caller must call loadMoreComplete after each page
 * arrives, or no further page is requested, and refreshComplete to stop the spinner. Its
 * alwaysShowFooter setting is copied into whichever adapter it holds.
 */
package com.solrivex.zefit.ui.common.widget.wrapperrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.listener.RefreshRecyclerViewListener;

/**
 * A RecyclerView inside a pull-to-refresh layout. Scrolling to the last row asks the listener for
 * the next page, once until loadMoreComplete(); pages are counted from 1 with PAGE_SIZE rows.
 */
public class WrapperRecyclerView extends SwipeRefreshLayout {

    public static final int PAGE_SIZE = 20;

    private final RecyclerView recyclerView;
    private BaseWrapperRecyclerAdapter adapter;
    private RefreshRecyclerViewListener listener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean alwaysShowFooter;
    /**
     * Last page requested. onLoadMore receives it already incremented, so the first load after a
     * refresh asks for page 2.
     */
    private int page = 1;

    public WrapperRecyclerView(Context context) {
        this(context, null);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets only the page counter, not loadingMore, so a load still in progress
                // blocks the next one until loadMoreComplete.
                page = 1;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only on a forward scroll (dx or dy positive) that has reached the end in
                // both directions. A list shorter than its view never scrolls, so it never asks
                // for more this way.
                if (loadMoreEnabled && !loadingMore && listener != null && adapter != null && (dx > 0 || dy > 0)
                        && !view.canScrollVertically(1) && !view.canScrollHorizontally(1)) {
                    // Set before posting, so later scroll callbacks in the same gesture don't
                    // queue a second request.
                    loadingMore = true;
                    // Posted: the adapter may not change while the list is scrolling or laying out.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.showLoadMoreView();
                            // page is incremented inside the posted run, not at the moment the end
                            // was reached.
                            listener.onLoadMore(++page, PAGE_SIZE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Without an exact height (a wrap_content list, or one inside a scrolling parent) the layout
     * takes the height of its list instead of none.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
            // Example: as a wrap_content child the list measures itself with the incoming spec,
            // and its height, say 480 px, becomes an exact spec for the refresh layout.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(BaseWrapperRecyclerAdapter adapter) {
        this.adapter = adapter;
        // The footer setting is copied before the adapter is attached, so its first row count
        // already follows it.
        adapter.alwaysShowFooter = alwaysShowFooter;
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setRecyclerViewListener(RefreshRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void disableRefresh() {
        // Disabling the SwipeRefreshLayout turns off the pull gesture; the list inside still
        // scrolls.
        setEnabled(false);
    }

    public void disableLoadMore() {
        // Blocks only future requests; a load already started keeps its footer shown.
        loadMoreEnabled = false;
    }

    /**
     * Shows the footer views even while the list has no items.
     */
    public void setAllwaysShowFooter(boolean alwaysShowFooter) {
        this.alwaysShowFooter = alwaysShowFooter;
        if (adapter != null) {
            adapter.alwaysShowFooter = alwaysShowFooter;
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        // Leaves the footer as it is; the caller shows no-more or hides it through the adapter.
        loadingMore = false;
    }

    public void refreshLayout() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
