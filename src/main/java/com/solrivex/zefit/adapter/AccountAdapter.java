/*
 * Shows account rows from a list: every position reports view type 0, and each created holder gets
 * a new AccountViewHolder binder.
 */
package com.solrivex.zefit.adapter;

import com.solrivex.zefit.adapter.binder.AccountViewHolder;
import com.solrivex.zefit.adapter.binder.BaseViewHolderBinder;

public class AccountAdapter extends BaseAdapter {
    @Override
    public BaseViewHolderBinder createBinderByTypeId(int typeId) {
        return new AccountViewHolder();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
