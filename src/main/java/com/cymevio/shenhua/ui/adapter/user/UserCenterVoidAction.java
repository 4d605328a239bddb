/*
 * Turns an untyped RxJava Action1 callback into a call to the adapter's mall-click handler,
 * casting each emitted value to Void before passing it to onMallClick.
 */
package com.cymevio.shenhua.ui.adapter.user;

import rx.functions.Action1;

final class UserCenterVoidAction implements Action1 {
    private final UserCenterRecyclerAdapter adapter;

    private UserCenterVoidAction(UserCenterRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public static Action1 create(UserCenterRecyclerAdapter adapter) {
        return new UserCenterVoidAction(adapter);
    }

    @Override
    public void call(Object value) {
        adapter.onMallClick((Void) value);
    }

}
