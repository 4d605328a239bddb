/*
 * RxJava error callback for CompetitionFragment: the emitted value is cast to Throwable and passed
 * to callFailureHandler on the fragment given to create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

final class CompetitionFailureHandlerAction implements Action1 {
  private final CompetitionFragment fragment;

  private CompetitionFailureHandlerAction(CompetitionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object error) {
    fragment.callFailureHandler((Throwable)error);
  }

  public static Action1 create(CompetitionFragment fragment) {
    return new CompetitionFailureHandlerAction(fragment);
  }
}
