/*
 * RxJava error callback that casts the object to Throwable and forwards it to the fragment's
 * showError; create binds a new instance to one fragment.
 */
package com.cymevio.shenhua.ui.activity.data;

import rx.functions.Action1;

final class CslStandingsErrorAction implements Action1 {
  private final CSLStandingsFragment fragment;

  private CslStandingsErrorAction(CSLStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    fragment.showError((Throwable) throwable);
  }

  public static Action1 create(CSLStandingsFragment fragment) {
    return new CslStandingsErrorAction(fragment);
  }
}
