/*
 * Adapts an untyped Rx Action1 so that each item a subscription delivers is passed to the
 * ReplyFragment given to create, through its submitComment method.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Success callback. Each item must be a BaseEntity or null, otherwise ClassCastException.
 */
final class ReplySubmitCommentAction implements Action1
{
    private final ReplyFragment fragment;

    private ReplySubmitCommentAction(final ReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(final ReplyFragment fragment)
    {
        return new ReplySubmitCommentAction(fragment);
    }

    @Override
    public void call(final Object o)
    {
        fragment.submitComment((BaseEntity) o);
    }
}
