/*
 * Rx action that passes the topic captured at creation to the adapter's onTopicClick each time it
 * fires.
 */
package com.cymevio.shenhua.ui.adapter.user;

import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;

import rx.functions.Action1;

final class UserCenterTopicClickAction implements Action1 {
  private final UserCenterRecyclerAdapter adapter;
  private final CircleHomeLoadEntity.Data.TopicsData topics;

  private UserCenterTopicClickAction(UserCenterRecyclerAdapter adapter, CircleHomeLoadEntity.Data.TopicsData topics) {
    this.adapter = adapter;
    this.topics = topics;
  }

  public static Action1 create(UserCenterRecyclerAdapter adapter, CircleHomeLoadEntity.Data.TopicsData topics) {
    return new UserCenterTopicClickAction(adapter, topics);
  }

  /**
   * The same topic instance is sent on every call, and any non-null value that is not a Void
   * throws a ClassCastException.
   */
  @Override public void call(Object value) {
    adapter.onTopicClick(topics, (Void) value);
  }
}
