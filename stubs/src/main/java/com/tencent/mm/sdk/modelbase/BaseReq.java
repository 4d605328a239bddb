package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar, not served by any registry):
 * a request sent to the WeChat client.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
