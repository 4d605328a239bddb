package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk, not served by any registry): a web page
 * to share.
 */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
