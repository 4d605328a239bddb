package com.cymevio.shenhua.ui.activity.main;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Adapts MainActivity to SlidingMenu.OnClosedListener; every call of onClosed() runs
 * openSignIfPending on the held activity.
 */
final class 
MainSlidingMenuListener implements SlidingMenu.OnClosedListener
{
    private final MainActivity activity;

    private MainSlidingMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static SlidingMenu.OnClosedListener create(MainActivity mainActivity) {
        return new MainSlidingMenuListener(mainActivity);
    }

    @java.lang.Override 
    public void onClosed() {
        this.activity.openSignIfPending();
    }
}
