/*
 * RxJava Action1 that casts each emitted object to UnionPlayerList.UnionPlayer and passes it to
 * showPlayerInfo of the activity given to create. An item of any other type makes the cast throw
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionPlayerList;


final class PlayerDetailCallback implements rx.functions.Action1 {

    private final PlayerInfoActivity activity;

    private PlayerDetailCallback(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PlayerInfoActivity activity) {
        return new PlayerDetailCallback(activity);
    }

    @Override
    public void call(Object player) {
        activity.showPlayerInfo((UnionPlayerList.UnionPlayer) player);
    }
}
