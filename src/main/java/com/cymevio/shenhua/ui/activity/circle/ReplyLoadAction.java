/*
 * Stateless Rx success callback kept as one shared instance. Each emitted item is cast to
 * BaseEntity and passed to the static ReplyFragment.onCheckTokenSuccess.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class ReplyLoadAction implements Action1
{
    private static final ReplyLoadAction INSTANCE = new ReplyLoadAction();

    private ReplyLoadAction()
    {
    }

    public static Action1 create()
    {
        return INSTANCE;
    }

    @Override
    public void call(final Object o)
    {
        ReplyFragment.onCheckTokenSuccess((BaseEntity) o);
    }
}
