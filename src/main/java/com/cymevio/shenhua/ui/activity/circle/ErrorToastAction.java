/*
 * Stateless error callback shared as a single instance; each received Throwable is passed to the
 * static InvitationDetailActivity.ignoreUserInfoError, with no activity reference needed.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ErrorToastAction implements Action1 {
  private static final ErrorToastAction instance = new ErrorToastAction();

  private ErrorToastAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    InvitationDetailActivity.ignoreUserInfoError((Throwable) throwable);
  }
}
