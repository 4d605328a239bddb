package com.bilibili.boxing.loader;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry):
 * told whether a full-size image loaded.
 */
public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
