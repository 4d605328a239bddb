package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

/**
 * Forwards a click to adapter.onUserClick. The position is the one passed to create and is never
 * updated.
 */
final class AppointTertiaryClick implements View.OnClickListener {
    private final AppointAdapter adapter;
    private final int position;

    private AppointTertiaryClick(AppointAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(AppointAdapter adapter, int position) {
        return new AppointTertiaryClick(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onUserClick(position, v);
    }
}
