/*
 * Error callback for a follow request. Each call passes the stored PlayerInfoActivity and the
 * Throwable to the static PlayerInfoActivity.onFollowError.
 */
package com.cymevio.shenhua.ui.activity.club;

final class PlayerLoadErrorAction implements rx.functions.Action1 {

    private final PlayerInfoActivity activity;

    private PlayerLoadErrorAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PlayerInfoActivity activity) {
        return new PlayerLoadErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        PlayerInfoActivity.onFollowError(activity, (Throwable) throwable);
    }
}
