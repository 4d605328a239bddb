package com.cymevio.shenhua.ui.activity.club;

final class PlayerErrorAction implements rx.b.b {

    private final PlayerInfoActivity activity;

    private PlayerErrorAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(PlayerInfoActivity activity) {
        return new PlayerErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // Passes the failure to onResumeError; a value that is not a Throwable throws
        // ClassCastException.
        PlayerInfoActivity.onResumeError(activity, (Throwable) throwable);
    }
}
