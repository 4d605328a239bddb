/*
 * Fills one view with a single coach resume entry. create binds the action to a target View rather
 * than to an activity, and each call casts its argument to UnionCoachResume and passes both to the
 * static CoachInfoActivity.fillResumeItem.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

import com.cymevio.shenhua.entity.data.UnionCoachResumeList;

final class CoachResumeViewAction implements rx.functions.Action1 {

    private final View view;

    private CoachResumeViewAction(View view) {
        this.view = view;
    }

    public static rx.functions.Action1 create(View view) {
        return new CoachResumeViewAction(view);
    }

    @Override
    public void call(Object resume) {
        CoachInfoActivity.fillResumeItem(view, (UnionCoachResumeList.UnionCoachResume) resume);
    }
}
