package com.cymevio.shenhua.events;

/**
 * Posted after a WeChat login has saved the user; the login screen closes on it.
 */
public class LoginSuccessEvent {
}
