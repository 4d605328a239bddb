package com.cymevio.shenhua.ui.activity.club;

final class PlayerFailureAction implements rx.b.b {

    private final PlayerInfoActivity activity;

    private PlayerFailureAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(PlayerInfoActivity activity) {
        return new PlayerFailureAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // A failed unfollow request goes to onUnfollowError, and the value must be a Throwable.
        PlayerInfoActivity.onUnfollowError(activity, (Throwable) throwable);
    }
}
