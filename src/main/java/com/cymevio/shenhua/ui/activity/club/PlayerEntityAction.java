/*
 * Success callback for a follow request on PlayerInfoActivity. Each call casts the raw argument to
 * BaseEntity and hands it to onFollowResult.
 */
package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.BaseEntity;

final class PlayerEntityAction implements rx.functions.Action1 {

    private final PlayerInfoActivity activity;

    private PlayerEntityAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PlayerInfoActivity activity) {
        return new PlayerEntityAction(activity);
    }

    @Override
    public void call(Object entity) {
        activity.onFollowResult((BaseEntity) entity);
    }
}
