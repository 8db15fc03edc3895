/*
 * Callbacks that weight-history rows use to ask ExpandRecyclerAdapter to expand, hide, delete or
 * open a record.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.view.View;

import com.solrivex.zefit.ui.measure.bean.HistoryBean;

public interface ItemExpandListener {

    void onExpandChildren(HistoryBean bean, int position);

    void onHideChildren(HistoryBean bean, int position);

    void onDeleteItem(int position);

    void OnItemClick(View view, int position);
}
