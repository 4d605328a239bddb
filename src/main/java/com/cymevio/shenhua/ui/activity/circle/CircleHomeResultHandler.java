/*
 * RxJava success callback that delivers each CircleHomeEntity to CircleFragment.onCircleLoaded
 * along with the keyword and flag captured at creation.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.circle.CircleHomeEntity;

import rx.functions.Action1;

final class CircleHomeResultHandler implements Action1 {
    private final CircleFragment fragment;
    private final String keyword;
    private final boolean flag;

    private CircleHomeResultHandler(CircleFragment fragment, String str, boolean flag) {
        this.fragment = fragment;
        this.keyword = str;
        this.flag = flag;
    }

    /**
     * The argument order differs from CircleBooleanMapper.create because keyword comes before flag
     * here, and call passes them on in that same order.
     */
    public static Action1 create(CircleFragment fragment, String keyword, boolean flag) {
        return new CircleHomeResultHandler(fragment, keyword, flag);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onCircleLoaded(this.keyword, this.flag, (CircleHomeEntity) obj);
    }
}
