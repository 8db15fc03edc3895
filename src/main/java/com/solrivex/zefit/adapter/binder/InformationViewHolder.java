/*
 * Binds an AVObject record into a row: its "title" and "brief" strings go into two text views, and
 * its "coverImage" file, if present, is loaded as a thumbnail. The object is kept as the tag of
 * the data view so code that handles clicks on that view can recover it.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.bumptech.glide.Glide;
import com.solrivex.zefit.R;

public class InformationViewHolder extends BaseViewHolderBinder<AVObject> {


    ImageView imageView;
    TextView title;
    TextView detail;

    View dataView;

    @Override
    public void bindView(View itemView) {

        imageView = (ImageView) itemView.findViewById(R.id.image);
        title = (TextView) itemView.findViewById(R.id.title);
        detail = (TextView) itemView.findViewById(R.id.detail);
        dataView = itemView.findViewById(R.id.data);
    }

    @Override
    public void bindModel(AVObject object) {

        dataView.setTag(object);

        String value = object.getString("title");

        title.setText(value);


        value = object.getString("brief");

        detail.setText(value);


        AVFile file = object.getAVFile("coverImage");


        // With no cover image the image view is hidden; otherwise a 400 by 200 thumbnail is
        // requested.
        if (file != null) {
            imageView.setVisibility(View.VISIBLE);

            Glide
                    .with(imageView.getContext())
                    .load(file.getThumbnailUrl(true, 400, 200))
                    .dontAnimate()
                    .into(imageView);

        } else {

            imageView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getLayout() {
        return R.layout.item_information;
    }
}
