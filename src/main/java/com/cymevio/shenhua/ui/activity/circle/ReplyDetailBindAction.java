/*
 * Rx success callback that carries a ReplyDetailEntity fixed at creation. Each emitted item is
 * cast to BaseEntity and passed, together with that entity, to the handler's handleAuthorResult.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.ReplyDetailEntity;

import rx.functions.Action1;

final class ReplyDetailBindAction implements Action1
{
    private final AuthorAvatarClickListener handler;
    /**
     * It is captured in create, so each entity needs its own instance.
     */
    private final ReplyDetailEntity entity;

    private ReplyDetailBindAction(final AuthorAvatarClickListener handler, final ReplyDetailEntity entity)
    {
        this.handler = handler;
        this.entity = entity;
    }

    public static Action1 create(final AuthorAvatarClickListener handler, final ReplyDetailEntity entity)
    {
        return new ReplyDetailBindAction(handler, entity);
    }

    @Override
    public void call(final Object o)
    {
        handler.handleAuthorResult(entity, (BaseEntity) o);
    }
}
