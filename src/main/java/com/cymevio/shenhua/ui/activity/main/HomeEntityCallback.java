/*
 * Rx Action1 bound to one HomeFragment that casts each emitted value to BaseEntity and passes it
 * to that fragment's onTokenChecked.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class 
HomeEntityCallback implements Action1
{
    private final HomeFragment fragment;

    private HomeEntityCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public static Action1 create(HomeFragment homeFragment) {
        return new HomeEntityCallback(homeFragment);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // Only a BaseEntity, a subtype of it, or null passes this cast; anything else throws
        // ClassCastException.
        this.fragment.onTokenChecked((BaseEntity) obj);
    }
}
