/*
 * Wraps one InvitationDetailActivity$6 owner as a plain Action1 for error subscriptions. The
 * private constructor leaves create as the only factory, and the callback keeps no state beyond
 * the owner.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

/**
 * Sends stream errors back to the owning InvitationDetailActivity$6 through showNetworkError.
 */
final class InvitationDetailAnonErrorCallback implements Action1 {
    private final InvitationDetailActivity$6 owner;

    private InvitationDetailAnonErrorCallback(InvitationDetailActivity$6 owner) {
        this.owner = owner;
    }

    public static Action1 create(InvitationDetailActivity$6 owner) {
        return new InvitationDetailAnonErrorCallback(owner);
    }

    @Override
    public void call(Object obj) {
        // Anything other than a Throwable or null throws ClassCastException at this cast.
        this.owner.showNetworkError((Throwable) obj);
    }
}
