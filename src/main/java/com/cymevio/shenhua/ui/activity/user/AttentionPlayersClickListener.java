/*
 * Turns clicks into calls on an AttentionPlayersActivity. The of method builds the listener around
 * the activity, and every onClick passes the clicked View to onBackClick unchanged.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

final class AttentionPlayersClickListener implements View.OnClickListener {
    private final AttentionPlayersActivity activity;

    private AttentionPlayersClickListener(AttentionPlayersActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener of(AttentionPlayersActivity activity) {
        return new AttentionPlayersClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
