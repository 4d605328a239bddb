package com.cymevio.shenhua.events;

/**
 * Tells the H5 mall page that the user has logged out.
 */
public class LogoutEvent {
}
