/*
 * Shared stateless Action1 that hands each emitted value to
 * CircleAdapter.ignoreThreeImageRowFirstClick.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

final class CircleReorderDoneAction implements Action1 {
    private static final CircleReorderDoneAction instance = new CircleReorderDoneAction();

    private CircleReorderDoneAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // In practice only null passes the Void cast; any other emitted object throws
        // ClassCastException.
        CircleAdapter.ignoreThreeImageRowFirstClick((Void) o);
    }
}
