package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk, not served by any registry): a request
 * sent to the Weibo client.
 */
public abstract class BaseRequest {
    public String transaction;
}
