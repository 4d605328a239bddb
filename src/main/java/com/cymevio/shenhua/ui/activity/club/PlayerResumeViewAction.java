package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

import com.cymevio.shenhua.entity.data.UnionPlayerResumeList;

/**
 * Fills one view with a single player resume entry. create binds the action to a target View, and
 * each call casts its argument to UnionPlayerResume and passes both to the static
 * PlayerInfoActivity.bindResumeItem.
 */
final class PlayerResumeViewAction implements rx.functions.Action1 {

    private final View view;

    private PlayerResumeViewAction(View view) {
        this.view = view;
    }

    public static rx.functions.Action1 create(View view) {
        return new PlayerResumeViewAction(view);
    }

    @Override
    public void call(Object resume) {
        PlayerInfoActivity.bindResumeItem(view, (UnionPlayerResumeList.UnionPlayerResume) resume);
    }
}
