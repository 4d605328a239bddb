/*
 * RxJava callback that casts each emitted item to MessageEntity and passes it to updateRedDot on
 * the CircleFragment bound when create was called.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.MessageEntity;

import rx.functions.Action1;

final class CircleMessageHandler implements Action1 {
    private final CircleFragment fragment;

    private CircleMessageHandler(CircleFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CircleFragment fragment) {
        return new CircleMessageHandler(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.updateRedDot((MessageEntity) obj);
    }
}
