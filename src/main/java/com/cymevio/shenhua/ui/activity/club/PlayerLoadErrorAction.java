package com.cymevio.shenhua.ui.activity.club;

final class PlayerLoadErrorAction implements rx.b.b {

    private final PlayerInfoActivity activity;

    private PlayerLoadErrorAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(PlayerInfoActivity activity) {
        return new PlayerLoadErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // A failed follow request goes to onFollowError, and the value must be a Throwable.
        PlayerInfoActivity.onFollowError(activity, (Throwable) throwable);
    }
}
