/*
 * Defers a coach avatar load for one row. create stores the MemberAdapter, the row position and
 * the target ImageView, and run calls loadCoachAvatar with them.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.widget.ImageView;

final class MemberRefreshRunnable implements Runnable {

    private final MemberAdapter adapter;
    private final int position;
    private final ImageView imageView;

    private MemberRefreshRunnable(MemberAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    public static Runnable create(MemberAdapter adapter, int position, ImageView imageView) {
        return new MemberRefreshRunnable(adapter, position, imageView);
    }

    @Override
    public void run() {
        // Nothing is loaded at construction; the adapter call runs each time this Runnable is
        // executed, with the same three stored values.
        adapter.loadCoachAvatar(position, imageView);
    }
}
