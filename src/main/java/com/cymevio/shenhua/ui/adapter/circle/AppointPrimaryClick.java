/*
 * Click listener that forwards a tap to AppointAdapter.onReplyButtonClick, passing the adapter
 * position captured at creation and the clicked view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class AppointPrimaryClick implements View.OnClickListener {
    private final AppointAdapter adapter;
    /**
     * The position is final, so every click reports the value given to create.
     */
    private final int position;

    private AppointPrimaryClick(AppointAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(AppointAdapter adapter, int position) {
        return new AppointPrimaryClick(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onReplyButtonClick(position, v);
    }
}
