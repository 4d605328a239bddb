/*
 * Keeps one shared instance because it holds no state, and passes each error it receives to
 * InvitationDetailAdapter.logError.
 */
package com.cymevio.shenhua.ui.adapter.circle;

final class InvitationDetailErrorAction implements rx.functions.Action1<Throwable> {
  private static final InvitationDetailErrorAction INSTANCE = new InvitationDetailErrorAction();

  private InvitationDetailErrorAction() {
  }

  public static rx.functions.Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override public void call(Throwable throwable) {
    InvitationDetailAdapter.logError(throwable);
  }
}
