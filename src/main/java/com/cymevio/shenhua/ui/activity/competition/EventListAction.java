/*
 * Holds the EventFragment passed to create and forwards each successful emission to it; a value
 * that is not a UnionLeagueEventList throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.data.UnionLeagueEventList;

import rx.functions.Action1;

/**
 * Success callback that casts the result to UnionLeagueEventList for onEventsLoaded.
 */
final class EventListAction implements Action1 {
  private final EventFragment fragment;

  private EventListAction(EventFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object result) {
    fragment.onEventsLoaded((UnionLeagueEventList)result);
  }

  public static Action1 create(EventFragment fragment) {
    return new EventListAction(fragment);
  }
}
