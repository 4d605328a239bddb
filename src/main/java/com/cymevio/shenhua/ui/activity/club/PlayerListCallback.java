package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionPlayerList;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards each value given to call to PlayerInfoActivity.onFollowedPlayersLoaded. A value that is
 * not a UnionPlayerList makes the cast throw.
 */
final class PlayerListCallback implements rx.b.b {

    private final PlayerInfoActivity activity;

    private PlayerListCallback(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(PlayerInfoActivity activity) {
        return new PlayerListCallback(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object list) {
        PlayerInfoActivity.onFollowedPlayersLoaded(activity, (UnionPlayerList) list);
    }
}
