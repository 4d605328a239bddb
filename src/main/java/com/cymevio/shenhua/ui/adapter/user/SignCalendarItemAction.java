/*
 * Binds one league fixture into a calendar cell: getView subscribes this action to an Observable
 * of the matched fixture, and call passes it to bindLeagueCalendar along with the holder captured
 * at creation.
 */
package com.cymevio.shenhua.ui.adapter.user;

import com.cymevio.shenhua.entity.home.LeagueCalendar;

import rx.functions.Action1;

final class SignCalendarItemAction implements Action1 {
  private final SignCalendarAdapter adapter;
  private final SignCalendarAdapter.SignCalendarViewHolder viewHolder;

  private SignCalendarItemAction(SignCalendarAdapter adapter, SignCalendarAdapter.SignCalendarViewHolder viewHolder) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
  }

  public static Action1 create(SignCalendarAdapter adapter, SignCalendarAdapter.SignCalendarViewHolder viewHolder) {
    return new SignCalendarItemAction(adapter, viewHolder);
  }

  /**
   * The raw Action1 takes an Object, so any emitted value that is not a LeagueCalendar throws a
   * ClassCastException here.
   */
  @Override public void call(Object value) {
    adapter.bindLeagueCalendar(viewHolder, (LeagueCalendar) value);
  }
}
