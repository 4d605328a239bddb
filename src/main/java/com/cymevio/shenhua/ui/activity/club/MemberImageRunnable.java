/*
 * Defers a player avatar load for one row. create stores the MemberAdapter, the row position and
 * the target ImageView, and run calls loadPlayerAvatar with them.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.widget.ImageView;

final class MemberImageRunnable implements Runnable {

    private final MemberAdapter adapter;
    private final int position;
    private final ImageView imageView;

    private MemberImageRunnable(MemberAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    public static Runnable create(MemberAdapter adapter, int position, ImageView imageView) {
        return new MemberImageRunnable(adapter, position, imageView);
    }

    @Override
    public void run() {
        // The load happens only when the Runnable is executed, not when it is created, so the
        // stored ImageView is the one filled at that later time.
        adapter.loadPlayerAvatar(position, imageView);
    }
}
