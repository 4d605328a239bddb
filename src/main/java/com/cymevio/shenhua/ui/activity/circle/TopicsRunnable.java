/*
 * Packages a call to loadUserAvatar for one topic as a Runnable, capturing the activity and the
 * TopicsData at creation, so the avatar load can be run later from any code that accepts a
 * Runnable.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

final class TopicsRunnable implements Runnable {
  private final InvitationDetailActivity activity;
  private final CircleDetailEntity.Data.TopicsData topicsData;

  private TopicsRunnable(InvitationDetailActivity activity, CircleDetailEntity.Data.TopicsData topicsData) {
    this.activity = activity;
    this.topicsData = topicsData;
  }

  public static Runnable create(InvitationDetailActivity activity, CircleDetailEntity.Data.TopicsData topicsData) {
    return new TopicsRunnable(activity, topicsData);
  }

  @Override
  public void run() {
    activity.loadUserAvatar(topicsData);
  }
}
