/*
 * Shares one instance that passes each Throwable from an Rx stream to the static ignoreError of
 * InvitationDetailActivity$6$1.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class InvitationDetailCommentErrorLogger implements Action1 {
    /**
     * Built eagerly when the class loads; it has no fields, so every subscriber can share it.
     */
    private static final InvitationDetailCommentErrorLogger instance = new InvitationDetailCommentErrorLogger();

    private InvitationDetailCommentErrorLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        InvitationDetailActivity$6$1.ignoreError((Throwable) obj);
    }
}
