/*
 * Stateless Rx Action1 shared as one static instance; each call casts the value to ConfigEntity
 * and passes it to the static SplashActivity.applyConfig.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.ConfigEntity;

import rx.functions.Action1;

final class 
SplashConfigCallback implements Action1
{
    private static final SplashConfigCallback INSTANCE = new SplashConfigCallback();

    private SplashConfigCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        // Any other type fails the cast with ClassCastException.
        SplashActivity.applyConfig((ConfigEntity) obj);
    }
}
