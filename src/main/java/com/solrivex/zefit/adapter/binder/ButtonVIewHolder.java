/*
 * Binds a button row showing a ViewItem's title. ButterKnife fills textView from R.id.title in
 * bindView, which must run before bindModel.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.model.ViewItem;

public class ButtonVIewHolder extends BaseViewHolderBinder<ViewItem> {

    @Bind(R.id.title)
    TextView textView;

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindModel(ViewItem model) {
        textView.setText(model.title);
    }

    @Override
    public int getLayout() {
        return R.layout.item_button;
    }
}
