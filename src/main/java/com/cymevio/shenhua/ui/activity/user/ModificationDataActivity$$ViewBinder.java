/*
 * Binds the modification-data screen's views and click handlers to an activity instance, and
 * clears those view references again on unbind. bind first lets the base binder handle the shared
 * header views. It then looks up each required view by id, casts it into the matching field on the
 * target, and attaches a debouncing click listener that calls the target's handler method. unbind
 * nulls the same nine fields after the base class has cleared its own.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

/**
 * T is bounded by ModificationDataActivity, so the binder can write that activity's
 * package-private view fields and call its package-private handler methods directly.
 */
public class ModificationDataActivity$$ViewBinder<T extends ModificationDataActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the header views that every BaseActivity screen shares, so it runs
    // before this screen's own lookups.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the inflated layout has no view with
    // this id. castView then casts it to the declared field type, ImageView here.
    view = finder.findRequiredView(source, R.id.activity_modification_data_icon, "field 'activity_modification_data_icon'");
    target.activity_modification_data_icon = finder.castView(view, R.id.activity_modification_data_icon, "field 'activity_modification_data_icon'");
    // This row is stored in a field and also gets a click handler, so the description names both
    // uses. showUserInfo later toggles whether the row is clickable through this same field.
    view = finder.findRequiredView(source, R.id.activity_modification_data_username_lLay, "field 'activity_modification_data_username_lLay' and method 'NameIntent'");
    target.activity_modification_data_username_lLay = finder.castView(view, R.id.activity_modification_data_username_lLay, "field 'activity_modification_data_username_lLay'");
    // DebouncingOnClickListener ignores a second click that arrives before the current one has
    // been handled, so a double tap opens the name editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.NameIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_username, "field 'activity_modification_data_username'");
    target.activity_modification_data_username = finder.castView(view, R.id.activity_modification_data_username, "field 'activity_modification_data_username'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_sex, "field 'activity_modification_data_sex'");
    target.activity_modification_data_sex = finder.castView(view, R.id.activity_modification_data_sex, "field 'activity_modification_data_sex'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_birthday, "field 'activity_modification_data_birthday'");
    target.activity_modification_data_birthday = finder.castView(view, R.id.activity_modification_data_birthday, "field 'activity_modification_data_birthday'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_username_right, "field 'activity_modification_data_username_right'");
    target.activity_modification_data_username_right = finder.castView(view, R.id.activity_modification_data_username_right, "field 'activity_modification_data_username_right'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_city, "field 'activity_modification_data_city'");
    target.activity_modification_data_city = finder.castView(view, R.id.activity_modification_data_city, "field 'activity_modification_data_city'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_bind_phone, "field 'activity_modification_data_bind_phone'");
    target.activity_modification_data_bind_phone = finder.castView(view, R.id.activity_modification_data_bind_phone, "field 'activity_modification_data_bind_phone'");
    view = finder.findRequiredView(source, R.id.activity_modification_data_habit, "field 'activity_modification_data_habit'");
    target.activity_modification_data_habit = finder.castView(view, R.id.activity_modification_data_habit, "field 'activity_modification_data_habit'");
    // The remaining rows are wired for clicks only and are stored in no field. The local view
    // variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.activity_modification_data_bind_phone_lLay, "method 'PhoneIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.PhoneIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_sex_lLay, "method 'SexIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SexIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_birthday_lLay, "method 'BirthdayIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.BirthdayIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_city_lLay, "method 'CityIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CityIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_modification_data_habit_lLay, "method 'HabitIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.HabitIntent();
      }
    });
    // Tapping the avatar row opens the photo-source dialog that starts the camera or album flow.
    view = finder.findRequiredView(source, R.id.activity_modification_data_icon_lLay, "method 'DialogOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.DialogOpen();
      }
    });
  }

  @Override public void unbind(T target) {
    // The base fields are cleared first, then the nine fields bound above, matching the
    // assignments in bind.
    super.unbind(target);

    // Nulling these releases the activity's references to the view tree once it is unbound. The
    // click listeners set in bind are not removed here.
    target.activity_modification_data_icon = null;
    target.activity_modification_data_username_lLay = null;
    target.activity_modification_data_username = null;
    target.activity_modification_data_sex = null;
    target.activity_modification_data_birthday = null;
    target.activity_modification_data_username_right = null;
    target.activity_modification_data_city = null;
    target.activity_modification_data_bind_phone = null;
    target.activity_modification_data_habit = null;
  }
}
