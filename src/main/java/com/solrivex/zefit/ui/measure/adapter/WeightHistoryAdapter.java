/*
 * Lists WeightData measurements, each row built by a WeightHistoryViewHolder from
 * item_weight_history.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solrivex.zefit.R;
import com.solrivex.ztfit.device.WeightData;

/**
 * 测量的历史记录
 */

public class WeightHistoryAdapter extends RecyclerArrayAdapter<WeightData> {

    public WeightHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so every row uses this one holder and layout.
        return new WeightHistoryViewHolder(parent, R.layout.item_weight_history);
    }
}
