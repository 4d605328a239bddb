/*
 * Deferred unit of work that, when run, calls adapter.loadFirstImageLast with the string array,
 * topic, view holder and list that were given to create.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

import java.util.ArrayList;

final class TopicPostTask implements Runnable {
    private final CircleAdapter adapter;
    /**
     * These fields hold references, not copies, so any change made to the array, list or holder
     * between create and run is what loadFirstImageLast sees.
     */
    private final String[] strings;
    private final CircleHomeEntity.CircleData.Topics.TopicsData data;
    private final CircleAdapter.ViewHolder holder;
    private final ArrayList list;

    private TopicPostTask(CircleAdapter adapter, String[] strings, CircleHomeEntity.CircleData.Topics.TopicsData data, CircleAdapter.ViewHolder holder, ArrayList list) {
        this.adapter = adapter;
        this.strings = strings;
        this.data = data;
        this.holder = holder;
        this.list = list;
    }

    public static Runnable create(CircleAdapter adapter, String[] strings, CircleHomeEntity.CircleData.Topics.TopicsData data, CircleAdapter.ViewHolder holder, ArrayList list) {
        return new TopicPostTask(adapter, strings, data, holder, list);
    }

    /**
     * Nothing here switches threads; the call runs on whichever thread executes this task.
     */
    @Override
    public void run() {
        adapter.loadFirstImageLast(strings, data, holder, list);
    }
}
