/*
 * Shows one image per row for a news item's image URLs. onBindItemViewHolder takes the URL at the
 * row's position from imageUrlList and hands it to GlideUtils with img_default_normal3 as the
 * default drawable; ViewHolder holds the bound ImageView.
 */
package com.solrivex.zefit.ui.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.BaseWrapperRecyclerAdapter;

import java.util.List;

public class NewsImageAdapter extends BaseWrapperRecyclerAdapter{
    private Context context;

    private AVObject newsItemVo;
    /**
     * Rows are read by position from this list, so its order is the display order.
     */
    private List<String> imageUrlList;

    public NewsImageAdapter(Context context,AVObject newsItemVo,List<String> imageUrlList){
        this.context = context;
        this.newsItemVo = newsItemVo;
        this.imageUrlList = imageUrlList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_news_image_item_layout,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        String urlString = imageUrlList.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        // The image view is reused across rows, so every bind loads the image for the current URL.
        GlideUtils.loadImageView(context,urlString,viewHolder.newsImageItem, R.drawable.img_default_normal3);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.news_image_item)
        ImageView newsImageItem;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
