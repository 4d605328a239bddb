/*
 * Receives a loaded coach resume from an RxJava stream for CoachInfoActivity. Each call casts the
 * raw argument to UnionCoachResumeList and hands it to showResume, and a value of any other type
 * fails the cast.
 */
package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionCoachResumeList;

final class CoachResumeAction implements rx.functions.Action1 {

    private final CoachInfoActivity activity;

    private CoachResumeAction(CoachInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(CoachInfoActivity activity) {
        return new CoachResumeAction(activity);
    }

    @Override
    public void call(Object resume) {
        activity.showResume((UnionCoachResumeList) resume);
    }
}
