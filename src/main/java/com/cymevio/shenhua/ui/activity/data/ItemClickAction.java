/*
 * Adapts the schedule adapter's item-click callback to the fragment: each selected position is
 * passed unchanged to openCompetition, and instances come only from the static create factory.
 */
package com.cymevio.shenhua.ui.activity.data;

import com.cymevio.shenhua.ui.adapter.data.ScheduleAdapter;

/**
 * 赛程列表条目点击事件.
 */
final class ItemClickAction implements ScheduleAdapter.OnItemClickListener {

    private final ScheduleBaseFragment fragment;

    private ItemClickAction(ScheduleBaseFragment fragment) {
        this.fragment = fragment;
    }

    public static ScheduleAdapter.OnItemClickListener create(ScheduleBaseFragment fragment) {
        return new ItemClickAction(fragment);
    }

    @Override
    public void onItemSelected(int position) {
        fragment.openCompetition(position);
    }
}
