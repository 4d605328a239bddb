/*
 * Binds the seven views of a player ranking row to the fields of a PlayerRankViewHolder, and later
 * clears them. bind finds each id under source through the finder, which fails if a required view
 * is missing, and casts it to the field's widget type. unbind sets every field back to null.
 */
package com.cymevio.shenhua.ui.adapter.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class PlayerRankAdapter$PlayerRankViewHolder$$ViewBinder<T extends PlayerRankAdapter.PlayerRankViewHolder>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is only used to build the finder's error message when this id cannot
    // be found or cast.
    View view1 = finder.findRequiredView(source, R.id.tvStandingsRank, "field 'tvStandingsRank'");
    target.tvStandingsRank = (TextView)finder.castView(view1, R.id.tvStandingsRank, "field 'tvStandingsRank'");

    View view2 = finder.findRequiredView(source, R.id.tvStandingsPlayerName, "field 'tvStandingsPlayerName'");
    target.tvStandingsPlayerName = (TextView)finder.castView(view2, R.id.tvStandingsPlayerName, "field 'tvStandingsPlayerName'");

    View view3 = finder.findRequiredView(source, R.id.tvStandingsClub, "field 'tvStandingsClub'");
    target.tvStandingsClub = (TextView)finder.castView(view3, R.id.tvStandingsClub, "field 'tvStandingsClub'");

    View view4 = finder.findRequiredView(source, R.id.tvStandingsCount, "field 'tvStandingsCount'");
    target.tvStandingsCount = (TextView)finder.castView(view4, R.id.tvStandingsCount, "field 'tvStandingsCount'");

    View view5 = finder.findRequiredView(source, R.id.ivClubLogo, "field 'ivClubLogo'");
    target.ivClubLogo = (ImageView)finder.castView(view5, R.id.ivClubLogo, "field 'ivClubLogo'");

    View view6 = finder.findRequiredView(source, R.id.llHead, "field 'llHead'");
    target.llHead = (LinearLayout)finder.castView(view6, R.id.llHead, "field 'llHead'");

    // blankView is declared as a plain View, so it is assigned without a cast.
    View view7 = finder.findRequiredView(source, R.id.item_player_blank, "field 'blankView'");
    target.blankView = view7;
  }

  /**
   * Sets all seven fields to null so the holder no longer points at the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.tvStandingsRank = null;
    target.tvStandingsPlayerName = null;
    target.tvStandingsClub = null;
    target.tvStandingsCount = null;
    target.ivClubLogo = null;
    target.llHead = null;
    target.blankView = null;
  }
}
