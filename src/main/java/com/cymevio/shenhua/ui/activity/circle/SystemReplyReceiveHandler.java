/*
 * RxJava success callback that passes each SystemNoticeReceiveEntity to
 * SystemReplyFragment.onNoticesLoaded together with the boolean captured at creation.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.circle.SystemNoticeReceiveEntity;

import rx.functions.Action1;

final class SystemReplyReceiveHandler implements Action1 {
    private final SystemReplyFragment fragment;
    private final boolean flag;

    private SystemReplyReceiveHandler(SystemReplyFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static Action1 create(SystemReplyFragment fragment, boolean flag) {
        return new SystemReplyReceiveHandler(fragment, flag);
    }

    /**
     * The flag is passed first and the cast entity second, and an item of another non-null type
     * throws ClassCastException before the fragment is called.
     */
    @Override
    public void call(Object obj) {
        this.fragment.onNoticesLoaded(this.flag, (SystemNoticeReceiveEntity) obj);
    }
}
