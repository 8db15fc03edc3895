/*
 * Binds the report header row from a DetailActivity.Summary. It shows an avatar from headImage via
 * Glide (or the default drawable), the score with one decimal, a status text, and the ok and error
 * counts. ButterKnife binds the views in bindView.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solrivex.zefit.R;
import com.solrivex.zefit.activity.DetailActivity;

public class DetailHeaderViewHolder extends BaseViewHolderBinder<Object> {
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.point)
    TextView pointView;
    @Bind(R.id.status)
    TextView detailView;
    @Bind(R.id.ok_number)
    TextView okView;
    @Bind(R.id.fail_number)
    TextView failView;

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindModel(Object model) {
        // A model of any other type throws a ClassCastException here.
        DetailActivity.Summary summary = (DetailActivity.Summary) model;
        String url = summary.headImage;
        if (url != null) {
            Glide.with(avatar.getContext()).load(url).placeholder(R.drawable.ic_avatar).dontAnimate().into(avatar);
        } else {
            avatar.setImageResource(R.drawable.ic_avatar);
        }

        // For example, a point of 87.26 shows "87.3" followed by the score string.
        pointView.setText(String.format("%.1f", summary.point) + pointView.getResources().getString(R.string.score));
        // detail is passed to TextView.setText as a string resource id, and a value of 0 clears
        // the text instead.
        if (summary.detail != 0) {
            detailView.setText(summary.detail);

        } else {
            detailView.setText("");
        }

        // Concatenating with "" turns the count into text. setText with an int would otherwise
        // treat the count as a resource id.
        okView.setText("" + summary.ok);
        failView.setText("" + summary.error);
    }

    @Override
    public int getLayout() {
        return R.layout.item_detail_header;
    }
}
