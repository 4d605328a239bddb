/*
 * Captures one topic at creation and, for each BaseEntity an Rx stream emits, calls the activity's
 * openUserCenter with that topic and the entity.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

import rx.functions.Action1;

final class InvitationDetailTopicEntityCallback implements Action1 {
    private final InvitationDetailActivity activity;
    /**
     * Fixed for the life of the callback, so a different topic needs a new instance from create.
     */
    private final CircleDetailEntity.Data.TopicsData topic;

    private InvitationDetailTopicEntityCallback(InvitationDetailActivity invitationDetailActivity, CircleDetailEntity.Data.TopicsData topicsData) {
        this.activity = invitationDetailActivity;
        this.topic = topicsData;
    }

    public static Action1 create(InvitationDetailActivity activity, CircleDetailEntity.Data.TopicsData topic) {
        return new InvitationDetailTopicEntityCallback(activity, topic);
    }

    @Override
    public void call(Object obj) {
        // The topic goes first and the cast entity second, and a value that is not a BaseEntity
        // fails the cast.
        this.activity.openUserCenter(this.topic, (BaseEntity) obj);
    }
}
