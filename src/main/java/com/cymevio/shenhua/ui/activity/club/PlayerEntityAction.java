package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.BaseEntity;

final class PlayerEntityAction implements rx.b.b {

    private final PlayerInfoActivity activity;

    private PlayerEntityAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(PlayerInfoActivity activity) {
        return new PlayerEntityAction(activity);
    }

    @Override
    public void call(Object entity) {
        // Handles a follow response; the value must be a BaseEntity, or ClassCastException is
        // thrown.
        PlayerInfoActivity.onFollowResult(activity, (BaseEntity) entity);
    }
}
