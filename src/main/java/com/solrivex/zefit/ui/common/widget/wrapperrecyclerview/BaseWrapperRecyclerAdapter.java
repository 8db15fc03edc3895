/*
 * Base adapter that places header views, footer views and a load-more row around a list of items,
 * and maps each raw position to one of those regions by offset arithmetic. getItemViewType encodes
 * a header or footer as a base constant plus its index, and onCreateViewHolder subtracts the base
 * to pick the stored view. Item rows are left to the subclass. Every change calls
 * notifyDataSetChanged, so the whole list rebinds each time.
 */
package com.solrivex.zefit.ui.common.widget.wrapperrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common.DefaultLoadMoreFooterView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common.UnRecyclableViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows in order: header views, the items of mItemList, footer views, then the load-more footer
 * while it is not hidden. Subclasses bind items with the raw adapter position, headers included.
 * Footer views are left out while mItemList is empty unless the list always shows its footer.
 */
public abstract class BaseWrapperRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i reports 100000 + i and footer j reports 200000 + j. onCreateViewHolder checks the
     * highest base first, so each range decodes back to its own list.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;
    private static final int TYPE_LOAD_MORE = 300000;

    protected List<T> mItemList = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private DefaultLoadMoreFooterView loadMoreFooterView;
    /**
     * Package-private so WrapperRecyclerView can copy its own setting in.
     */
    boolean alwaysShowFooter;

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * A null list adds nothing but still refreshes the list.
     */
    public void appendToList(List<T> list) {
        if (list != null) {
            mItemList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItemList.clear();
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public void addFooterView(View view) {
        // Each footer view is kept once, however often it is added.
        if (!footerViews.contains(view)) {
            footerViews.add(view);
        }
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
        notifyDataSetChanged();
    }

    public void setLoadMoreFooterView(DefaultLoadMoreFooterView view) {
        loadMoreFooterView = view;
        notifyDataSetChanged();
    }

    public void hideFooterView() {
        setLoadMoreState(DefaultLoadMoreFooterView.STATE_HIDDEN);
    }

    public void showLoadMoreView() {
        setLoadMoreState(DefaultLoadMoreFooterView.STATE_LOADING);
    }

    public void showNoMoreDataView() {
        setLoadMoreState(DefaultLoadMoreFooterView.STATE_NO_MORE);
    }

    private void setLoadMoreState(int state) {
        // With no load-more view set, these state calls do nothing, not even a refresh.
        if (loadMoreFooterView != null) {
            loadMoreFooterView.setState(state);
            notifyDataSetChanged();
        }
    }

    private int getFooterCount() {
        // Example: with 2 footer views and no items the count is 0, or 2 when alwaysShowFooter is
        // set.
        return alwaysShowFooter || !mItemList.isEmpty() ? footerViews.size() : 0;
    }

    private boolean isLoadMoreShown() {
        return loadMoreFooterView != null && loadMoreFooterView.getState() != DefaultLoadMoreFooterView.STATE_HIDDEN;
    }

    @Override
    public int getItemCount() {
        // Example: 1 header, 5 items, 2 footers and a loading footer give 1 + 5 + 2 + 1 = 9 rows.
        return headerViews.size() + mItemList.size() + getFooterCount() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int items = headerViews.size() + mItemList.size();
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        if (position < items) {
            // All item rows share type 0, so onCreateItemViewHolder always receives 0.
            return 0;
        }
        // Past the headers and items, the next getFooterCount positions are footers and the one
        // after that is the load-more row.
        if (position < items + getFooterCount()) {
            return TYPE_FOOTER + position - items;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_LOAD_MORE) {
            view = loadMoreFooterView;
        } else if (viewType >= TYPE_FOOTER) {
            view = footerViews.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            view = headerViews.get(viewType - TYPE_HEADER);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
        // A wrapped view lives in one holder only, so it is detached from any earlier parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Gives full-width, wrap-content params to a view that has none.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new UnRecyclableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) < TYPE_HEADER) {
            // position still counts the headers, so the subclass subtracts getHeaderCount() to
            // index mItemList: with 2 headers, row 2 is item 0.
            onBindItemViewHolder(holder, position);
        }
    }
}
