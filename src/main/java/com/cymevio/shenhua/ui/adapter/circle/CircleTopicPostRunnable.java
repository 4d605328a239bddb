/*
 * Runnable that calls CircleAdapter.loadUserAvatar with the topic and view holder captured at
 * creation; unlike the image runnables it carries no URL array or image list.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

final class CircleTopicPostRunnable implements Runnable {
    private final CircleAdapter adapter;
    private final CircleHomeEntity.CircleData.Topics.TopicsData topic;
    /**
     * Both references are stored unchanged and passed on as they are when run is called, so a null
     * given to create reaches loadUserAvatar as null.
     */
    private final CircleAdapter.ViewHolder holder;

    private CircleTopicPostRunnable(CircleAdapter adapter,
                                     CircleHomeEntity.CircleData.Topics.TopicsData topic,
                                     CircleAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.topic = topic;
        this.holder = holder;
    }

    public static Runnable create(CircleAdapter adapter,
                                   CircleHomeEntity.CircleData.Topics.TopicsData topic,
                                   CircleAdapter.ViewHolder holder) {
        return new CircleTopicPostRunnable(adapter, topic, holder);
    }

    @Override
    public void run() {
        adapter.loadUserAvatar(topic, holder);
    }
}
