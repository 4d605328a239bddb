package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

/**
 * Error callback that passes the Throwable to showError on the held fragment.
 */
final class HistoryErrorAction implements Action1 {
  private final HistoryFragment fragment;

  private HistoryErrorAction(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object error) {
    fragment.showError((Throwable)error);
  }

  public static Action1 create(HistoryFragment fragment) {
    return new HistoryErrorAction(fragment);
  }
}
