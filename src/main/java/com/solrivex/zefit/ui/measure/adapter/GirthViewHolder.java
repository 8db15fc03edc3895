/*
 * Measurement row of the girth list. setData shows six girth values and the time of day, since the
 * day itself appears in the tag row. A tap on the bottom wrapper reports this row's current
 * adapter position to the delete listener that GirthAdapter supplies.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.measure.vo.Girth;
import com.solrivex.zefit.utils.DateUtil;

public class GirthViewHolder extends BaseViewHolder<Girth> {

    private TextView date;
    private TextView waist;
    private TextView hip;
    private TextView bust;
    private TextView upperArm;
    private TextView thigh;
    private TextView leg;
    private LinearLayout mDelete;
    private GirthAdapter.OnDeleteItemListener mOnDeleteItemListener;

    public GirthViewHolder(ViewGroup itemView, @LayoutRes int res,
                           GirthAdapter.OnDeleteItemListener listener) {
        super(itemView, res);

        date = $(R.id.date);
        waist = $(R.id.waist);
        hip = $(R.id.hip);
        bust = $(R.id.bust);
        upperArm = $(R.id.upperArm);
        thigh = $(R.id.thigh);
        leg = $(R.id.leg);

        mDelete = $(R.id.bottom_wrapper);
        mOnDeleteItemListener = listener;
    }

    @Override
    public void setData(Girth data) {

        // "" + value turns each number into text with Java's default string conversion.
        waist.setText(""+data.getWaist());
        hip.setText(""+data.getHip());
        bust.setText(""+data.getBust());
        upperArm.setText(""+data.getUpperArm());
        thigh.setText(""+data.getThigh());
        leg.setText(""+data.getLeg());

        date.setText(DateUtil.getFormatDate("HH:mm",data.getDate()));

        // A new click listener is set on every bind and replaces the previous one.
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteItemListener!=null){
                    // The position is read when the tap happens, so it follows rows that have
                    // shifted; it can be RecyclerView.NO_POSITION (-1) while a layout is pending.
                    mOnDeleteItemListener.onItemDelete(getAdapterPosition());
                }
            }
        });

    }
}
