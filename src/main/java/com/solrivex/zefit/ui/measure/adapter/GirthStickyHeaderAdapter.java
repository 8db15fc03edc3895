/*
 * Gives StickyHeaderDecoration one header per calendar day of the girth list. getHeaderId formats
 * a row's date as a day string and assigns each new day the next number, starting at 1.
 * onBindHeaderViewHolder maps that number back to its day string for the header text.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.measure.vo.Girth;
import com.solrivex.zefit.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GirthStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<GirthStickyHeaderAdapter.HeaderHolder> {

    private LayoutInflater mInflater;
    private List<Girth> mDatas = new ArrayList<>();
    private long mLastId = 0;
    private long mLastPos = 0;

    /**
     * Maps each day string to its header id; setData does not clear it, so a day keeps its id
     * across data reloads.
     */
    private Map<String,Integer> dateMap = new HashMap<>();

    public GirthStickyHeaderAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<Girth> data) {

        mDatas.clear();
        mDatas.addAll(data);
    }


    @Override
    public long getHeaderId(int position) {

        // Positions beyond the data get id 0, which is never assigned to a day.
        if (position > (mDatas.size() - 1)) {
            return 0;
        }

        String date = DateUtil.getFormatDate("yyyy年MM月dd日", mDatas.get(position).getDate());

        if (dateMap.containsKey(date)) {

            return dateMap.get(date);

        } else {
            // Ids follow the order in which days are first asked for. Example: rows on day A, day
            // A, day B get ids 1, 1, 2.
            mLastId += 1;
            dateMap.put(date, (int) mLastId);
            return mLastId;
        }

    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.header_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {

        int headerId = (int) getHeaderId(position);

        // Reverse lookup by scanning the map; with id 0 no key matches and the header text stays
        // as it was.
        for (String key : dateMap.keySet()) {

            if (dateMap.get(key) == headerId) {
                viewholder.header.setText(key);
            }

        }
    }


    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView;
        }
    }
}
