/*
 * Binds the coach profile views of a CoachInfoActivity to its fields by resource id, then clears
 * them on unbind. The parent binder runs first in both directions, so any views that BaseActivity
 * declares are bound before these and released before these.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class CoachInfoActivity$$ViewBinder<T extends CoachInfoActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Calling super first keeps the base activity's bindings in place. Without that call, the header
   * views would stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.coach_history_info_ll, "field 'coach_history_info_ll'");
    target.coach_history_info_ll = finder.castView(view, R.id.coach_history_info_ll, "field 'coach_history_info_ll'");
    view = finder.findRequiredView(source, R.id.coach_avater_iv, "field 'coach_avater_iv'");
    target.coach_avater_iv = finder.castView(view, R.id.coach_avater_iv, "field 'coach_avater_iv'");
    // The field is named coach_name but is bound to the id coach_name_tv. Renaming either side
    // means changing both the id and the field description here.
    view = finder.findRequiredView(source, R.id.coach_name_tv, "field 'coach_name'");
    target.coach_name = finder.castView(view, R.id.coach_name_tv, "field 'coach_name'");
    view = finder.findRequiredView(source, R.id.coach_position_tv, "field 'coach_position_tv'");
    target.coach_position_tv = finder.castView(view, R.id.coach_position_tv, "field 'coach_position_tv'");
    view = finder.findRequiredView(source, R.id.coach_age_tv, "field 'coach_age_tv'");
    target.coach_age_tv = finder.castView(view, R.id.coach_age_tv, "field 'coach_age_tv'");
    view = finder.findRequiredView(source, R.id.coach_birth_tv, "field 'coach_birth_tv'");
    target.coach_birth_tv = finder.castView(view, R.id.coach_birth_tv, "field 'coach_birth_tv'");
    view = finder.findRequiredView(source, R.id.coach_birth_place_tv, "field 'coach_birth_place_tv'");
    target.coach_birth_place_tv = finder.castView(view, R.id.coach_birth_place_tv, "field 'coach_birth_place_tv'");
    // The container id must exist in activity_club_coach, or the required lookup fails when the
    // activity sets its content.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Mirrors bind: the parent's fields are cleared first, then each field bound here is set to
   * null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.coach_history_info_ll = null;
    target.coach_avater_iv = null;
    target.coach_name = null;
    target.coach_position_tv = null;
    target.coach_age_tv = null;
    target.coach_birth_tv = null;
    target.coach_birth_place_tv = null;
    target.container = null;
  }
}
