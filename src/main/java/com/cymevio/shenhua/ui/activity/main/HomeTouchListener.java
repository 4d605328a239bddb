/*
 * Touch listener bound to one HomeFragment that forwards every touch's view and MotionEvent to
 * that fragment's onTouchGallery and returns its result.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.MotionEvent;
import android.view.View;

final class 
HomeTouchListener implements View.OnTouchListener
{
    private final HomeFragment fragment;

    private HomeTouchListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public static android.view.View.OnTouchListener create(HomeFragment homeFragment) {
        return new HomeTouchListener(homeFragment);
    }

    @java.lang.Override 
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The returned boolean goes back to Android, where true marks the touch event as consumed
        // and false lets it pass on to other handlers.
        return this.fragment.onTouchGallery(view, motionEvent);
    }
}
