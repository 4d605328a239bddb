/*
 * Stateless Rx Action1 shared as one static instance; each call casts the value to
 * SignSuccessEntity and passes it to the static HomeFragment.showSignResult.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.user.SignSuccessEntity;

import rx.functions.Action1;

final class 
HomeSignCallback implements Action1
{
    private static final HomeSignCallback INSTANCE = new HomeSignCallback();

    private HomeSignCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        // Any other type fails the cast with ClassCastException.
        HomeFragment.showSignResult((SignSuccessEntity) obj);
    }
}
