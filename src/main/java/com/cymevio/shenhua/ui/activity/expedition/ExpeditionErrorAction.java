/*
 * Rx error callback for the expedition list request; it casts the value to Throwable and passes it
 * to showError on the ExpeditionFragment captured at creation.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import rx.functions.Action1;

final class ExpeditionErrorAction implements Action1 {
    private final ExpeditionFragment fragment;

    private ExpeditionErrorAction(ExpeditionFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ExpeditionFragment fragment) {
        return new ExpeditionErrorAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        fragment.showError((Throwable) throwable);
    }
}
