/*
 * Shows information rows: every position reports view type 0, and each created holder gets a new
 * InformationViewHolder binder.
 */
package com.solrivex.zefit.adapter;

import com.solrivex.zefit.adapter.binder.BaseViewHolderBinder;
import com.solrivex.zefit.adapter.binder.InformationViewHolder;

public class InformationAdapter extends BaseAdapter {

    @Override
    public BaseViewHolderBinder createBinderByTypeId(int typeId) {
        return new InformationViewHolder();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
