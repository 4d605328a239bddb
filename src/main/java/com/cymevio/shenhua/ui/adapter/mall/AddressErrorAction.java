/*
 * Stateless Rx error action; its one shared instance hands every Throwable it receives to
 * AddressListAdapter.handleError.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import rx.functions.Action1;

final class AddressErrorAction implements Action1<Throwable> {
    private static final AddressErrorAction INSTANCE = new AddressErrorAction();

    private AddressErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        AddressListAdapter.handleError(throwable);
    }
}
