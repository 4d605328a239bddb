/*
 * Shared stateless Action1 that hands each emitted value to
 * CircleAdapter.ignoreThreeImageRowThirdClick.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

final class CircleRefreshDoneAction implements Action1 {
    /**
     * Created when the class is initialized, so getInstance always returns this same object.
     */
    private static final CircleRefreshDoneAction instance = new CircleRefreshDoneAction();

    private CircleRefreshDoneAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        CircleAdapter.ignoreThreeImageRowThirdClick((Void) o);
    }
}
