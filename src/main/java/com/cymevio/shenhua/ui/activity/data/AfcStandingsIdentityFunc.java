/*
 * Stateless Func1 shared as a single static instance that maps each value through
 * AFCStandingsFragment.toCalendar and holds no fragment reference.
 */
package com.cymevio.shenhua.ui.activity.data;

import rx.functions.Func1;

final class AfcStandingsIdentityFunc implements Func1 {
  private static final AfcStandingsIdentityFunc INSTANCE = new AfcStandingsIdentityFunc();

  private AfcStandingsIdentityFunc() {}

  @Override
  public Object call(Object value) {
    return AFCStandingsFragment.toCalendar(value);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
