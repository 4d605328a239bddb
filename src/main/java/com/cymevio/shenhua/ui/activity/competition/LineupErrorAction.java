/*
 * Adapts LineupFragment's error handler to an RxJava Action1: call casts its argument to Throwable
 * and hands it to showError.
 */
package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

final class LineupErrorAction implements Action1 {
  private final LineupFragment fragment;

  private LineupErrorAction(LineupFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LineupFragment fragment) {
    return new LineupErrorAction(fragment);
  }

  @Override public void call(Object o) {
    fragment.showError((Throwable) o);
  }
}
