package com.cymevio.shenhua.events;

/**
 * The login state changed; screens showing it refresh.
 */
public class LoginStateEvent {
}
