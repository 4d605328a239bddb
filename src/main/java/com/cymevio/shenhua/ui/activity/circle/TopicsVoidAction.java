/*
 * RxJava Action1 bound to one topic. Each emitted value is cast to Void, which is normally null,
 * and passed with the captured TopicsData to onVideoPlayClicked, so the topic fixed at creation
 * decides what plays.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

import rx.functions.Action1;

final class TopicsVoidAction implements Action1 {
  private final InvitationDetailActivity activity;
  private final CircleDetailEntity.Data.TopicsData topicsData;

  private TopicsVoidAction(InvitationDetailActivity activity, CircleDetailEntity.Data.TopicsData topicsData) {
    this.activity = activity;
    this.topicsData = topicsData;
  }

  public static Action1 create(InvitationDetailActivity activity, CircleDetailEntity.Data.TopicsData topicsData) {
    return new TopicsVoidAction(activity, topicsData);
  }

  @Override
  public void call(Object aVoid) {
    activity.onVideoPlayClicked(topicsData, (Void) aVoid);
  }
}
