/*
 * Links the @Bind fields of ClubRankAdapter.ViewHolder to views in a row layout by resource id.
 * ButterKnife.bind in the holder's constructor reaches this binder, whose bind looks up each id in
 * source and stores the view cast to the field's declared type. Each lookup is required, so a
 * layout lacking any of these ids fails at bind time with a message naming the field. unbind sets
 * the same twelve fields back to null, so the holder stops referring to the row's views.
 */
package com.cymevio.shenhua.ui.adapter.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class ClubRankAdapter$ViewHolder$$ViewBinder<T extends com.cymevio.shenhua.ui.adapter.data.ClubRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The string argument names the field in the failure message when the id is missing or the
    // view has the wrong type.
    target.tvStandingsRank = finder.castView(finder.<View>findRequiredView(source, R.id.tvStandingsRank, "field 'tvStandingsRank'"), R.id.tvStandingsRank, "field 'tvStandingsRank'");
    target.tvStandingsClub = finder.castView(finder.<View>findRequiredView(source, R.id.tvStandingsClub, "field 'tvStandingsClub'"), R.id.tvStandingsClub, "field 'tvStandingsClub'");
    target.ivClubLogo = finder.castView(finder.<View>findRequiredView(source, R.id.ivClubLogo, "field 'ivClubLogo'"), R.id.ivClubLogo, "field 'ivClubLogo'");
    target.tvStandingsMatch = finder.castView(finder.<View>findRequiredView(source, R.id.tvStandingsMatch, "field 'tvStandingsMatch'"), R.id.tvStandingsMatch, "field 'tvStandingsMatch'");
    target.tvStandingsWin = finder.castView(finder.<View>findRequiredView(source, R.id.tvStandingsWin, "field 'tvStandingsWin'"), R.id.tvStandingsWin, "field 'tvStandingsWin'");
    target.tvStandingsDraw = finder.castView(finder.<View>findRequiredView(source, R.id.tvStandingsDraw, "field 'tvStandingsDraw'"), R.id.tvStandingsDraw, "field 'tvStandingsDraw'");
    target.tvStandingsLose = finder.castView(finder.<View>findRequiredView(source, R.id.tvStandingsLose, "field 'tvStandingsLose'"), R.id.tvStandingsLose, "field 'tvStandingsLose'");
    target.tvStandingsTotal = finder.castView(finder.<View>findRequiredView(source, R.id.tvStandingsTotal, "field 'tvStandingsTotal'"), R.id.tvStandingsTotal, "field 'tvStandingsTotal'");
    target.tvStandingsDifference = finder.castView(finder.<View>findRequiredView(source, R.id.tvStandingsDifference, "field 'tvStandingsDifference'"), R.id.tvStandingsDifference, "field 'tvStandingsDifference'");
    target.tvStandingsPoint = finder.castView(finder.<View>findRequiredView(source, R.id.tvStandingsPoint, "field 'tvStandingsPoint'"), R.id.tvStandingsPoint, "field 'tvStandingsPoint'");
    target.llHead = finder.castView(finder.<View>findRequiredView(source, R.id.llHead, "field 'llHead'"), R.id.llHead, "field 'llHead'");
    // blankView is declared as a plain View, so it is stored without a cast.
    target.blankView = finder.<View>findRequiredView(source, R.id.item_club_blank, "field 'blankView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same set bind filled; the holder must be bound again before use.
    target.tvStandingsRank = null;
    target.tvStandingsClub = null;
    target.ivClubLogo = null;
    target.tvStandingsMatch = null;
    target.tvStandingsWin = null;
    target.tvStandingsDraw = null;
    target.tvStandingsLose = null;
    target.tvStandingsTotal = null;
    target.tvStandingsDifference = null;
    target.tvStandingsPoint = null;
    target.llHead = null;
    target.blankView = null;
  }
}
