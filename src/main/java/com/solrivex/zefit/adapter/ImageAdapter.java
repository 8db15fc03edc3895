/*
 * Grid adapter for picture sources given as strings. Each cell is a square, centre-cropped
 * ImageView that Glide fills from the string, whether it is a URL, a URI or a file path.
 */
package com.solrivex.zefit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Square thumbnails of pictures given by URL, URI or file path, for a grid.
 */
public class ImageAdapter extends android.widget.BaseAdapter {

    private final Context context;
    private List<String> urls;

    public ImageAdapter(List<String> urls, Context context) {
        this.context = context;
        // A null list becomes an empty one, so getCount never fails; a given list is used as it
        // is, so later changes to it show only after notifyDataSetChanged.
        this.urls = urls == null ? new ArrayList<String>() : urls;
    }

    public ImageAdapter(Context context) {
        this(null, context);
    }

    public void setUrls(List<String> urls) {
        this.urls = urls == null ? new ArrayList<String>() : urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid only passes back cells this adapter made, so the cast holds. A new cell takes
        // the full column width, and SquareImageView sets its height.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new SquareImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Glide.with(context).load(urls.get(position)).centerCrop().dontAnimate().into(image);
        return image;
    }

    /** As tall as it is wide. */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring with the width spec for both sides makes the height equal to the width, so
            // a 120 px column gives a 120 px cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
