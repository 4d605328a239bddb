package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk, not served by any registry): the text of
 * a share message.
 */
public class TextObject {
    public String text;
}
