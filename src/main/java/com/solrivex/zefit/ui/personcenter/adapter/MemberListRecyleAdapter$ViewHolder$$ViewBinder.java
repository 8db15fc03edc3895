/*
 * Connects the ten child views of a member row to the matching fields of
 * MemberListRecyleAdapter.ViewHolder. bind resolves each id against the source view and casts it
 * to the field's declared type. unbind sets all ten fields back to null, so the holder drops its
 * references to the row's views.
 */
package com.solrivex.zefit.ui.personcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class MemberListRecyleAdapter$ViewHolder$$ViewBinder<T extends MemberListRecyleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows the same pattern. findRequiredView throws, quoting the field
    // name, when the id is absent. castView then fails if the view found has a class other than
    // the field's type.
    view = finder.findRequiredView(source, R.id.member_list_item_delete, "field 'memberListItemDelete'");
    target.memberListItemDelete = finder.castView(view, R.id.member_list_item_delete, "field 'memberListItemDelete'");
    view = finder.findRequiredView(source, R.id.member_list_item_head, "field 'memberListItemHead'");
    target.memberListItemHead = finder.castView(view, R.id.member_list_item_head, "field 'memberListItemHead'");
    view = finder.findRequiredView(source, R.id.memeber_list_item_name, "field 'memeberListItemName'");
    target.memeberListItemName = finder.castView(view, R.id.memeber_list_item_name, "field 'memeberListItemName'");
    // The height and weight labels and values are bound as separate TextViews because the adapter
    // recolours each of them for main and non-main members.
    view = finder.findRequiredView(source, R.id.memeber_list_item_height_tip, "field 'memeberListItemHeightTip'");
    target.memeberListItemHeightTip = finder.castView(view, R.id.memeber_list_item_height_tip, "field 'memeberListItemHeightTip'");
    view = finder.findRequiredView(source, R.id.memeber_list_item_height, "field 'memeberListItemHeight'");
    target.memeberListItemHeight = finder.castView(view, R.id.memeber_list_item_height, "field 'memeberListItemHeight'");
    view = finder.findRequiredView(source, R.id.memeber_list_item_weight_tip, "field 'memeberListItemWeightTip'");
    target.memeberListItemWeightTip = finder.castView(view, R.id.memeber_list_item_weight_tip, "field 'memeberListItemWeightTip'");
    view = finder.findRequiredView(source, R.id.memeber_list_item_weight, "field 'memeberListItemWeight'");
    target.memeberListItemWeight = finder.castView(view, R.id.memeber_list_item_weight, "field 'memeberListItemWeight'");
    view = finder.findRequiredView(source, R.id.member_list_item_goal, "field 'memberListItemGoal'");
    target.memberListItemGoal = finder.castView(view, R.id.member_list_item_goal, "field 'memberListItemGoal'");
    view = finder.findRequiredView(source, R.id.member_list_item_right, "field 'memberListItemRight'");
    target.memberListItemRight = finder.castView(view, R.id.member_list_item_right, "field 'memberListItemRight'");
    view = finder.findRequiredView(source, R.id.memeber_list_item, "field 'memeberListItem'");
    target.memeberListItem = finder.castView(view, R.id.memeber_list_item, "field 'memeberListItem'");
  }

  /**
   * The fields are cleared in the same order as bind. Until bind runs again, all of these fields
   * read as null.
   */
  @Override public void unbind(T target) {
    target.memberListItemDelete = null;
    target.memberListItemHead = null;
    target.memeberListItemName = null;
    target.memeberListItemHeightTip = null;
    target.memeberListItemHeight = null;
    target.memeberListItemWeightTip = null;
    target.memeberListItemWeight = null;
    target.memberListItemGoal = null;
    target.memberListItemRight = null;
    target.memeberListItem = null;
  }
}
