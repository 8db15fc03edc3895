/*
 * Picks each row's layout from its ViewItem. Items whose type field is 1 become button rows bound
 * by ButtonVIewHolder, and all others become weight rows bound by WeightViewHolder.
 */
package com.solrivex.zefit.adapter;

import com.solrivex.zefit.adapter.binder.BaseViewHolderBinder;
import com.solrivex.zefit.adapter.binder.ButtonVIewHolder;
import com.solrivex.zefit.adapter.binder.WeightViewHolder;
import com.solrivex.zefit.model.ViewItem;

public class WeightAdapter extends BaseAdapter {

    @Override
    public BaseViewHolderBinder createBinderByTypeId(int typeId) {
        if (typeId == 1) {
            return new ButtonVIewHolder();
        } else {
            return new WeightViewHolder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every data element must be a ViewItem, or this cast throws a ClassCastException. The
        // data list must be non-null.
        ViewItem item = (ViewItem) getData().get(position);
        return item.type == 1 ? 1 : 0;
    }
}
