package com.cymevio.shenhua.event;

/**
 * Posted with true after the user deleted a topic, so lists showing it can refresh.
 */
public class FlagHolder {
    public final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
