/*
 * A base RecyclerView adapter that hands each row's layout and binding to a BaseViewHolderBinder
 * the subclass picks per view type. onCreateViewHolder asks createBinderByTypeId for a binder,
 * gives it this adapter, inflates its layout and wraps both in a BaseViewHolder. onBindViewHolder
 * then fetches the row object through getObjectAtPosition and passes it to the binder. The bound
 * object is stored as the item view's tag, so a row click reports it back. The click and status
 * listeners are shared by all rows, but the click listener is copied into each holder only when
 * that holder is created.
 */
package com.solrivex.zefit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrivex.zefit.adapter.binder.BaseViewHolderBinder;

import java.util.List;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder>{
    public interface OnRecycleViewClickListener {
        void onClick(Object object, View view);
    }

    public interface OnRecycleViewStatusListener {
        void on(String status, Object object);
    }

    OnRecycleViewClickListener onClickListener;

    public OnRecycleViewClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnRecycleViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnRecycleViewStatusListener onStatusListener;

    public OnRecycleViewStatusListener getOnStatusListener() {
        return onStatusListener;
    }

    public void setOnStatusListener(OnRecycleViewStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnRecycleViewClickListener listener;
        private BaseViewHolderBinder<T> binder;

        public BaseViewHolder(View view, BaseViewHolderBinder<T> binder) {
            super(view);
            this.binder = binder;
            // With a null binder the holder sets no click listener and bind does nothing.
            if (this.binder != null) {
                // itemView is assigned before bindView so the binder's bindModel step can later
                // tag the row view.
                this.binder.itemView = view;
                this.binder.bindView(view);
                view.setOnClickListener(this);
            }
        }

        public void bind(T data) {
            if (binder != null) {
                binder.bindModel(data);
                binder.itemView.setTag(data);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the tag set by bind, which is the row's data object, or null when the row
                // had no data.
                listener.onClick(v.getTag(), v);
            }
        }
    }

    private List<?> data;

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int typeId) {
        BaseViewHolderBinder binder = createBinderByTypeId(typeId);
        BaseViewHolder holder = null;
        if (binder != null) {
            binder.setAdapter(this);
            View itemView = LayoutInflater.from(parent.getContext()).inflate(binder.getLayout(), parent, false);
            holder = new BaseViewHolder(itemView, binder);
            // Copied here once, so a listener set after rows exist does not reach holders that
            // were already created.
            holder.listener = onClickListener;
        } else {
            holder = new BaseViewHolder(null, null);
        }
        return holder;
    }

    /**
     * Returns null when there is no list or the position is at or past its end. Subclasses
     * override this to add extra rows, which shifts the indices.
     */
    protected Object getObjectAtPosition(int position) {
        if (data != null && position < data.size()) {
            Object object = data.get(position);
            return object;
        }
        return null;
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Object object = getObjectAtPosition(position);
        holder.bind(object);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public abstract BaseViewHolderBinder createBinderByTypeId(int typeId);

    /**
     * Every row takes one span unless a subclass overrides this.
     */
    public int getSpanSize(int position) {
        return 1;
    }

    @Override
    public abstract int getItemViewType(int position);
}
