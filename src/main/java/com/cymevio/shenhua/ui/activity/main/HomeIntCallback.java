/*
 * Rx Action1 that fixes a position when created and, on each call, passes that position together
 * with the uncast emitted value to HomeFragment.openDetail.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
HomeIntCallback implements Action1
{
    private final HomeFragment fragment;
    /**
     * The position is captured once per instance, so each distinct position needs its own callback
     * built through create.
     */
    private final int position;

    private HomeIntCallback(HomeFragment homeFragment, int position) {
        this.fragment = homeFragment;
        this.position = position;
    }

    public static Action1 create(HomeFragment homeFragment, int position) {
        return new HomeIntCallback(homeFragment, position);
    }

    @java.lang.Override 
    public void call(Object obj) {
        this.fragment.openDetail(this.position, obj);
    }
}
