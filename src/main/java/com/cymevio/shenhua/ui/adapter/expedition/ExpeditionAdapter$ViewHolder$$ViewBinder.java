/*
 * Wires each view field of the adapter's row holder to its view in the row layout, and clears
 * those fields again. bind looks up every id through the finder, casts the view to the field's
 * type and stores it on the holder. The field name passed with each id lets a missing view be
 * reported by name. unbind sets the same fields back to null so the holder no longer references
 * the views.
 */
package com.cymevio.shenhua.ui.adapter.expedition;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class ExpeditionAdapter$ViewHolder$$ViewBinder<T extends ExpeditionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All nine ids must exist in the inflated row layout, because bindData in the adapter writes to
   * every one of these fields without checking for null.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivHomeTeamIcon = finder.castView(finder.findRequiredView(source, R.id.iv_home_team_icon, "field 'ivHomeTeamIcon'"), R.id.iv_home_team_icon, "field 'ivHomeTeamIcon'");
    target.tvHomeTeamName = finder.castView(finder.findRequiredView(source, R.id.tv_home_team_name, "field 'tvHomeTeamName'"), R.id.tv_home_team_name, "field 'tvHomeTeamName'");
    target.tvMatchRound = finder.castView(finder.findRequiredView(source, R.id.tv_match_round, "field 'tvMatchRound'"), R.id.tv_match_round, "field 'tvMatchRound'");
    target.tvMatchCourt = finder.castView(finder.findRequiredView(source, R.id.tv_match_court, "field 'tvMatchCourt'"), R.id.tv_match_court, "field 'tvMatchCourt'");
    target.tvMatchTime = finder.castView(finder.findRequiredView(source, R.id.tv_match_time, "field 'tvMatchTime'"), R.id.tv_match_time, "field 'tvMatchTime'");
    target.ivGuestTeamIcon = finder.castView(finder.findRequiredView(source, R.id.iv_guest_team_icon, "field 'ivGuestTeamIcon'"), R.id.iv_guest_team_icon, "field 'ivGuestTeamIcon'");
    target.tvGuestTeamName = finder.castView(finder.findRequiredView(source, R.id.tv_guest_team_name, "field 'tvGuestTeamName'"), R.id.tv_guest_team_name, "field 'tvGuestTeamName'");
    target.btnExpedition = finder.castView(finder.findRequiredView(source, R.id.btn_expedition, "field 'btnExpedition'"), R.id.btn_expedition, "field 'btnExpedition'");
    target.tvRangeTime = finder.castView(finder.findRequiredView(source, R.id.tv_range_time, "field 'tvRangeTime'"), R.id.tv_range_time, "field 'tvRangeTime'");
  }

  /**
   * Clears exactly the fields that bind assigns, so a field added to one of these methods must
   * also be added to the other.
   */
  @Override public void unbind(T target) {
    target.ivHomeTeamIcon = null;
    target.tvHomeTeamName = null;
    target.tvMatchRound = null;
    target.tvMatchCourt = null;
    target.tvMatchTime = null;
    target.ivGuestTeamIcon = null;
    target.tvGuestTeamName = null;
    target.btnExpedition = null;
    target.tvRangeTime = null;
  }
}
