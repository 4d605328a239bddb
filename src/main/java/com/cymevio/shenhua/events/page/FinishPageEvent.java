package com.cymevio.shenhua.events.page;

/**
 * Closes the mall pages that wait for it, e.g. the after-sale steps once the request is sent.
 */
public class FinishPageEvent {
}
