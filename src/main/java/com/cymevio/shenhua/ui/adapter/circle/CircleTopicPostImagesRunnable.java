/*
 * Runnable that, when run, calls CircleAdapter.loadSecondImageAlt with the topic, holder, URL
 * array and image list fixed at creation. It matches CircleTopicLoadRunnable field for field but
 * calls loadSecondImageAlt instead of loadSecondImage. Choosing the wrong factory therefore
 * changes which adapter method runs, and nothing reports it.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

import java.util.ArrayList;

final class CircleTopicPostImagesRunnable implements Runnable {
    private final CircleAdapter adapter;
    private final CircleHomeEntity.CircleData.Topics.TopicsData topic;
    private final CircleAdapter.ViewHolder holder;
    private final String[] imageUrls;
    private final ArrayList imageList;

    private CircleTopicPostImagesRunnable(CircleAdapter adapter,
                                           CircleHomeEntity.CircleData.Topics.TopicsData topic,
                                           CircleAdapter.ViewHolder holder,
                                           String[] imageUrls,
                                           ArrayList imageList) {
        this.adapter = adapter;
        this.topic = topic;
        this.holder = holder;
        this.imageUrls = imageUrls;
        this.imageList = imageList;
    }

    /**
     * Builds a new instance on each call; holder and imageList are stored as given, so run sees
     * their state when it runs, not when it was created.
     */
    public static Runnable create(CircleAdapter adapter,
                                   CircleHomeEntity.CircleData.Topics.TopicsData topic,
                                   CircleAdapter.ViewHolder holder,
                                   String[] imageUrls,
                                   ArrayList imageList) {
        return new CircleTopicPostImagesRunnable(adapter, topic, holder, imageUrls, imageList);
    }

    @Override
    public void run() {
        adapter.loadSecondImageAlt(topic, holder, imageUrls, imageList);
    }
}
