/*
 * Connects the activity's layout views to its fields. bind looks up each of the eleven views by
 * its resource id in source and casts it into the matching field of target. unbind sets the same
 * eleven fields back to null. The activity reaches bind through ButterKnife.bind(this) after
 * setting its content view. Both methods must stay in step with the @Bind fields, so a new field
 * needs both a lookup here and a null here.
 */
package com.solrivex.zefit.ui.personcenter.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.Ruler;

public class AddMemeberItemActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.utils.AddMemeberItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each found view is stored in its field right
    // away.
    View view;
    // findRequiredView fails at bind time when the id is missing from source. The quoted text
    // names the field in that failure message, so a layout that drops a view breaks here and not
    // at a later click.
    view = finder.findRequiredView(source, R.id.add_memeber_Back, "field 'addMemeberBack'");
    // castView converts the found View to the type of the field it is assigned to, so a layout
    // view of another class fails here with the same field name.
    target.addMemeberBack = finder.castView(view, R.id.add_memeber_Back, "field 'addMemeberBack'");
    view = finder.findRequiredView(source, R.id.add_memeber_save, "field 'addMemeberSave'");
    target.addMemeberSave = finder.castView(view, R.id.add_memeber_save, "field 'addMemeberSave'");
    view = finder.findRequiredView(source, R.id.add_memeber_HeadImage, "field 'addMemeberHeadImage'");
    target.addMemeberHeadImage = finder.castView(view, R.id.add_memeber_HeadImage, "field 'addMemeberHeadImage'");
    view = finder.findRequiredView(source, R.id.add_memeber_nickname, "field 'addMemeberNickname'");
    target.addMemeberNickname = finder.castView(view, R.id.add_memeber_nickname, "field 'addMemeberNickname'");
    view = finder.findRequiredView(source, R.id.add_memeber_gendar, "field 'addMemeberGendar'");
    target.addMemeberGendar = finder.castView(view, R.id.add_memeber_gendar, "field 'addMemeberGendar'");
    view = finder.findRequiredView(source, R.id.add_memeber_tall, "field 'addMemeberTall'");
    target.addMemeberTall = finder.castView(view, R.id.add_memeber_tall, "field 'addMemeberTall'");
    view = finder.findRequiredView(source, R.id.add_memeber_birthday, "field 'addMemeberBirthday'");
    target.addMemeberBirthday = finder.castView(view, R.id.add_memeber_birthday, "field 'addMemeberBirthday'");
    view = finder.findRequiredView(source, R.id.add_memeber_relationship, "field 'addMemeberRelationship'");
    target.addMemeberRelationship = finder.castView(view, R.id.add_memeber_relationship, "field 'addMemeberRelationship'");
    view = finder.findRequiredView(source, R.id.add_memeber_weight_goal, "field 'addMemeberWeightGoal'");
    target.addMemeberWeightGoal = finder.castView(view, R.id.add_memeber_weight_goal, "field 'addMemeberWeightGoal'");
    view = finder.findRequiredView(source, R.id.add_memeber_weight_goal_value, "field 'addMemeberWeightGoalValue'");
    target.addMemeberWeightGoalValue = finder.castView(view, R.id.add_memeber_weight_goal_value, "field 'addMemeberWeightGoalValue'");
    view = finder.findRequiredView(source, R.id.add_memeber_ruler, "field 'addMemeberRuler'");
    target.addMemeberRuler = finder.castView(view, R.id.add_memeber_ruler, "field 'addMemeberRuler'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference stops target from holding on to the view tree after it is unbound.
    target.addMemeberBack = null;
    target.addMemeberSave = null;
    target.addMemeberHeadImage = null;
    target.addMemeberNickname = null;
    target.addMemeberGendar = null;
    target.addMemeberTall = null;
    target.addMemeberBirthday = null;
    target.addMemeberRelationship = null;
    target.addMemeberWeightGoal = null;
    target.addMemeberWeightGoalValue = null;
    target.addMemeberRuler = null;
  }
}
