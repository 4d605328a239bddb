/*
 * RxJava callback that calls InvitationDetailActivity.onSendClicked for each payload-less
 * emission, and because the item is cast to Void only null items get through.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class InvitationVoidResultHandler implements Action1 {
    private final InvitationDetailActivity activity;

    private InvitationVoidResultHandler(InvitationDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(InvitationDetailActivity activity) {
        return new InvitationVoidResultHandler(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onSendClicked((Void) obj);
    }
}
