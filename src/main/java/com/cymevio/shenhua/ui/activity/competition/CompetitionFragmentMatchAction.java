/*
 * RxJava success callback that casts each emitted value to UnionLeagueNextMatch and passes it to
 * callShowNextMatch on the captured CompetitionFragment; a value of another type throws
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.data.UnionLeagueNextMatch;

import rx.functions.Action1;

final class CompetitionFragmentMatchAction implements Action1 {
  private final CompetitionFragment fragment;

  private CompetitionFragmentMatchAction(CompetitionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object result) {
    fragment.callShowNextMatch((UnionLeagueNextMatch)result);
  }

  public static Action1 create(CompetitionFragment fragment) {
    return new CompetitionFragmentMatchAction(fragment);
  }
}
