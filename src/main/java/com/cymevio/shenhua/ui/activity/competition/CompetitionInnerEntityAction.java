/*
 * Success callback for a token check: the emitted value is cast to BaseEntity and given to
 * handleCheckTokenResult on the CompetitionActivity.AuthHandler captured by create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class CompetitionInnerEntityAction implements Action1 {
  private final CompetitionActivity.AuthHandler handler;

  private CompetitionInnerEntityAction(CompetitionActivity.AuthHandler handler) {
    this.handler = handler;
  }

  @Override public void call(Object result) {
    handler.handleCheckTokenResult((BaseEntity)result);
  }

  public static Action1 create(CompetitionActivity.AuthHandler handler) {
    return new CompetitionInnerEntityAction(handler);
  }
}
