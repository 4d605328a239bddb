package com.cymevio.shenhua.events.comment;

/**
 * A goods comment was posted; the comment list closes.
 */
public class CommentFinishEvent {
}
