package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class InvitationVoidRefreshHandler implements Action1 {
    private final InvitationDetailActivity activity;

    private InvitationVoidRefreshHandler(InvitationDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(InvitationDetailActivity activity) {
        return new InvitationVoidRefreshHandler(activity);
    }

    @Override
    public void call(Object obj) {
        // Each emission calls onCollectClicked. Because of the Void cast, any non-null item
        // throws ClassCastException.
        this.activity.onCollectClicked((Void) obj);
    }
}
