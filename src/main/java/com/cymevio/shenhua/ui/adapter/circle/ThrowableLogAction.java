package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

/**
 * Shared stateless error callback that passes each Throwable to ignoreImageListError.
 */
final class ThrowableLogAction implements Action1 {
    private static final ThrowableLogAction instance = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object exception) {
        CircleAdapter.ignoreImageListError((Throwable) exception);
    }
}
