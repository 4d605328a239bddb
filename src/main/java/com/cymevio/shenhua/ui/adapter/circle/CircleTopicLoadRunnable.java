/*
 * Runnable that defers a call to CircleAdapter.loadSecondImage, carrying the topic, view holder,
 * URL array and image list captured at creation. Nothing happens until run is called, and each run
 * repeats the same call with the same references.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

import java.util.ArrayList;

final class CircleTopicLoadRunnable implements Runnable {
    private final CircleAdapter adapter;
    private final CircleHomeEntity.CircleData.Topics.TopicsData topic;
    private final CircleAdapter.ViewHolder holder;
    private final String[] imageUrls;
    /**
     * Raw ArrayList stored by reference next to imageUrls, so changes made to it elsewhere before
     * run are seen by loadSecondImage.
     */
    private final ArrayList imageList;

    private CircleTopicLoadRunnable(CircleAdapter adapter,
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

    public static Runnable create(CircleAdapter adapter,
                                   CircleHomeEntity.CircleData.Topics.TopicsData topic,
                                   CircleAdapter.ViewHolder holder,
                                   String[] imageUrls,
                                   ArrayList imageList) {
        return new CircleTopicLoadRunnable(adapter, topic, holder, imageUrls, imageList);
    }

    @Override
    public void run() {
        // The arguments go in topic, holder, urls, list order, which differs from the urls-first
        // order of loadFirstImage.
        adapter.loadSecondImage(topic, holder, imageUrls, imageList);
    }
}
