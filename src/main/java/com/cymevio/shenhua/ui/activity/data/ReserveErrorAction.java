/*
 * Error callback that casts the received object to Throwable and hands it to the fragment's
 * onStandingsError; create binds one instance to a fragment.
 */
package com.cymevio.shenhua.ui.activity.data;

import rx.functions.Action1;

final class ReserveErrorAction implements Action1 {
  private final ReserveStandingsFragment fragment;

  private ReserveErrorAction(ReserveStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    fragment.onStandingsError((Throwable) throwable);
  }

  public static Action1 create(ReserveStandingsFragment fragment) {
    return new ReserveErrorAction(fragment);
  }
}
