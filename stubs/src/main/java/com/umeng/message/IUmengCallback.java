package com.umeng.message;

/**
 * Stand-in for the Umeng Push SDK 3.x (not served by any registry): told how switching push on or
 * off went.
 */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
