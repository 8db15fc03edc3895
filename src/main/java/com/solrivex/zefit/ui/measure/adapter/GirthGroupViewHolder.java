/*
 * Tag row of the girth list, showing the day of its Girth as year-month-day. The view is looked up
 * once with BaseViewHolder's $ and only updated in setData.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.measure.vo.Girth;
import com.solrivex.zefit.utils.DateUtil;

public class GirthGroupViewHolder extends BaseViewHolder<Girth> {

    private TextView mTagItem;

    public GirthGroupViewHolder(ViewGroup itemView, @LayoutRes int res) {
        super(itemView, res);
        mTagItem = $(R.id.item_tag);
    }

    @Override
    public void setData(Girth data) {

        String dateStr = DateUtil.getFormatDate("yyyy-MM-dd",data.getDate());

        mTagItem.setText(dateStr);
    }
}
