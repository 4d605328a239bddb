package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionCoachResumeList;

final class CoachResumeAction implements rx.b.b {

    private final CoachInfoActivity activity;

    private CoachResumeAction(CoachInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(CoachInfoActivity activity) {
        return new CoachResumeAction(activity);
    }

    @Override
    public void call(Object resume) {
        // The value must be a UnionCoachResumeList; any other type throws ClassCastException.
        CoachInfoActivity.showResume(activity, (UnionCoachResumeList) resume);
    }
}
