package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

import rx.functions.Action1;

/**
 * Pairs the topic captured at creation with each emitted BaseEntity. The result goes to
 * handleTokenForAuthor, not to the handler that TopicEntityCallback uses.
 */
final class InvitationDetailTopicResultCallback implements Action1 {
    private final InvitationDetailActivity activity;
    private final CircleDetailEntity.Data.TopicsData topic;

    private InvitationDetailTopicResultCallback(InvitationDetailActivity invitationDetailActivity, CircleDetailEntity.Data.TopicsData topicsData) {
        this.activity = invitationDetailActivity;
        this.topic = topicsData;
    }

    public static Action1 create(InvitationDetailActivity activity, CircleDetailEntity.Data.TopicsData topic) {
        return new InvitationDetailTopicResultCallback(activity, topic);
    }

    @Override
    public void call(Object obj) {
        this.activity.handleTokenForAuthor(this.topic, (BaseEntity) obj);
    }
}
