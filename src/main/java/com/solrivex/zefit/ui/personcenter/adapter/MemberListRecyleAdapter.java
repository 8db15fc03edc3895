/*
 * Shows a family member list built on BaseWrapperRecyclerAdapter, where each member is an AVObject
 * record. Each row is in either browse mode, showing the memberListItemRight view, or edit mode,
 * showing the delete icon. onBindItemViewHolder fills each row with avatar, name and relationship,
 * height and goal weight. It colours the main member green and keeps that member's delete icon
 * hidden even in edit mode. Taps on the two views are forwarded to the onItemClickListener passed
 * to the constructor. The list is held by reference, so the caller's changes show once the adapter
 * is notified.
 */
package com.solrivex.zefit.ui.personcenter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.BaseWrapperRecyclerAdapter;

import java.util.List;

public class MemberListRecyleAdapter extends BaseWrapperRecyclerAdapter {
    private List<AVObject> memberList;
    private Context context;
    /**
     * setEditStatus only stores this flag. Rows switch mode the next time they are bound, so the
     * caller must notify the adapter after changing it.
     */
    private boolean isEditStatus = false;
    private onItemClickListener onItemClickListener;

    public MemberListRecyleAdapter(Context context, List<AVObject> memberList, MemberListRecyleAdapter
            .onItemClickListener onItemClickListener) {
        this.context = context;
        this.memberList = memberList;
        this.onItemClickListener = onItemClickListener;
    }

    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout's own layout params from the
        // XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.member_list_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AVObject memberItemVo = memberList.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Both views are set in each branch because holders are reused, and a row last bound in
        // the other mode would otherwise keep the wrong visibility.
        if (!isEditStatus) {
            holder.memberListItemDelete.setVisibility(View.GONE);
            holder.memberListItemRight.setVisibility(View.VISIBLE);
        } else {
            holder.memberListItemDelete.setVisibility(View.VISIBLE);
            holder.memberListItemRight.setVisibility(View.GONE);
        }
        // 头像
        String url = ZefitUtil.getUserProfileAvatar(memberItemVo);
        GlideUtils.loadCircleImageView(context, url, holder.memberListItemHead, R.drawable
                .default_head);
        // 颜色
        String alias = memberItemVo.getString("nickName");
        int isMain = memberItemVo.getInt("isMain");
        // A positive isMain marks the main member. Hiding the delete icon here overrides the
        // edit-mode branch above, so the main member never offers a delete tap.
        if (isMain > 0) {
            holder.memberListItemDelete.setVisibility(View.GONE);
            holder.memeberListItemName.setTextColor(ContextCompat.getColor(context, R.color.green));
            holder.memeberListItemWeightTip.setTextColor(ContextCompat.getColor(context, R.color
                    .green));
            holder.memeberListItemWeight.setTextColor(ContextCompat.getColor(context, R.color
                    .green));
            holder.memeberListItemHeightTip.setTextColor(ContextCompat.getColor(context, R.color
                    .green));
            holder.memeberListItemHeight.setTextColor(ContextCompat.getColor(context, R.color
                    .green));
        } else {
            // Only non-main members get a relationship suffix. For example, nickName "Ann" with
            // relationShip "Mom" shows "Ann-Mom", and with no relationShip it shows "Ann".
            String relationShip = memberItemVo.getString("relationShip");
            if (relationShip != null) {
                alias = alias + "-" + relationShip;
            }

            // Resources.getColor on a color resource returns one colour; for a selector it is the
            // default state's colour.
            holder.memeberListItemName.setTextColor(context.getResources().getColor(R.color
                    .member_list_text_selector));
            holder.memeberListItemWeightTip.setTextColor(context.getResources().getColor(R.color
                    .member_list_text_selector));
            holder.memeberListItemWeight.setTextColor(context.getResources().getColor(R.color
                    .member_list_text_selector));
            holder.memeberListItemHeightTip.setTextColor(context.getResources().getColor(R.color
                    .member_list_text_selector));
            holder.memeberListItemHeight.setTextColor(context.getResources().getColor(R.color
                    .member_list_text_selector));

        }
        // 关系
        holder.memeberListItemName.setText(alias);
        // 身高
        int height = memberItemVo.getInt("height");
        // Height is shown as stored, with a centimetre suffix; for example, 170 shows "170cm".
        holder.memeberListItemHeight.setText(height + "cm");
        // 目标体重
        Number number = memberItemVo.getNumber("goalWeight");
        // Goal weight is optional. When it is absent the text is cleared, so a reused row does not
        // keep the previous member's value.
        if (number != null) {
            // The stored value is converted to the display unit, then formatted to one decimal
            // place with the unit appended; for example, a converted 62.46 shows as "62.5"
            // followed by ZefitUtil.getUnit().
            float weight = ZefitUtil.getWeightWithUnit(number.floatValue());
            String targetWeightStr = String.format("%.1f", weight) + ZefitUtil.getUnit();
            holder.memeberListItemWeight.setText(targetWeightStr);
        } else {
            holder.memeberListItemWeight.setText("");
        }

        // Both listeners are replaced on every bind, so each captures the record of the row now
        // shown rather than a record from an earlier use of the holder.
        holder.memberListItemRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(memberItemVo);
                }
            }
        });

        holder.memberListItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteMember(memberItemVo);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.member_list_item_delete)
        ImageView memberListItemDelete;
        @Bind(R.id.member_list_item_head)
        ImageView memberListItemHead;
        @Bind(R.id.memeber_list_item_name)
        TextView memeberListItemName;
        @Bind(R.id.memeber_list_item_height_tip)
        TextView memeberListItemHeightTip;
        @Bind(R.id.memeber_list_item_height)
        TextView memeberListItemHeight;
        @Bind(R.id.memeber_list_item_weight_tip)
        TextView memeberListItemWeightTip;
        @Bind(R.id.memeber_list_item_weight)
        TextView memeberListItemWeight;
        @Bind(R.id.member_list_item_goal)
        RelativeLayout memberListItemGoal;
        @Bind(R.id.member_list_item_right)
        ImageView memberListItemRight;
        @Bind(R.id.memeber_list_item)
        RelativeLayout memeberListItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lets the hosting screen handle the two row actions; each receives the record of the row that
     * was tapped.
     */
    public interface onItemClickListener {
        void onItemClick(AVObject memberItemVo);

        void onDeleteMember(AVObject memberItemVo);
    }
}
