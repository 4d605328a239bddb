/*
 * Error callback that keeps no state, so one shared instance serves every subscription; each
 * Throwable is passed to the static InvitationDetailActivity.logThrowable.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
  private static final ErrorLogAction instance = new ErrorLogAction();

  private ErrorLogAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    InvitationDetailActivity.logThrowable((Throwable) throwable);
  }
}
