/*
 * Binds one DetailActivity.Entry into an expandable report row: a title with an icon, a detail
 * text with an up, down or no arrow, an optional status text, and a read-only seek bar that places
 * the value on a scale. Tapping the layout view flips entry.closed and shows or hides the extra
 * detail view. The flag is kept on the entry, so bindModel restores the same open or closed state
 * when the row is bound again.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrivex.zefit.R;
import com.solrivex.zefit.activity.DetailActivity;

public class ReportDetailViewHolder extends BaseViewHolderBinder<Object> {

    @Bind(R.id.title)
    TextView titleView;

    @Bind(R.id.detail)
    TextView detailView;

    @Bind(R.id.detail_view)
    View detailViewEx;

    @Bind(R.id.seek)
    SeekBar seekBar;

    @Bind(R.id.bg)
    View bg;

    @Bind(R.id.status_text)
    TextView statusView;

    @Bind(R.id.ex_button)
    ImageButton button;

    /**
     * The bound entry; toogleExpand changes it, so bindModel must set it before any tap.
     */
    DetailActivity.Entry entry;

    @Override
    public void bindView(View itemView) {
        ButterKnife.bind(this, itemView);

        // the seek bar only displays a value and must not react to touches
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
    }

    @Override
    public void bindModel(Object object) {


        entry = (DetailActivity.Entry) object;


        if (entry.closed) {

            button.setImageResource(R.drawable.ic_closed);
            detailViewEx.setVisibility(View.GONE);
        } else {
            button.setImageResource(R.drawable.ic_expended);
            detailViewEx.setVisibility(View.VISIBLE);
        }


        titleView.setText(entry.title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(titleView.getResources().getDrawable(entry.icon), null, null, null);


        detailView.setText(entry.detail);

        // detailStatus is passed to setText as a string resource id; 0 means no status and clears
        // the text.
        if (entry.detailStatus == 0) {

            statusView.setText("");
        } else {

            statusView.setText(entry.detailStatus);
        }


        // The sign of arrow picks the icon: negative shows a down arrow, zero shows none, positive
        // shows an up arrow.
        if (entry.arrow < 0) {

            detailView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);


        } else if (entry.arrow == 0) {

            detailView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {

            detailView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0);

        }


        seekBar.setMax(100);

        // Maps arrow onto the 0 to 100 scale around 50: arrow -2 gives 10, 0 gives 50, 1 gives 70;
        // from 3 upward the result passes 100 and the seek bar clamps it.
        seekBar.setProgress(entry.arrow * 20 + 50);


        // Type 0 rows have no scale, so the seek bar and its background are hidden.
        if (entry.type == 0) {

            seekBar.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
            bg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.item_detail_ex;
    }

    @OnClick(R.id.layout)
    public void toogleExpand() {


        entry.closed = !entry.closed;

        if (entry.closed) {

            button.setImageResource(R.drawable.ic_closed);
            detailViewEx.setVisibility(View.GONE);
        } else {
            button.setImageResource(R.drawable.ic_expended);
            detailViewEx.setVisibility(View.VISIBLE);
        }
    }


}
