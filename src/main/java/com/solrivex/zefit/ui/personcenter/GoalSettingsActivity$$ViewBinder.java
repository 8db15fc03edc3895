/*
 * Binds the seven views of the goal-weight screen, including the custom Ruler widget, to
 * GoalSettingsActivity's fields and clears them again. bind looks each view up by id through the
 * Finder, requires it to exist and casts it to its field's type. unbind nulls every one of those
 * fields, and the two lists must stay in step.
 */
package com.solrivex.zefit.ui.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.Ruler;

public class GoalSettingsActivity$$ViewBinder<T extends com.solrivex.zefit.ui.personcenter.GoalSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    // The same local carries each found view into castView; lookups run in field order.
    View view;
    view = finder.findRequiredView(source, R.id.goalSettingsBack, "field 'goalSettingsBack'");
    target.goalSettingsBack = finder.castView(view, R.id.goalSettingsBack, "field 'goalSettingsBack'");
    view = finder.findRequiredView(source, R.id.goal_settings_weightnow, "field 'goalSettingsWeightnow'");
    target.goalSettingsWeightnow = finder.castView(view, R.id.goal_settings_weightnow, "field 'goalSettingsWeightnow'");
    view = finder.findRequiredView(source, R.id.goal_settings_weightunit, "field 'goalSettingsWeightunit'");
    target.goalSettingsWeightunit = finder.castView(view, R.id.goal_settings_weightunit, "field 'goalSettingsWeightunit'");
    view = finder.findRequiredView(source, R.id.goal_fit_weight, "field 'goalFitWeight'");
    target.goalFitWeight = finder.castView(view, R.id.goal_fit_weight, "field 'goalFitWeight'");
    view = finder.findRequiredView(source, R.id.goal_weight, "field 'goalWeight'");
    target.goalWeight = finder.castView(view, R.id.goal_weight, "field 'goalWeight'");
    view = finder.findRequiredView(source, R.id.goal_weight_rule, "field 'goalWeightRule'");
    // The cast here yields the project's Ruler widget, so the layout must use that class at
    // goal_weight_rule.
    target.goalWeightRule = finder.castView(view, R.id.goal_weight_rule, "field 'goalWeightRule'");
    view = finder.findRequiredView(source, R.id.goal_weight_reset, "field 'goalWeightReset'");
    target.goalWeightReset = finder.castView(view, R.id.goal_weight_reset, "field 'goalWeightReset'");
  }

  /**
   * Clears each field bound above so the activity stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.goalSettingsBack = null;
    target.goalSettingsWeightnow = null;
    target.goalSettingsWeightunit = null;
    target.goalFitWeight = null;
    target.goalWeight = null;
    target.goalWeightRule = null;
    target.goalWeightReset = null;
  }
}
