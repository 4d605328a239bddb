package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionPlayerList;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards each value given to call to PlayerInfoActivity.selectPlayer. A value that is not a
 * UnionPlayer makes the cast throw ClassCastException.
 */
final class PlayerStatsCallback implements rx.b.b {

    private final PlayerInfoActivity activity;

    private PlayerStatsCallback(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(PlayerInfoActivity activity) {
        return new PlayerStatsCallback(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object player) {
        PlayerInfoActivity.selectPlayer(activity, (UnionPlayerList.UnionPlayer) player);
    }
}
