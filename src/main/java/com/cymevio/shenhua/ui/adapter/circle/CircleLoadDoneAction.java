/*
 * Shared stateless Action1 that hands each emitted value to
 * CircleAdapter.ignoreSingleImageRowClick.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

final class CircleLoadDoneAction implements Action1 {
    private static final CircleLoadDoneAction instance = new CircleLoadDoneAction();

    private CircleLoadDoneAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // In practice only null passes this cast, since Void has no public instances; any other
        // value throws ClassCastException.
        CircleAdapter.ignoreSingleImageRowClick((Void) o);
    }
}
