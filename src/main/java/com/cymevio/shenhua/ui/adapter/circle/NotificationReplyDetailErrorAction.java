/*
 * Shared stateless Action1 that casts each emitted value to Throwable and passes it to the static
 * NotificationReplyDetailAdapter.handleError.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

final class NotificationReplyDetailErrorAction implements Action1 {
    private static final NotificationReplyDetailErrorAction instance = new NotificationReplyDetailErrorAction();

    private NotificationReplyDetailErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // A value that is not a Throwable throws ClassCastException; null is passed through.
        NotificationReplyDetailAdapter.handleError((Throwable) o);
    }
}
