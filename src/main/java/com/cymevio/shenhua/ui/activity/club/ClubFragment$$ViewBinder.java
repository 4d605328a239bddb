/*
 * Binds the seven club row layouts of a ClubFragment to its fields from a source view and clears
 * them again on unbind. Each field is looked up by its resource id and cast to the field's type.
 * The quoted field description is what the lookup reports if the id is missing from the layout or
 * the view has the wrong type.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class ClubFragment$$ViewBinder<T extends ClubFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the root view handed to ButterKnife.bind. Every lookup is required, so the
   * layout must contain all seven ids or binding fails at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.club_member_rl, "field 'club_member_rl'");
    target.club_member_rl = finder.castView(view, R.id.club_member_rl, "field 'club_member_rl'");
    view = finder.findRequiredView(source, R.id.club_home_rl, "field 'club_home_rl'");
    target.club_home_rl = finder.castView(view, R.id.club_home_rl, "field 'club_home_rl'");
    view = finder.findRequiredView(source, R.id.club_intro_rl, "field 'club_intro_rl'");
    target.club_intro_rl = finder.castView(view, R.id.club_intro_rl, "field 'club_intro_rl'");
    view = finder.findRequiredView(source, R.id.club_histroy_rl, "field 'club_histroy_rl'");
    target.club_histroy_rl = finder.castView(view, R.id.club_histroy_rl, "field 'club_histroy_rl'");
    view = finder.findRequiredView(source, R.id.club_logo_rl, "field 'club_logo_rl'");
    target.club_logo_rl = finder.castView(view, R.id.club_logo_rl, "field 'club_logo_rl'");
    view = finder.findRequiredView(source, R.id.club_uniform_rl, "field 'club_uniform_rl'");
    target.club_uniform_rl = finder.castView(view, R.id.club_uniform_rl, "field 'club_uniform_rl'");
    view = finder.findRequiredView(source, R.id.club_honor_rl, "field 'club_honor_rl'");
    target.club_honor_rl = finder.castView(view, R.id.club_honor_rl, "field 'club_honor_rl'");
  }

  /**
   * Nulls each bound field so the fragment stops referencing views from a layout that is being
   * discarded.
   */
  @Override public void unbind(T target) {
    target.club_member_rl = null;
    target.club_home_rl = null;
    target.club_intro_rl = null;
    target.club_histroy_rl = null;
    target.club_logo_rl = null;
    target.club_uniform_rl = null;
    target.club_honor_rl = null;
  }
}
