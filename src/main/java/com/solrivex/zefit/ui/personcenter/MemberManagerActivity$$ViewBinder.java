/*
 * Connects a MemberManagerActivity's three annotated view fields to views in its layout and
 * detaches them again. ButterKnife calls bind once the layout exists: it looks up each ID in
 * source and casts the result to the field's type. unbind later clears the same fields.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;

public class MemberManagerActivity$$ViewBinder<T extends MemberManagerActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an error naming the quoted field when the ID is absent from the
        // layout, so a bound field is never left null.
        view = finder.findRequiredView(source, R.id.member_manager_Back, "field 'memberManagerBack'");
        target.memberManagerBack = finder.castView(view, R.id.member_manager_Back, "field 'memberManagerBack'");
        view = finder.findRequiredView(source, R.id.memeber_manager_edit, "field 'memberManagerEdit'");
        target.memberManagerEdit = finder.castView(view, R.id.memeber_manager_edit, "field 'memberManagerEdit'");
        view = finder.findRequiredView(source, R.id.member_manager_recyleview, "field 'memberManagerRecyleview'");
        target.memberManagerRecyleview = finder.castView(view, R.id.member_manager_recyleview, "field 'memberManagerRecyleview'");
    }

    public void unbind(T target) {

        target.memberManagerBack = null;

        target.memberManagerEdit = null;

        target.memberManagerRecyleview = null;

    }

}
