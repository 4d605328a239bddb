package com.cymevio.shenhua.event.circle;

/**
 * Ids of a deleted comment: first is the reply (floor) id, second the comment id.
 */
public class PairHolder {
    public final String first;
    public final String second;

    public PairHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
