/*
 * Action1 that calls NotificationReplyDetailAdapter.onDeleteConfirmed with the position captured
 * at creation and the emitted value cast to Void.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

final class NotificationReplyDetailDoneAction implements Action1 {
    private final NotificationReplyDetailAdapter adapter;
    private final int position;

    private NotificationReplyDetailDoneAction(NotificationReplyDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static Action1 create(NotificationReplyDetailAdapter adapter, int position) {
        return new NotificationReplyDetailDoneAction(adapter, position);
    }

    @Override
    public void call(Object o) {
        // In practice only null passes the Void cast; any other emitted object throws
        // ClassCastException.
        adapter.onDeleteConfirmed(position, (Void) o);
    }
}
