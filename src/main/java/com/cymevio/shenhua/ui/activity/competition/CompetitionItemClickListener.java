/*
 * Item-click listener for an AdapterView that passes the parent, clicked view, position and row id
 * unchanged to onGridItemClick on the CompetitionFragment captured by create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;
import android.widget.AdapterView;

final class CompetitionItemClickListener implements AdapterView.OnItemClickListener {
  private final CompetitionFragment fragment;

  private CompetitionItemClickListener(CompetitionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.onGridItemClick(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(CompetitionFragment fragment) {
    return new CompetitionItemClickListener(fragment);
  }
}
