/*
 * Success callback for an unfollow request on PlayerInfoActivity. Each call casts the raw argument
 * to BaseEntity and hands it to onUnfollowResult.
 */
package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.BaseEntity;

final class PlayerDataAction implements rx.functions.Action1 {

    private final PlayerInfoActivity activity;

    private PlayerDataAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PlayerInfoActivity activity) {
        return new PlayerDataAction(activity);
    }

    @Override
    public void call(Object entity) {
        activity.onUnfollowResult((BaseEntity) entity);
    }
}
