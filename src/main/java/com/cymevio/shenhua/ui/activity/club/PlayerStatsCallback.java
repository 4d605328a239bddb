/*
 * RxJava Action1 that casts each emitted object to UnionPlayerList.UnionPlayer and hands it to
 * selectPlayer of the activity given to create. Any other type throws ClassCastException at the
 * cast.
 */
package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionPlayerList;


final class PlayerStatsCallback implements rx.functions.Action1 {

    private final PlayerInfoActivity activity;

    private PlayerStatsCallback(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PlayerInfoActivity activity) {
        return new PlayerStatsCallback(activity);
    }

    @Override
    public void call(Object player) {
        activity.selectPlayer((UnionPlayerList.UnionPlayer) player);
    }
}
