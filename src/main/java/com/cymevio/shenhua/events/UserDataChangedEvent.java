package com.cymevio.shenhua.events;

/**
 * Posted after a password login and after an expedition enrolment is sent; receivers reload what depends on the user.
 */
public class UserDataChangedEvent {
}
