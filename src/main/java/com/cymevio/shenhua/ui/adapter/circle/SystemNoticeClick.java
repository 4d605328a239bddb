/*
 * Click listener that calls SystemNoticeAdapter.onItemClicked with the position captured at
 * creation and the tapped view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class SystemNoticeClick implements View.OnClickListener {
    private final SystemNoticeAdapter adapter;
    private final int position;

    private SystemNoticeClick(SystemNoticeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SystemNoticeAdapter adapter, int position) {
        return new SystemNoticeClick(adapter, position);
    }

    @Override
    public void onClick(View v) {
        // The position is final, so it is the value given to create, not one looked up at click
        // time.
        adapter.onItemClicked(position, v);
    }
}
