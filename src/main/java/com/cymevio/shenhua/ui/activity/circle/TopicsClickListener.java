/*
 * Click listener tied to one topic. It captures the activity and a TopicsData when created, and on
 * each click hands that topic and the clicked view to onAuthorNameClick, so each row needs its own
 * instance.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

final class TopicsClickListener implements View.OnClickListener {
  private final InvitationDetailActivity activity;
  private final CircleDetailEntity.Data.TopicsData topicsData;

  private TopicsClickListener(InvitationDetailActivity activity, CircleDetailEntity.Data.TopicsData topicsData) {
    this.activity = activity;
    this.topicsData = topicsData;
  }

  public static View.OnClickListener create(InvitationDetailActivity activity,
      CircleDetailEntity.Data.TopicsData topicsData) {
    return new TopicsClickListener(activity, topicsData);
  }

  @Override
  public void onClick(View view) {
    activity.onAuthorNameClick(topicsData, view);
  }
}
