/*
 * RxJava error callback that casts the emitted value to Throwable and hands it to
 * callCalendarError on the CompetitionFragment captured by create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

final class CompetitionFragmentErrorAction implements Action1 {
  private final CompetitionFragment fragment;

  private CompetitionFragmentErrorAction(CompetitionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object error) {
    fragment.callCalendarError((Throwable)error);
  }

  public static Action1 create(CompetitionFragment fragment) {
    return new CompetitionFragmentErrorAction(fragment);
  }
}
