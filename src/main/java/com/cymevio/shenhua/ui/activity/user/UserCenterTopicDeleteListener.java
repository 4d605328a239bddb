/*
 * Dialog callback that deletes one topic from the user center. It holds the item listener, the
 * topic and its list position, and on confirmation calls the fragment's deleteTopic.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;
import com.cymevio.shenhua.util.DialogHelper;

class UserCenterTopicDeleteListener implements DialogHelper.DeleteListener {
    final UserCenterItemActionListener outer;
    final CircleHomeLoadEntity.Data.TopicsData topic;
    final int position;

    UserCenterTopicDeleteListener(UserCenterItemActionListener o, CircleHomeLoadEntity.Data.TopicsData data, int i) {
        outer = o;
        topic = data;
        position = i;
    }

    @Override
    public void onDelete() {
        // The id is turned into a string here because onDeleteTopicResult compares it with
        // topic.topicId + "".
        outer.fragment.deleteTopic("" + topic.topicId, topic.authorId, "111", position);
    }
}
