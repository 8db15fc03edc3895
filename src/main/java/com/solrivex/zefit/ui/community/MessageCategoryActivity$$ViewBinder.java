/*
 * Wires the message-category screen's views into the activity's fields, then clears them again.
 * bind looks up each view by its layout id in the given source, casts it to the field's type and
 * stores it in the target. unbind sets the same eight fields back to null. bind needs the layout
 * to be in place first, and the fields hold views only until unbind runs.
 */
package com.solrivex.zefit.ui.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;

public class MessageCategoryActivity$$ViewBinder<T extends MessageCategoryActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a missing id fails binding with the quoted field name
     * in the message instead of leaving a null field. castView then turns the View into the
     * field's RelativeLayout or ImageView type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id, the quoted field name and the target field must all match the activity's
        // declarations, so a rename has to change all three together.
        view = finder.findRequiredView(source, R.id.message_category_tome, "field 'messageCategoryTome'");
        target.messageCategoryTome = finder.castView(view, R.id.message_category_tome, "field 'messageCategoryTome'");
        view = finder.findRequiredView(source, R.id.message_category_comment, "field 'messageCategoryComment'");
        target.messageCategoryComment = finder.castView(view, R.id.message_category_comment, "field 'messageCategoryComment'");
        view = finder.findRequiredView(source, R.id.message_category_recommend_user, "field 'messageCategoryRecommendUser'");
        target.messageCategoryRecommendUser = finder.castView(view, R.id.message_category_recommend_user, "field 'messageCategoryRecommendUser'");
        view = finder.findRequiredView(source, R.id.message_category_recommend_topic, "field 'messageCategoryRecommendTopic'");
        target.messageCategoryRecommendTopic = finder.castView(view, R.id.message_category_recommend_topic, "field 'messageCategoryRecommendTopic'");
        view = finder.findRequiredView(source, R.id.message_category_recommend_nearby, "field 'messageCategoryRecommendNearby'");
        target.messageCategoryRecommendNearby = finder.castView(view, R.id.message_category_recommend_nearby, "field 'messageCategoryRecommendNearby'");
        view = finder.findRequiredView(source, R.id.message_category_broadbast, "field 'messageCategoryBroadbast'");
        target.messageCategoryBroadbast = finder.castView(view, R.id.message_category_broadbast, "field 'messageCategoryBroadbast'");
        view = finder.findRequiredView(source, R.id.message_category_client, "field 'messageCategoryClient'");
        target.messageCategoryClient = finder.castView(view, R.id.message_category_client, "field 'messageCategoryClient'");
        view = finder.findRequiredView(source, R.id.settings_back, "field 'settingsBack'");
        target.settingsBack = finder.castView(view, R.id.settings_back, "field 'settingsBack'");
    }

    /**
     * Drops each view reference set in bind so the activity no longer holds its views once
     * unbound. messageCategoryScore and messageCategoryNewfans are left alone because bind never
     * sets them.
     */
    @Override public void unbind(T target) {
        target.messageCategoryTome = null;
        target.messageCategoryComment = null;
        target.messageCategoryRecommendUser = null;
        target.messageCategoryRecommendTopic = null;
        target.messageCategoryRecommendNearby = null;
        target.messageCategoryBroadbast = null;
        target.messageCategoryClient = null;
        target.settingsBack = null;
    }
}
