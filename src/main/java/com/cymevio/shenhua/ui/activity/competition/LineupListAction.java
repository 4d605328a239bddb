/*
 * RxJava success callback that casts each emitted value to UnionLineupList and passes it to
 * callShowLineup on the LineupFragment captured by create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.data.UnionLineupList;

import rx.functions.Action1;

final class LineupListAction implements Action1 {
  private final LineupFragment fragment;

  private LineupListAction(LineupFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object result) {
    fragment.callShowLineup((UnionLineupList)result);
  }

  public static Action1 create(LineupFragment fragment) {
    return new LineupListAction(fragment);
  }
}
