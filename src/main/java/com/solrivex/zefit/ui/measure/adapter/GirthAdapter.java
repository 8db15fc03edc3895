/*
 * Lists girth measurements with EasyRecyclerView's RecyclerArrayAdapter. Girth type 0 is a
 * measurement row and type 1 is a date tag row. Delete taps from measurement rows go through an
 * internal listener to the listener set with setNotifyListener. deleteItem removes a measurement
 * row and also removes its tag when no other measurement is under it.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.measure.vo.Girth;

import java.util.List;

public class GirthAdapter extends RecyclerArrayAdapter<Girth> {

    public GirthAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {

            case 0: // normal item
                // Every measurement row gets the same internal delete listener, so
                // setNotifyListener can be called before or after rows are created.
                viewHolder = new GirthViewHolder(parent, R.layout.item_girth_layout,mOnDeleteItemListener);
                break;

            case 1: // tag item
                viewHolder = new GirthGroupViewHolder(parent, R.layout.item_tag_layout);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getViewType(int position) {
        // EasyRecyclerView asks for the view type here; the Girth's own type selects the holder
        // above.
        return getItem(position).getType();
    }


    private OnDeleteItemListener mNotifyListener;

    /**
     * Forwards only when a notify listener is set; otherwise the tap is dropped.
     */
    private OnDeleteItemListener mOnDeleteItemListener = new OnDeleteItemListener() {
        @Override
        public void onItemDelete(int position) {

            if (mNotifyListener != null) {
                mNotifyListener.onItemDelete(position);
            }
        }
    };

    public void deleteItem(int position) {

        // Rejecting position 0 keeps getItem(position - 1) below always valid.
        if (position < 1 || position > getCount() - 1) {
            return;
        }

        Girth itemDel = getItem(position);

        if (itemDel.getType() == 0) {

            // As in ExpandRecyclerAdapter, && binds before ||: the tag also goes when the next row
            // is a tag or this row is the last.
            if (getItem(position - 1).getType() == 1) {
                // 当删除的是 最后一条item 同时删除tag item

                if (position < getCount() - 1 && getItem(position + 1)
                        .getType() == 1 || position == getCount() - 1) {
                    // The measurement is removed first so that the tag at position - 1 keeps its
                    // index. Each removal is followed by a change notice from position to the end.
                    remove(position);
                    this.notifyItemRangeChanged(position, getCount() - position);
                    remove(position - 1);
                    this.notifyItemRangeChanged(position, getCount() - position);
                } else {
                    remove(position);
                    this.notifyItemRangeChanged(position, getCount() - position);
                }
            } else {
                remove(position);
                this.notifyItemRangeChanged(position, getCount() - position);
            }

        }
    }


    public void setNotifyListener(OnDeleteItemListener notifyListener) {
        mNotifyListener = notifyListener;
    }

    public void updateData(List<Girth> list){
        // The old rows are dropped and the whole list is swapped for the new one.
        removeAll();
        addAll(list);
    }

    public interface OnDeleteItemListener {

        void onItemDelete(int position);
    }
}
