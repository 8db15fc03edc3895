/*
 * Item decoration that adds right and bottom spacing after every item except the last, chosen by
 * each child's adapter position.
 */
package com.solrivex.zefit.ui.news.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap after each item but the last: the vertical gap below it and the horizontal gap to
 * its right (the news row's image strip uses only the horizontal one).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpace;
    private final int horizontalSpace;

    public SpaceItemDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so no item gets a gap.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // NO_POSITION covers a view that is being removed. With count 3, positions 0 and 1 get
        // both gaps and position 2 gets none.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, horizontalSpace, verticalSpace);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
