/*
 * Maps each Boolean emitted in an RxJava chain to whatever CircleFragment.buildCircleRequest
 * returns, passing along the flag and keyword fixed at creation.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Func1;

final class CircleBooleanMapper implements Func1 {
    private final CircleFragment fragment;
    private final boolean flag;
    private final String keyword;

    private CircleBooleanMapper(CircleFragment fragment, boolean flag, String str) {
        this.fragment = fragment;
        this.flag = flag;
        this.keyword = str;
    }

    public static Func1 create(CircleFragment fragment, boolean flag, String keyword) {
        return new CircleBooleanMapper(fragment, flag, keyword);
    }

    @Override
    public Object call(Object obj) {
        // An item of another non-null type throws ClassCastException before buildCircleRequest
        // runs, and every item is paired with the same flag and keyword.
        return this.fragment.buildCircleRequest(this.flag, this.keyword, (Boolean) obj);
    }
}
