/*
 * RxJava Action1 that casts the emitted object to UnionPlayerList and hands it to
 * onFollowedPlayersLoaded of the activity given to create. Any other type throws
 * ClassCastException at the cast.
 */
package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionPlayerList;


final class PlayerListCallback implements rx.functions.Action1 {

    private final PlayerInfoActivity activity;

    private PlayerListCallback(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PlayerInfoActivity activity) {
        return new PlayerListCallback(activity);
    }

    @Override
    public void call(Object list) {
        activity.onFollowedPlayersLoaded((UnionPlayerList) list);
    }
}
