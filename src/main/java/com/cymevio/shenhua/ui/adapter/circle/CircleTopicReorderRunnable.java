/*
 * Runnable that calls CircleAdapter.loadFirstImage with the URL array, topic, holder and image
 * list captured at creation. Its constructor and factory take imageUrls before the topic, unlike
 * the other image runnables in this package, which take the topic first.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

import java.util.ArrayList;

final class CircleTopicReorderRunnable implements Runnable {
    private final CircleAdapter adapter;
    private final String[] imageUrls;
    private final CircleHomeEntity.CircleData.Topics.TopicsData topic;
    private final CircleAdapter.ViewHolder holder;
    private final ArrayList imageList;

    private CircleTopicReorderRunnable(CircleAdapter adapter,
                                        String[] imageUrls,
                                        CircleHomeEntity.CircleData.Topics.TopicsData topic,
                                        CircleAdapter.ViewHolder holder,
                                        ArrayList imageList) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
        this.topic = topic;
        this.holder = holder;
        this.imageList = imageList;
    }

    /**
     * Arguments go in adapter, imageUrls, topic, holder, imageList order. Passing them in the
     * topic-first order used elsewhere fails to compile, because String[] and TopicsData differ,
     * so a mismatch shows up at build time.
     */
    public static Runnable create(CircleAdapter adapter,
                                   String[] imageUrls,
                                   CircleHomeEntity.CircleData.Topics.TopicsData topic,
                                   CircleAdapter.ViewHolder holder,
                                   ArrayList imageList) {
        return new CircleTopicReorderRunnable(adapter, imageUrls, topic, holder, imageList);
    }

    @Override
    public void run() {
        adapter.loadFirstImage(imageUrls, topic, holder, imageList);
    }
}
