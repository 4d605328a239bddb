package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar, not served by any registry):
 * the WeChat client's answer to a request; errCode 0 is success, -2 a cancel.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
