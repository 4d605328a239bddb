/*
 * Rx action that passes a topic and its list position, both captured at creation, to the adapter's
 * onTopicDeleteClick each time it fires.
 */
package com.cymevio.shenhua.ui.adapter.user;

import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;

import rx.functions.Action1;

final class UserCenterTopicAction implements Action1 {
  private final UserCenterRecyclerAdapter adapter;
  private final CircleHomeLoadEntity.Data.TopicsData topics;
  private final int position;

  private UserCenterTopicAction(UserCenterRecyclerAdapter adapter, CircleHomeLoadEntity.Data.TopicsData topics, int position) {
    this.adapter = adapter;
    this.topics = topics;
    this.position = position;
  }

  public static Action1 create(UserCenterRecyclerAdapter adapter, CircleHomeLoadEntity.Data.TopicsData topics, int position) {
    return new UserCenterTopicAction(adapter, topics, position);
  }

  /**
   * The position is not looked up again when the action fires, so it stays the index the topic had
   * at creation; any non-null value that is not a Void fails the cast.
   */
  @Override public void call(Object value) {
    adapter.onTopicDeleteClick(topics, position, (Void) value);
  }
}
