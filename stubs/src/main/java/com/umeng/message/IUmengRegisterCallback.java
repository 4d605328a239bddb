package com.umeng.message;

/**
 * Stand-in for the Umeng Push SDK 3.x (not served by any registry): told how the device
 * registration went.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
