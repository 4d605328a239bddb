package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionPlayerResumeList;

final class PlayerResumeAction implements rx.b.b {

    private final PlayerInfoActivity activity;

    private PlayerResumeAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(PlayerInfoActivity activity) {
        return new PlayerResumeAction(activity);
    }

    @Override
    public void call(Object resume) {
        // The value must be a UnionPlayerResumeList; any other type throws ClassCastException
        // here.
        PlayerInfoActivity.onResumeLoaded(activity, (UnionPlayerResumeList) resume);
    }
}
