/*
 * ViewHolder that marks itself non-recyclable when constructed, so RecyclerView keeps it out of
 * its recycled pool.
 */
package com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UnRecyclableViewHolder extends RecyclerView.ViewHolder {
    public UnRecyclableViewHolder(View itemView) {
        super(itemView);
        setIsRecyclable(false);
    }
}
