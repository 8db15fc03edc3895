/*
 * Puts a header row at position 0 (type 1, DetailHeaderViewHolder) and ReportDetailViewHolder rows
 * after it. Position 0 binds data element 0 directly, so the list's first element must be the
 * header's model object.
 */
package com.solrivex.zefit.adapter;

import com.solrivex.zefit.adapter.binder.BaseViewHolderBinder;
import com.solrivex.zefit.adapter.binder.DetailHeaderViewHolder;
import com.solrivex.zefit.adapter.binder.ReportDetailViewHolder;

public class DetailExAdapter extends BaseAdapter {

    @Override
    public BaseViewHolderBinder createBinderByTypeId(int typeId) {
        if (typeId == 1) {
            return new DetailHeaderViewHolder();
        } else {
            return new ReportDetailViewHolder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }
}
