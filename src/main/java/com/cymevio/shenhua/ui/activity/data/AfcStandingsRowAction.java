/*
 * Action1 that captures a fragment, a row view and its position at creation, then on each emitted
 * calendar calls bindMatchRow with all three.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;

import rx.functions.Action1;

final class AfcStandingsRowAction implements Action1 {
  private final AFCStandingsFragment fragment;
  private final View view;
  /**
   * The captured view and position never change, so one instance binds only the row it was created
   * for.
   */
  private final int position;

  private AfcStandingsRowAction(AFCStandingsFragment fragment, View view, int position) {
    this.fragment = fragment;
    this.view = view;
    this.position = position;
  }

  @Override
  public void call(Object calendar) {
    fragment.bindMatchRow(view, position, (UnionLeagueCalendarList.UnionLeagueCalendar) calendar);
  }

  public static Action1 create(AFCStandingsFragment fragment, View view, int position) {
    return new AfcStandingsRowAction(fragment, view, position);
  }
}
