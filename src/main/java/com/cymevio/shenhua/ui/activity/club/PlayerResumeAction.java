/*
 * Delivers a loaded player resume to PlayerInfoActivity. Each call casts the raw argument to
 * UnionPlayerResumeList and passes it to onResumeLoaded, and any other type fails the cast.
 */
package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionPlayerResumeList;

final class PlayerResumeAction implements rx.functions.Action1 {

    private final PlayerInfoActivity activity;

    private PlayerResumeAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PlayerInfoActivity activity) {
        return new PlayerResumeAction(activity);
    }

    @Override
    public void call(Object resume) {
        activity.onResumeLoaded((UnionPlayerResumeList) resume);
    }
}
