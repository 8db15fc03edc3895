/*
 * Tag row of the weight-history list, showing the start of the record's date string. Its view is
 * looked up on every bind.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.measure.bean.HistoryBean;

public class ItemTagViewHolder extends RecyclerView.ViewHolder {


    private Context mContext;
    private View mView;

    public ItemTagViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mView = itemView;

    }

    public void bindView(HistoryBean historyBean) {
        TextView itemTag = (TextView) mView.findViewById(R.id.item_tag);
        String content = historyBean.getWeightData().getDate();
        // Only strings longer than 10 characters are shown, cut to their first 11 characters,
        // indices 0 to 10. Shorter or empty strings leave the text unchanged.
        if (!TextUtils.isEmpty(content) && content.length() > 10) {
            itemTag.setText(content.substring(0, 11));
        }
    }
}
