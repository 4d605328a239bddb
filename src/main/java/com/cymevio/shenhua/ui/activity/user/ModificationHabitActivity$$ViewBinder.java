/*
 * Connects ModificationHabitActivity's three view fields to its layout after the base binder has
 * bound the inherited ones, and clears them again on unbind. bind must run before the activity
 * touches those fields, because they stay null until then.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ModificationHabitActivity$$ViewBinder<T extends ModificationHabitActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView raises an error that names the quoted field if the id is missing from the
    // layout. castView raises a similar error if the view's type doesn't fit the field.
    view = finder.findRequiredView(source, R.id.activity_modification_habit_ed, "field 'activity_modification_habit_ed'");
    target.activity_modification_habit_ed = finder.castView(view, R.id.activity_modification_habit_ed, "field 'activity_modification_habit_ed'");
    view = finder.findRequiredView(source, R.id.activity_modification_habit_num, "field 'activity_modification_habit_num'");
    target.activity_modification_habit_num = finder.castView(view, R.id.activity_modification_habit_num, "field 'activity_modification_habit_num'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_habit, "field 'activity_modification_data_habit'");
    target.activity_modification_data_habit = finder.castView(view, R.id.activity_modification_data_habit, "field 'activity_modification_data_habit'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Fields are nulled after super.unbind so the activity keeps no references to views once it is
    // unbound.
    target.activity_modification_habit_ed = null;
    target.activity_modification_habit_num = null;
    target.activity_modification_data_habit = null;
  }
}
