package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionPlayerList;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards each value given to call to PlayerInfoActivity.showPlayerInfo. A value that is not a
 * UnionPlayer makes the cast throw ClassCastException.
 */
final class PlayerDetailCallback implements rx.b.b {

    private final PlayerInfoActivity activity;

    private PlayerDetailCallback(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(PlayerInfoActivity activity) {
        return new PlayerDetailCallback(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object player) {
        PlayerInfoActivity.showPlayerInfo(activity, (UnionPlayerList.UnionPlayer) player);
    }
}
