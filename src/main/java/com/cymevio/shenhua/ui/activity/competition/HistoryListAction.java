package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarHistory;

import rx.functions.Action1;

/**
 * Success callback that casts the result to UnionLeagueCalendarHistory for showHistory. Other
 * types throw.
 */
final class HistoryListAction implements Action1 {
  private final HistoryFragment fragment;

  private HistoryListAction(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object result) {
    fragment.showHistory((UnionLeagueCalendarHistory)result);
  }

  public static Action1 create(HistoryFragment fragment) {
    return new HistoryListAction(fragment);
  }
}
