/*
 * Click listener storing one adapter and one topic when made; on every click it calls
 * adapter.onUserNameClicked with that stored topic and the clicked view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

final class TopicShareClickListener implements View.OnClickListener {
    private final CircleAdapter adapter;
    private final CircleHomeEntity.CircleData.Topics.TopicsData data;

    private TopicShareClickListener(CircleAdapter adapter, CircleHomeEntity.CircleData.Topics.TopicsData data) {
        this.adapter = adapter;
        this.data = data;
    }

    /**
     * Each call yields a fresh instance whose stored topic cannot be replaced later, so rebinding
     * needs a new listener.
     */
    public static View.OnClickListener create(CircleAdapter adapter, CircleHomeEntity.CircleData.Topics.TopicsData data) {
        return new TopicShareClickListener(adapter, data);
    }

    @Override
    public void onClick(View view) {
        adapter.onUserNameClicked(data, view);
    }
}
