package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

/**
 * Shared stateless callback that passes each emitted Void to ignoreSingleImageRowClick.
 */
final class EmptyVoidAction implements Action1 {
    private static final EmptyVoidAction instance = new EmptyVoidAction();

    private EmptyVoidAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object v) {
        CircleAdapter.ignoreSingleImageRowClick((Void) v);
    }
}
