/*
 * Shows settings rows: every position reports view type 0, and each created holder gets a new
 * SettingsViewHolder binder.
 */
package com.solrivex.zefit.adapter;

import com.solrivex.zefit.adapter.binder.BaseViewHolderBinder;
import com.solrivex.zefit.adapter.binder.SettingsViewHolder;

public class SettingAdapter extends BaseAdapter {

    @Override
    public BaseViewHolderBinder createBinderByTypeId(int typeId) {
       return new SettingsViewHolder();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
