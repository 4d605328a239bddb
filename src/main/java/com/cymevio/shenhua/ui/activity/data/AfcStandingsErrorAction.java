/*
 * RxJava error callback that casts the received object to Throwable and passes it to the
 * fragment's showError; create builds one bound to a given fragment.
 */
package com.cymevio.shenhua.ui.activity.data;

import rx.functions.Action1;

final class AfcStandingsErrorAction implements Action1 {
  private final AFCStandingsFragment fragment;

  private AfcStandingsErrorAction(AFCStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    fragment.showError((Throwable) throwable);
  }

  public static Action1 create(AFCStandingsFragment fragment) {
    return new AfcStandingsErrorAction(fragment);
  }
}
