/*
 * Checked-change listener that forwards each state change of a CompoundButton to
 * PointListAdapter.onSelectionChanged, together with the attention data and view holder captured
 * at creation. The button and its new checked state come from the framework callback.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.widget.CompoundButton;

import com.cymevio.shenhua.entity.user.AttentionEntity;

final class PointListCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final PointListAdapter adapter;
    private final AttentionEntity.Data data;
    private final PointListAdapter.PointListViewHolder holder;

    private PointListCheckedChangeListener(PointListAdapter adapter,
                                            AttentionEntity.Data data,
                                            PointListAdapter.PointListViewHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    public static CompoundButton.OnCheckedChangeListener create(PointListAdapter adapter,
                                                                 AttentionEntity.Data data,
                                                                 PointListAdapter.PointListViewHolder holder) {
        return new PointListCheckedChangeListener(adapter, data, holder);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CompoundButton calls this on user toggles and also when setChecked changes the state in
        // code. Code that sets the checked state while this listener is attached therefore also
        // reaches onSelectionChanged.
        adapter.onSelectionChanged(data, holder, buttonView, isChecked);
    }
}
