/*
 * Error callback for an unfollow request. Each call passes the stored PlayerInfoActivity and the
 * Throwable to the static PlayerInfoActivity.onUnfollowError.
 */
package com.cymevio.shenhua.ui.activity.club;

final class PlayerFailureAction implements rx.functions.Action1 {

    private final PlayerInfoActivity activity;

    private PlayerFailureAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PlayerInfoActivity activity) {
        return new PlayerFailureAction(activity);
    }

    @Override
    public void call(Object throwable) {
        PlayerInfoActivity.onUnfollowError(activity, (Throwable) throwable);
    }
}
