/*
 * Action1 that captures a fragment, a view, a position and a list, and on each emitted calendar
 * calls bindQualificationItem with them plus the calendar cast to UnionLeagueCalendar.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;

import java.util.List;

import rx.functions.Action1;

final class AfcStandingsRowsAction implements Action1 {
  private final AFCStandingsFragment fragment;
  private final View view;
  private final int position;
  /**
   * The list is kept by reference as passed to create, so changes made to it later are what call
   * sees.
   */
  private final List list;

  private AfcStandingsRowsAction(AFCStandingsFragment fragment, View view, int position, List list) {
    this.fragment = fragment;
    this.view = view;
    this.position = position;
    this.list = list;
  }

  @Override
  public void call(Object calendar) {
    fragment.bindQualificationItem(view, position, list, (UnionLeagueCalendarList.UnionLeagueCalendar) calendar);
  }

  public static Action1 create(AFCStandingsFragment fragment, View view, int position, List list) {
    return new AfcStandingsRowsAction(fragment, view, position, list);
  }
}
