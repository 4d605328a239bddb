/*
 * Action1 that receives the combined result, casts it to AFCStandingsFragment.StandingsData and
 * hands it to the fragment's showStandings; any other type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.data;

import rx.functions.Action1;

final class AfcStandingsStateAction implements Action1 {
  private final AFCStandingsFragment fragment;

  private AfcStandingsStateAction(AFCStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object data) {
    fragment.showStandings((AFCStandingsFragment.StandingsData) data);
  }

  public static Action1 create(AFCStandingsFragment fragment) {
    return new AfcStandingsStateAction(fragment);
  }
}
