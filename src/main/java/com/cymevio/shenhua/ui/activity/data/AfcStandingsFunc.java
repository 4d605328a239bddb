/*
 * Stateless Func1 shared through one static instance; it maps each value through
 * AFCStandingsFragment.toTable and holds no fragment reference.
 */
package com.cymevio.shenhua.ui.activity.data;

import rx.functions.Func1;

final class AfcStandingsFunc implements Func1 {
  private static final AfcStandingsFunc INSTANCE = new AfcStandingsFunc();

  private AfcStandingsFunc() {}

  @Override
  public Object call(Object value) {
    return AFCStandingsFragment.toTable(value);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
