/*
 * Click listener that toggles the follow state of one player. create stores both the
 * PlayerInfoActivity and the UnionPlayer, and onClick calls toggleFollow with that player and the
 * clicked view.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

import com.cymevio.shenhua.entity.data.UnionPlayerList;

final class PlayerInfoClickListener implements View.OnClickListener {

    private final PlayerInfoActivity activity;
    /**
     * The player is captured at creation, so each click acts on the same UnionPlayer object.
     */
    private final UnionPlayerList.UnionPlayer player;

    private PlayerInfoClickListener(PlayerInfoActivity activity, UnionPlayerList.UnionPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public static View.OnClickListener create(PlayerInfoActivity activity, UnionPlayerList.UnionPlayer player) {
        return new PlayerInfoClickListener(activity, player);
    }

    @Override
    public void onClick(View view) {
        activity.toggleFollow(player, view);
    }
}
