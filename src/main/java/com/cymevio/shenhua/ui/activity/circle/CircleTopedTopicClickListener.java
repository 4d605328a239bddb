/*
 * Click listener tied to one TopedTopics entry: on each click it passes that entry and the clicked
 * view to CircleFragment.openTopTopic.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

final class CircleTopedTopicClickListener implements View.OnClickListener {
    private final CircleFragment fragment;
    private final CircleHomeEntity.CircleData.TopedTopics topic;

    private CircleTopedTopicClickListener(CircleFragment fragment, CircleHomeEntity.CircleData.TopedTopics topedTopics) {
        this.fragment = fragment;
        this.topic = topedTopics;
    }

    /**
     * The topic is fixed at creation, so one listener is built per topic, and sharing one listener
     * among several views would open the same topic from each of them.
     */
    public static View.OnClickListener create(CircleFragment fragment, CircleHomeEntity.CircleData.TopedTopics topic) {
        return new CircleTopedTopicClickListener(fragment, topic);
    }

    @Override
    public void onClick(View view) {
        this.fragment.openTopTopic(this.topic, view);
    }
}
