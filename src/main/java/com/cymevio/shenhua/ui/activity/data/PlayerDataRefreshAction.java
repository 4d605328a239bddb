/*
 * Action1 that casts each emitted value to UnionPlayerDataList and passes it to onRankLoaded, a
 * different fragment handler from the one PlayerDataAction calls.
 */
package com.cymevio.shenhua.ui.activity.data;

import com.cymevio.shenhua.entity.data.UnionPlayerDataList;

import rx.functions.Action1;

final class PlayerDataRefreshAction implements Action1 {
  private final PlayerBaseFragment fragment;

  private PlayerDataRefreshAction(PlayerBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object dataList) {
    fragment.onRankLoaded((UnionPlayerDataList) dataList);
  }

  public static Action1 create(PlayerBaseFragment fragment) {
    return new PlayerDataRefreshAction(fragment);
  }
}
