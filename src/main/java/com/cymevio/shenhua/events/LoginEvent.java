package com.cymevio.shenhua.events;

/**
 * Tells the H5 mall page that a user has logged in.
 */
public class LoginEvent {
}
