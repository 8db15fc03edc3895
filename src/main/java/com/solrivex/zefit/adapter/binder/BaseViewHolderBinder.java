/*
 * Base class for row binders. BaseAdapter sets the adapter and itemView, inflates getLayout, calls
 * bindView once per row and calls bindModel on each bind. onStatus forwards events to the
 * adapter's status listener, and does nothing if there is no adapter or no listener.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;

import com.solrivex.zefit.adapter.BaseAdapter;

public abstract class BaseViewHolderBinder<T> {
    private BaseAdapter adapter;
    public View itemView;

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void onStatus(String type, Object object) {
        if (adapter != null && adapter.getOnStatusListener() != null) {
            adapter.getOnStatusListener().on(type, object);
        }
    }

    public abstract void bindModel(T model);

    public abstract int getLayout();

    public abstract void bindView(View view);
}
