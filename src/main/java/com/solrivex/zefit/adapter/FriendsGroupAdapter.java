/*
 * Shows friend rows: every position reports type 0, so holders use FriendViewHolder, while type 1
 * would select GroupHeaderViewHolder.
 */
package com.solrivex.zefit.adapter;

import com.solrivex.zefit.adapter.binder.BaseViewHolderBinder;
import com.solrivex.zefit.adapter.binder.FriendViewHolder;
import com.solrivex.zefit.adapter.binder.GroupHeaderViewHolder;

public class FriendsGroupAdapter extends BaseAdapter {
    @Override
    public BaseViewHolderBinder createBinderByTypeId(int typeId) {
        if (typeId == 1) {
            return new GroupHeaderViewHolder();
        } else {
            return new FriendViewHolder();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (getData() != null) {
            count = getData().size();
        }
        return count;
    }

    @Override
    protected Object getObjectAtPosition(int position) {
        // Unlike the base version, this indexes the list with no null or range check. It relies on
        // getItemCount, which returns 0 for null data, to keep positions inside the list.
        return getData().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
