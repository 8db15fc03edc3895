/*
 * Looks up each of the six views named by GoalActivity's @Bind fields by resource id in the given
 * source, casts it and stores it in the matching field on the target; unbind clears the same six
 * fields. The description strings identify the field in ButterKnife's error when a view is missing
 * or has the wrong type.
 */
package com.solrivex.zefit.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.Ruler;
import com.solrivex.zefit.ui.SeekArc;

public class GoalActivity$$ViewBinder<T extends GoalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a layout lacking any of these ids makes binding fail instead of
   * leaving a field null; note that target2 comes from R.id.weight and contentView from R.id.text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ruler, "field 'ruler'");
    target.ruler = finder.castView(view, R.id.ruler, "field 'ruler'");
    view = finder.findRequiredView(source, R.id.target, "field 'targetText'");
    target.targetText = finder.castView(view, R.id.target, "field 'targetText'");
    view = finder.findRequiredView(source, R.id.text, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.text, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.weight, "field 'target2'");
    target.target2 = finder.castView(view, R.id.weight, "field 'target2'");
    view = finder.findRequiredView(source, R.id.seek, "field 'arc'");
    target.arc = finder.castView(view, R.id.seek, "field 'arc'");
    view = finder.findRequiredView(source, R.id.current, "field 'current'");
    target.current = finder.castView(view, R.id.current, "field 'current'");
  }

  @Override public void unbind(T target) {
    target.ruler = null;
    target.targetText = null;
    target.contentView = null;
    target.target2 = null;
    target.arc = null;
    target.current = null;
  }
}
