package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk, not served by any registry): the answer
 * of the Weibo client to a request; errCode 0 is success.
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
