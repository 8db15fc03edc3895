/*
 * Binds a ThemeActivity.ThemeItem into a theme list row with its title and image. The right-hand
 * image is shown only on the item whose type equals the theme stored in Logic, which marks the
 * current choice. The item is kept as the data view's tag so click handling can read it back.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.activity.ThemeActivity;
import com.solrivex.zefit.util.Logic;

public class ThemeViewHolder extends BaseViewHolderBinder<Object> {

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.icon)
    ImageView icon;

    @Bind(R.id.right)
    ImageView right;

    @Bind(R.id.data)
    View dataView;


    @Override
    public void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindModel(Object object) {

        ThemeActivity.ThemeItem item = (ThemeActivity.ThemeItem) object;

        title.setText(item.title);
        icon.setImageResource(item.image);

        if (item.type != Logic.getDefault().getTheme()) {

            right.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.VISIBLE);
        }

        dataView.setTag(object);
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_theme;
    }
}
