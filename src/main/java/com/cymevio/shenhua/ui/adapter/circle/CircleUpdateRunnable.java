/*
 * Defers a call to CircleAdapter.loadFirstImageLast. The adapter, image array, topic, holder and
 * list are captured at creation and passed unchanged when run is called. The call therefore uses
 * the topic given at creation, not whatever the holder shows at that time.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

import java.util.ArrayList;

final class CircleUpdateRunnable implements Runnable {
  private final CircleAdapter adapter;
  private final String[] images;
  private final CircleHomeEntity.CircleData.Topics.TopicsData topic;
  private final CircleAdapter.ViewHolder holder;
  private final ArrayList list;

  private CircleUpdateRunnable(CircleAdapter adapter, String[] images, CircleHomeEntity.CircleData.Topics.TopicsData topic,
      CircleAdapter.ViewHolder holder, ArrayList list) {
    this.adapter = adapter;
    this.images = images;
    this.topic = topic;
    this.holder = holder;
    this.list = list;
  }

  public static Runnable create(CircleAdapter adapter, String[] images, CircleHomeEntity.CircleData.Topics.TopicsData topic,
      CircleAdapter.ViewHolder holder, ArrayList list) {
    return new CircleUpdateRunnable(adapter, images, topic, holder, list);
  }

  /**
   * Nothing here picks a thread, so this runs on whichever thread executes the Runnable.
   */
  @Override public void run() {
    adapter.loadFirstImageLast(images, topic, holder, list);
  }
}
