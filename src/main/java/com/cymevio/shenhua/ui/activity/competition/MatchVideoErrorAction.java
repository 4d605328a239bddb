package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

/**
 * Error callback that casts the value to Throwable and passes it to showError.
 */
final class MatchVideoErrorAction implements Action1 {
  private final MatchVideoFragment fragment;

  private MatchVideoErrorAction(MatchVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object error) {
    fragment.showError((Throwable)error);
  }

  public static Action1 create(MatchVideoFragment fragment) {
    return new MatchVideoErrorAction(fragment);
  }
}
