package com.cymevio.shenhua.events;

/**
 * Posted after a WeChat login has saved the user.
 */
public class LoginSuccessEvent {
}
