/*
 * Placeholder row that only supplies the item_loading layout and binds no data.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;

import com.solrivex.zefit.R;

public class LoadingViewHolder extends BaseViewHolderBinder<Object> {

    @Override
    public void bindView(View itemView) {

    }

    @Override
    public void bindModel(Object object) {

    }

    @Override
    public int getLayout() {
        return R.layout.item_loading;
    }
}
