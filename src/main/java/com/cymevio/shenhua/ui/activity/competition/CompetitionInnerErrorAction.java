/*
 * Stateless error callback kept as a single shared instance from getInstance; it casts each error
 * to Throwable for CompetitionActivity.logCheckTokenError.
 */
package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

final class CompetitionInnerErrorAction implements Action1 {
  private static final CompetitionInnerErrorAction instance = new CompetitionInnerErrorAction();

  private CompetitionInnerErrorAction() {
  }

  @Override public void call(Object error) {
    CompetitionActivity.logCheckTokenError((Throwable)error);
  }

  public static Action1 getInstance() {
    return instance;
  }
}
