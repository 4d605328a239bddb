/*
 * RxJava success callback that pairs the TopicsData chosen at creation with each BaseEntity
 * response and hands both to CircleFragment.onTokenChecked.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

import rx.functions.Action1;

final class CircleTopicResultHandler implements Action1 {
    private final CircleFragment fragment;
    private final CircleHomeEntity.CircleData.Topics.TopicsData topic;

    private CircleTopicResultHandler(CircleFragment fragment, CircleHomeEntity.CircleData.Topics.TopicsData topicsData) {
        this.fragment = fragment;
        this.topic = topicsData;
    }

    public static Action1 create(CircleFragment fragment, CircleHomeEntity.CircleData.Topics.TopicsData topic) {
        return new CircleTopicResultHandler(fragment, topic);
    }

    /**
     * The topic is carried by the handler rather than by the stream, so the emitted item only
     * needs to be a BaseEntity, and any other non-null type fails the cast.
     */
    @Override
    public void call(Object obj) {
        this.fragment.onTokenChecked(this.topic, (BaseEntity) obj);
    }
}
