package com.cymevio.shenhua.events.mall;

/**
 * Closes the order list.
 */
public class OrderListFinishEvent {
}
