/*
 * Stateless error callback shared as a single instance; each received Throwable is passed to the
 * static InvitationDetailActivity.ignoreDefaultError, with no activity reference needed.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class GenericErrorAction implements Action1 {
  private static final GenericErrorAction instance = new GenericErrorAction();

  private GenericErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    InvitationDetailActivity.ignoreDefaultError((Throwable) throwable);
  }
}
