/*
 * Shows theme rows: every position reports view type 0, and each created holder gets a new
 * ThemeViewHolder binder.
 */
package com.solrivex.zefit.adapter;

import com.solrivex.zefit.adapter.binder.BaseViewHolderBinder;
import com.solrivex.zefit.adapter.binder.ThemeViewHolder;

public class ThemeAdapter extends BaseAdapter {
    @Override
    public BaseViewHolderBinder createBinderByTypeId(int typeId) {
        return new ThemeViewHolder();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
