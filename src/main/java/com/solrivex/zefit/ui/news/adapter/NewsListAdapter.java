/*
 * Shows a list of news items. Each row has a title, an optional horizontal strip of images, a
 * source label, a comment count, a relative creation time, and a click area that passes the item
 * to the caller's listener. Every bind builds a fresh NewsImageAdapter from the item's
 * comma-separated iconImages string. It installs that adapter with a new horizontal layout manager
 * on the row's nested WrapperRecyclerView, and rows without images hide that strip.
 */
package com.solrivex.zefit.ui.news.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.common.utils.RelativeDateFormat;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.BaseWrapperRecyclerAdapter;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common.DefaultLoadMoreFooterView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NewsListAdapter extends BaseWrapperRecyclerAdapter {

    private Context context;
    private List<AVObject> newsItemVoList;
    /**
     * May be null, and clicks are then ignored.
     */
    private onItemClickListener onItemClickListener;

    public NewsListAdapter(Context context, List<AVObject> newsItemVoList,
            onItemClickListener listener) {
        this.context = context;
        this.newsItemVoList = newsItemVoList;
        this.onItemClickListener = listener;
    }

    @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.activity_news_item_layout, null);
        ViewHolder holder = new ViewHolder(view);
        // The image list's spacing is added once per row, not on every bind.
        holder.newsItemBriefImages.addItemDecoration(new SpaceItemDecoration(0, CommonUtils.px2dip(context, 7.0F)));
        return holder;
    }

    @Override public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AVObject newsItemVo = newsItemVoList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.newsItemBrief.setText(newsItemVo.getString("title"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.newsItemBriefImages.setLayoutManager(linearLayoutManager);
        String imageString = newsItemVo.getString("iconImages");

        // TextUtils.isEmpty treats both a missing value and an empty one as empty, so such items
        // get a hidden image strip.
        if (!TextUtils.isEmpty(imageString)) {
            viewHolder.newsItemBriefImages.setVisibility(View.VISIBLE);
            // String.split drops trailing empty parts: "a.jpg,b.jpg," gives two URLs, while
            // "a.jpg,,b.jpg" gives three, with an empty middle entry.
            String[] images = imageString.split(",");
            NewsImageAdapter newsImageAdapter =
                    new NewsImageAdapter(context, newsItemVo, Arrays.asList(images));
            // The strip is used as a fixed list: refresh is turned off, the URLs are appended, the
            // footer is hidden, and loadMoreComplete ends the loading state after the layout
            // refresh.
            newsImageAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(context));
            viewHolder.newsItemBriefImages.setAdapter(newsImageAdapter);
            viewHolder.newsItemBriefImages.disableRefresh();
            newsImageAdapter.appendToList(Arrays.asList(images));
            newsImageAdapter.hideFooterView();
            newsImageAdapter.notifyDataSetChanged();
            viewHolder.newsItemBriefImages.refreshLayout();
            viewHolder.newsItemBriefImages.loadMoreComplete();
        } else {
            // GONE also removes the strip's space; because holders are reused, the branch above
            // must set VISIBLE again for rows that have images.
            viewHolder.newsItemBriefImages.setVisibility(View.GONE);
        }

        viewHolder.newsItemSourceName.setText(newsItemVo.getString("locations"));
        // The comment count gets a suffix, so 12 is shown as "12评".
        viewHolder.newsItemRankNumber.setText(newsItemVo.getInt("commentCount") + "评");
        Date createDate = newsItemVo.getCreatedAt();
        viewHolder.newsItemRankTime.setText(RelativeDateFormat.format(createDate));

        // A new listener is set on every bind, so a click reports the item now bound to this row
        // and not one from an earlier use of the holder.
        viewHolder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(newsItemVo);
                }
            }
        });
    }

    /**
     * Callback for row clicks, given the clicked news object.
     */
    public interface onItemClickListener {
        void onItemClick(AVObject newsItem);
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, and onCreateItemViewHolder needs
     * newsItemBriefImages set there when it adds the decoration.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.news_item_brief) TextView newsItemBrief;
        @Bind(R.id.news_item_brief_images) WrapperRecyclerView newsItemBriefImages;
        @Bind(R.id.news_item_sourceName) TextView newsItemSourceName;
        @Bind(R.id.news_item_rankNumber) TextView newsItemRankNumber;
        @Bind(R.id.news_item_rankTime) TextView newsItemRankTime;
        @Bind(R.id.news_item_click) View clickView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
