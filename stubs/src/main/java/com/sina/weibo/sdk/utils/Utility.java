package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk, not served by any registry): helpers for
 * building messages.
 */
public final class Utility {

    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
