/*
 * Lists weight records under a summary row of averages, and shows a loading or no-record row when
 * the list is null or empty. Position 0 always binds averageRecord, and later positions read data
 * index position minus one. The loading flag only chooses which placeholder appears at position 1
 * when there is no data.
 */
package com.solrivex.zefit.adapter;

import com.solrivex.zefit.adapter.binder.AverageViewHolder;
import com.solrivex.zefit.adapter.binder.BaseViewHolderBinder;
import com.solrivex.zefit.adapter.binder.DetailRecordViewHolder;
import com.solrivex.zefit.adapter.binder.LoadingViewHolder;
import com.solrivex.zefit.adapter.binder.NoRecordViewHolder;
import com.solrivex.zefit.model.ViewWeightAverage;

public class DetailAdapter extends BaseAdapter {

    private ViewWeightAverage averageRecord;

    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public ViewWeightAverage getAverageRecord() {
        return averageRecord;
    }

    public void setAverageRecord(ViewWeightAverage averageRecord) {
        this.averageRecord = averageRecord;
    }

    @Override
    public BaseViewHolderBinder createBinderByTypeId(int typeId) {
        if (typeId == 1) {
            return new AverageViewHolder();
        } else if (typeId == 2) {
            return new LoadingViewHolder();
        } else if (typeId == 3) {
            return new NoRecordViewHolder();
        }else {
            return new DetailRecordViewHolder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 1 for the average row, 2 for loading, 3 for no records and 0 for a
        // record. For example, an empty list while loading gives types 1 and 2 at positions 0 and
        // 1.
        if (position == 0) {
            return 1;
        } else if (position == 1 && (getData() == null || getData().size() == 0)) {
            if (loading) {
                return 2;
            }else {
                return 3;
            }
        }else {
            return 0;
        }
    }

    @Override
    protected Object getObjectAtPosition(int position) {
        if (position == 0) {
            return averageRecord;
        }
        // Skips past the average row. For the placeholder at position 1 with no data, this returns
        // null.
        return super.getObjectAtPosition(position - 1);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Null or empty data still gives two rows, the average row and the placeholder. For
        // example, 5 records give 6 rows.
        if ( count == 0 ){
            return 2;
        }
        return super.getItemCount() + 1;
    }
}
