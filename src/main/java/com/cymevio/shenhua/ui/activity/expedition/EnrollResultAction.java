/*
 * Rx success callback tied to one ExpeditionEnrollResultActivity and one enroll id; it casts each
 * emitted value to ExpeditionEnrollResultEntity and passes it, together with that id, to
 * showResult.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import com.cymevio.shenhua.entity.expedition.ExpeditionEnrollResultEntity;

import rx.functions.Action1;

final class EnrollResultAction implements Action1 {
    private final ExpeditionEnrollResultActivity activity;
    /**
     * The id is fixed at creation, so every result this action delivers is paired with the same
     * id, whatever the entity holds.
     */
    private final String enrollId;

    private EnrollResultAction(ExpeditionEnrollResultActivity activity, String enrollId) {
        this.activity = activity;
        this.enrollId = enrollId;
    }

    public static Action1 create(ExpeditionEnrollResultActivity activity, String enrollId) {
        return new EnrollResultAction(activity, enrollId);
    }

    @Override
    public void call(Object entity) {
        activity.showResult(enrollId, (ExpeditionEnrollResultEntity) entity);
    }
}
