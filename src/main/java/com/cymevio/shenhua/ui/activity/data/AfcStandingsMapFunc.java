/*
 * Stateless Func1 shared as a single static instance that maps each value through
 * AFCStandingsFragment.toMatch and holds no fragment reference.
 */
package com.cymevio.shenhua.ui.activity.data;

import rx.functions.Func1;

final class AfcStandingsMapFunc implements Func1 {
  private static final AfcStandingsMapFunc INSTANCE = new AfcStandingsMapFunc();

  private AfcStandingsMapFunc() {}

  @Override
  public Object call(Object value) {
    return AFCStandingsFragment.toMatch(value);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
