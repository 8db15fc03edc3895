/*
 * Recycler adapter that shows Topic items, one row each with icon, name and description, inside a
 * wrapper adapter that can add header rows. onCreateItemViewHolder inflates a row, and its
 * ViewHolder binds the views. onBindItemViewHolder maps the adapter position to a list index,
 * fills the row and stores the Topic on the row root so a tap can hand it to the listener. The
 * list is kept by reference as passed in.
 */
package com.solrivex.zefit.ui.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.comm.core.beans.Topic;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.BaseWrapperRecyclerAdapter;

import java.util.List;

public class HotSubjectRecyleAdapter extends BaseWrapperRecyclerAdapter {
    private Context context;
    private List<Topic> topicList;
    /**
     * May be null, and clicks are then ignored.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(Topic topic);
    }


    public HotSubjectRecyleAdapter(Context context, List<Topic> topicList, onItemClickListener onItemClickListener) {
        this.context = context;
        this.topicList = topicList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_width and layout_height from the
        // XML get no RecyclerView layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_community_subject_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        Topic top;
        // Any nonzero header count shifts the index by exactly one. With a header at position 0,
        // position 1 reads topicList index 0 and position 3 reads index 2.
        if (getHeaderCount() != 0) {
            top = topicList.get(position - 1);
        } else {
            top = topicList.get(position);
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtils.loadImageView(context,top.icon,viewHolder.communitySubjectImage);
        viewHolder.communitySubjectName.setText(top.name);
        viewHolder.communitySubjectDesc.setText(top.desc);
        // The Topic is stored as the tag, so the click handler reads the item from the clicked
        // view rather than from position.
        viewHolder.communitySubjectRoot.setTag(top);
        // A new listener replaces the old one each time a recycled row is bound.
        viewHolder.communitySubjectRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Topic top = (Topic) view.getTag();
                if (onItemClickListener != null && top != null) {
                    onItemClickListener.onItemClick(top);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.community_subject_image)
        ImageView communitySubjectImage;
        @Bind(R.id.community_subject_name)
        TextView communitySubjectName;
        @Bind(R.id.community_subject_desc)
        TextView communitySubjectDesc;
        @Bind(R.id.community_subject_root)
        RelativeLayout communitySubjectRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
