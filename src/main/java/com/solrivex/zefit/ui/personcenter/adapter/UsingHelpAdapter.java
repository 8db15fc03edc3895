/*
 * Lists help articles stored as AVObject records under section headers, and opens a detail screen
 * when a title is tapped. A row shows a header, filled from its category, when it is the first row
 * or its companyId differs from the row above. For each group to get a single header, the list
 * must therefore arrive ordered by companyId. Tapping the title starts UsingHelpDetailsActivity
 * with the record as the "avObject" extra.
 */
package com.solrivex.zefit.ui.personcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.BaseWrapperRecyclerAdapter;
import com.solrivex.zefit.ui.personcenter.UsingHelpDetailsActivity;

import java.util.List;

public class UsingHelpAdapter extends BaseWrapperRecyclerAdapter{

    Context mContext;
    List<AVObject> mData;

    public UsingHelpAdapter(Context mContext, List<AVObject> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout's XML layout params are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_using_help_item, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This marks the holder as reusable again.
        holder.setIsRecyclable(true);
        final AVObject avObject = mData.get(position);
        ViewHolder mHolder = (ViewHolder)holder;
        // Row 0 always shows the header.
        if ( position == 0){
            mHolder.item_title_layout.setVisibility(View.VISIBLE);
            mHolder.item_title_content_text.setText(avObject.getString("category"));
        }else {
            mHolder.item_title_layout.setVisibility(View.GONE);
        }
        // A later row shows the header only when its companyId differs from the row directly above.
        if ( position != 0){
            // For example, companyIds A, A, B give headers on rows 0 and 2 only. equals is called
            // on the previous row's companyId, so every row except the last must have one.
            if ( !mData.get(position - 1).getString("companyId").equals(avObject.getString("companyId")) ){
                mHolder.item_title_layout.setVisibility(View.VISIBLE);
                mHolder.item_title_content_text.setText(avObject.getString("category"));
            } else {
                mHolder.item_title_layout.setVisibility(View.GONE);
            }
        }
        mHolder.title_text.setText(avObject.getString("title"));
        mHolder.title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, UsingHelpDetailsActivity.class);
                intent.putExtra("avObject", avObject);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                // Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Holds the header views, which are shown only at group starts, and the title views, which are
     * filled and made clickable on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_title_layout)
        LinearLayout item_title_layout;
        @Bind(R.id.item_title_content_text)
        TextView item_title_content_text;
        @Bind(R.id.title_layout)
        LinearLayout title_layout;
        @Bind(R.id.title_text)
        TextView title_text;;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
