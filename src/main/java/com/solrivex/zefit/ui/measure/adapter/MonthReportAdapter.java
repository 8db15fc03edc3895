/*
 * Supplies month strings to a RecyclerArrayAdapter list, with each row rendered by a
 * MonthReportHolder inflated from item_month_report.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solrivex.zefit.R;

public class MonthReportAdapter extends RecyclerArrayAdapter<String> {

    public MonthReportAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout, because viewType is not consulted.
        return new MonthReportHolder(parent, R.layout.item_month_report);
    }

}
