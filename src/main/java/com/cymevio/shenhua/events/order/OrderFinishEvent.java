package com.cymevio.shenhua.events.order;

/**
 * Closes the order detail screen.
 */
public class OrderFinishEvent {
}
