/*
 * Callback receiving the clicked item view and its position.
 */
package com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onClick(View v, int position);
}
