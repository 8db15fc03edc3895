/*
 * Backs the weight-history RecyclerView with one flat list that mixes three row kinds, picked by
 * each HistoryBean's type: 0 for a record's parent row, 1 for its detail child and 2 for a date
 * tag. Expanding a parent inserts a child bean right below it, built from the same WeightData, and
 * hiding removes the row right below. Delete and click callbacks from the rows are passed on to an
 * outside OnItemOpListener. add and remove notify a range change as well as the insert or removal,
 * so rows that shift are rebound and receive their new positions through bindView.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.measure.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class ExpandRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps its own list; the constructors copy the given list's entries into it. A
     * child row always sits directly below its parent.
     */
    private List<HistoryBean> mDatas = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Handed to every ParentViewHolder when it is created.
     */
    private boolean mIsExpand = true;
    private OnItemOpListener mOnItemOpListener;

    public ExpandRecyclerAdapter(Context context, List<HistoryBean> datas) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public ExpandRecyclerAdapter(Context context, List<HistoryBean> datas, boolean isExpand) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mIsExpand = isExpand;
    }

    /**
     * A single instance is passed to every parent and child row on bind, and it relays their
     * actions back into this adapter's list.
     */
    private ItemExpandListener itemExpandListener = new ItemExpandListener() {
        @Override
        public void onExpandChildren(HistoryBean bean, int position) {
            HistoryBean children = getChildDataBean(position);
            if (children != null) {
                add(children, position + 1);
                // True when the child just added is the last row. Example: with 5 rows, expanding
                // position 4 makes 6 rows, so 4 == 6 - 2 and the list scrolls to position 5.
                if (position == mDatas.size() - 2) {
                    if (mOnItemOpListener != null) {
                        mOnItemOpListener.scrollTo(position + 1);
                    }
                }
            }
        }

        @Override
        public void onHideChildren(HistoryBean bean, int position) {
            // Removes whatever row is below without checking its type, so it must only be called
            // while the parent's child is shown.
            remove(position + 1);
            if (mOnItemOpListener != null) {
                mOnItemOpListener.scrollTo(position);
            }
        }

        @Override
        public void onDeleteItem(int position) {
            if (mOnItemOpListener != null) {
                mOnItemOpListener.onDelete(position);
            }
        }

        @Override
        public void OnItemClick(View view, int position) {
            if (mOnItemOpListener != null) {
                mOnItemOpListener.onItemClick(position);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // The view type is the bean's own type from getItemViewType: 0 parent, 1 child, 2 date
        // tag.
        switch (viewType) {
            case 0: // parent
                view = mLayoutInflater.inflate(R.layout.item_weight_history_parent, parent, false);
                viewHolder = new ParentViewHolder(mContext, view, mIsExpand);
                break;
            case 1: // child
                view = mLayoutInflater.inflate(R.layout.item_weight_history_child, parent, false);
                viewHolder = new ChildViewHolder(mContext, view);
                break;
            case 2: // tag
                view = mLayoutInflater.inflate(R.layout.item_tag_layout, parent, false);
                viewHolder = new ItemTagViewHolder(mContext, view);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast below must match the holder that onCreateViewHolder built for the same type.
        switch (getItemViewType(position)) {
            case 0:
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                parentViewHolder.bindView(
                        mDatas.get(position),
                        position,
                        itemExpandListener);
                break;

            case 1:
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                childViewHolder.bindView(
                        mDatas.get(position),
                        position,
                        itemExpandListener);
                break;
            case 2:
                ItemTagViewHolder itemTagViewHolder = (ItemTagViewHolder) holder;
                itemTagViewHolder.bindView(mDatas.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public HistoryBean getItem(int position) {
        return mDatas.get(position);
    }

    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    public void add(HistoryBean bean, int position) {
        mDatas.add(position, bean);
        notifyItemInserted(position);
        // Rows from the insert point to the end are marked as changed, so they rebind and get
        // their shifted positions.
        notifyItemRangeChanged(position, mDatas.size() - position);
    }

    protected void remove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDatas.size() - position);
    }

    public void deleteItem(int position) {

        // Positions past the end are ignored. Position 0 is a parent only in lists without tag
        // rows (RecordWeightActivity's), and it has no row above it to check.
        if (position < 0 || position > mDatas.size() - 1) {
            return;
        }
        HistoryBean itemDel = mDatas.get(position);
        // Only parent rows are deleted; child and tag positions are ignored.
        if (itemDel.getType() == 0) {
            if (itemDel.isExpand()) {
                // The expanded child goes first. It sits below the parent, so the parent stays at
                // the same position.
                remove(position + 1);
            }
            if (position > 0 && mDatas.get(position - 1).getType() == 2) {
                // 当删除的是 最后一条item 同时删除tag item

                if (position < mDatas.size() - 1 && mDatas.get(position + 1)
                        .getType() == 2 || position == mDatas.size() - 1) {

                    // The parent is removed first, so the tag at position - 1 keeps its index.
                    remove(position);
                    remove(position - 1);
                } else {
                    remove(position);
                }
            } else {
                remove(position);
            }
        }
    }


    public void removeAllItem() {
        // The count must be read before clear so the removal notice covers every old row.
        int count = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void updateAllItem(List<HistoryBean> datas) {
        removeAllItem();
        // datas must not be null; the replacement is announced as a full removal followed by a
        // full insertion.
        mDatas.addAll(datas);
        notifyItemRangeInserted(0, mDatas.size());
    }


    private HistoryBean getChildDataBean(int position) {


        HistoryBean childs = null;
        if (position < mDatas.size()) {
            // The child is a new bean of type 1, not expanded, that shares the parent's WeightData
            // object. Out-of-range positions yield null, and nothing is inserted.
            childs = new HistoryBean();
            childs.setExpand(false);
            childs.setType(1);
            childs.setWeightData(mDatas.get(position).getWeightData());
        }

        return childs;
    }

    public void setOnItemOpListener(OnItemOpListener listener) {

        mOnItemOpListener = listener;
    }

    /**
     * Implemented by the screen that owns the list; it receives delete and click requests and is
     * asked to scroll.
     */
    public interface OnItemOpListener {
        void onDelete(int position);

        void onItemClick(int position);

        void scrollTo(int position);

    }

}
