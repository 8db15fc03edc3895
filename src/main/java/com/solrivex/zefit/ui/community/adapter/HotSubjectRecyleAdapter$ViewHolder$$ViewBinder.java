/*
 * Fills a topic row holder's four view fields from the row view and clears them on unbind. Each
 * view is required, so a row layout missing any of the four ids fails at bind time and names the
 * field. castView matches each view to the field's RelativeLayout, ImageView or TextView type.
 */
package com.solrivex.zefit.ui.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class HotSubjectRecyleAdapter$ViewHolder$$ViewBinder<T extends HotSubjectRecyleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.community_subject_root, "field 'communitySubjectRoot'");
        target.communitySubjectRoot = finder.castView(view, R.id.community_subject_root, "field 'communitySubjectRoot'");
        view = finder.findRequiredView(source, R.id.community_subject_image, "field 'communitySubjectImage'");
        target.communitySubjectImage = finder.castView(view, R.id.community_subject_image, "field 'communitySubjectImage'");
        view = finder.findRequiredView(source, R.id.community_subject_name, "field 'communitySubjectName'");
        target.communitySubjectName = finder.castView(view, R.id.community_subject_name, "field 'communitySubjectName'");
        view = finder.findRequiredView(source, R.id.community_subject_desc, "field 'communitySubjectDesc'");
        target.communitySubjectDesc = finder.castView(view, R.id.community_subject_desc, "field 'communitySubjectDesc'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.communitySubjectRoot = null;
        target.communitySubjectImage = null;
        target.communitySubjectName = null;
        target.communitySubjectDesc = null;
    }
}
