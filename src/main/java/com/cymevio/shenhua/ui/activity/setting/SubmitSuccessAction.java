/*
 * Rx success callback for the feedback request; the Action1 argument is cast to BaseEntity, so the
 * service must emit that type, and AdviceActivity.handleSubmitResult then finishes the screen on
 * errCode 0 or shows the server message.
 */
package com.cymevio.shenhua.ui.activity.setting;

import com.cymevio.shenhua.entity.BaseEntity;

final class SubmitSuccessAction implements rx.functions.Action1 {

    private final AdviceActivity activity;

    private SubmitSuccessAction(AdviceActivity activity) {
        this.activity = activity;
    }


    public static rx.functions.Action1 create(AdviceActivity activity) {
        return new SubmitSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        final BaseEntity entity = (BaseEntity) o;
        activity.handleSubmitResult(entity);
    }
}
