package com.cymevio.shenhua.event;

/**
 * Posted with true after the user deleted a topic, so lists showing it can refresh.
 */
public class TopicDeletedEvent {
    public final boolean flag;

    public TopicDeletedEvent(boolean flag) {
        this.flag = flag;
    }
}
