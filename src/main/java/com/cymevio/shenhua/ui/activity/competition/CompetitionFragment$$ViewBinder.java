/*
 * Copies the views of a CompetitionFragment's layout into its fields and clears them again. bind
 * looks up each of seventeen ids in source through the Finder. For every field except match, it
 * casts the found view to the field's declared type, and the quoted description names the field in
 * any failure message. unbind sets the same seventeen fields back to null, so the fragment keeps
 * no view references after that, and bind must run again before those fields are used.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class CompetitionFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.competition.CompetitionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is stored in the target before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.btn_prev_month, "field 'btn_prev_month'");
    target.btn_prev_month = finder.castView(view, R.id.btn_prev_month, "field 'btn_prev_month'");
    view = finder.findRequiredView(source, R.id.btn_next_month, "field 'btn_next_month'");
    target.btn_next_month = finder.castView(view, R.id.btn_next_month, "field 'btn_next_month'");
    // match is declared as a plain View on the fragment, so the found view is assigned directly,
    // with no cast.
    view = finder.findRequiredView(source, R.id.match, "field 'match'");
    target.match = view;
    view = finder.findRequiredView(source, R.id.tvNoGame, "field 'tvNoGame'");
    target.tvNoGame = finder.castView(view, R.id.tvNoGame, "field 'tvNoGame'");
    // The layout id is tv_month but the field is topText, and the description follows the field
    // name rather than the id.
    view = finder.findRequiredView(source, R.id.tv_month, "field 'topText'");
    target.topText = finder.castView(view, R.id.tv_month, "field 'topText'");
    view = finder.findRequiredView(source, R.id.tvHome, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tvHome, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tvGuest, "field 'tvGuest'");
    target.tvGuest = finder.castView(view, R.id.tvGuest, "field 'tvGuest'");
    view = finder.findRequiredView(source, R.id.tvGameRound, "field 'tvGameRound'");
    target.tvGameRound = finder.castView(view, R.id.tvGameRound, "field 'tvGameRound'");
    view = finder.findRequiredView(source, R.id.tvStadium, "field 'tvStadium'");
    target.tvStadium = finder.castView(view, R.id.tvStadium, "field 'tvStadium'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.ivHomeLogo, "field 'ivHomeLogo'");
    target.ivHomeLogo = finder.castView(view, R.id.ivHomeLogo, "field 'ivHomeLogo'");
    view = finder.findRequiredView(source, R.id.ivGuestLogo, "field 'ivGuestLogo'");
    target.ivGuestLogo = finder.castView(view, R.id.ivGuestLogo, "field 'ivGuestLogo'");
    view = finder.findRequiredView(source, R.id.tvVS, "field 'tvVS'");
    target.tvVS = finder.castView(view, R.id.tvVS, "field 'tvVS'");
    view = finder.findRequiredView(source, R.id.tvHomeScore, "field 'tvHomeScore'");
    target.tvHomeScore = finder.castView(view, R.id.tvHomeScore, "field 'tvHomeScore'");
    view = finder.findRequiredView(source, R.id.tvGuestScore, "field 'tvGuestScore'");
    target.tvGuestScore = finder.castView(view, R.id.tvGuestScore, "field 'tvGuestScore'");
    view = finder.findRequiredView(source, R.id.llScore, "field 'llScore'");
    target.llScore = finder.castView(view, R.id.llScore, "field 'llScore'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind set them; any field left out here would keep its
    // view reachable from the fragment.
    target.gridView = null;
    target.btn_prev_month = null;
    target.btn_next_month = null;
    target.match = null;
    target.tvNoGame = null;
    target.topText = null;
    target.tvHome = null;
    target.tvGuest = null;
    target.tvGameRound = null;
    target.tvStadium = null;
    target.tvStartTime = null;
    target.ivHomeLogo = null;
    target.ivGuestLogo = null;
    target.tvVS = null;
    target.tvHomeScore = null;
    target.tvGuestScore = null;
    target.llScore = null;
  }
}
