/*
 * Success callback for an RxJava subscription: each emitted value is cast to UnionPlayerDataList
 * and handed to the fragment's onRankSuccess.
 */
package com.cymevio.shenhua.ui.activity.data;

import com.cymevio.shenhua.entity.data.UnionPlayerDataList;

import rx.functions.Action1;

final class PlayerDataAction implements Action1 {
  private final PlayerBaseFragment fragment;

  private PlayerDataAction(PlayerBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object dataList) {
    fragment.onRankSuccess((UnionPlayerDataList) dataList);
  }

  public static Action1 create(PlayerBaseFragment fragment) {
    return new PlayerDataAction(fragment);
  }
}
