/*
 * Rx callback tied to one adapter and one topic that, for each emitted value, calls
 * adapter.playVideo with that topic.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

import rx.functions.Action1;

final class TopicUpdateAction implements Action1 {
    private final CircleAdapter adapter;
    private final CircleHomeEntity.CircleData.Topics.TopicsData data;

    private TopicUpdateAction(CircleAdapter adapter, CircleHomeEntity.CircleData.Topics.TopicsData data) {
        this.adapter = adapter;
        this.data = data;
    }

    public static Action1 create(CircleAdapter adapter, CircleHomeEntity.CircleData.Topics.TopicsData data) {
        return new TopicUpdateAction(adapter, data);
    }

    @Override
    public void call(Object value) {
        // Void has no instances, so the value is normally null; a non-null value of any other type
        // makes this cast throw ClassCastException.
        adapter.playVideo(data, (Void) value);
    }
}
