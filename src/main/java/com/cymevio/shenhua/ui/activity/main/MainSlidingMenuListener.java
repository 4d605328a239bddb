package com.cymevio.shenhua.ui.activity.main;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Adapts MainActivity to SlidingMenu.c; every call of a() runs openSignIfPending on the held
 * activity.
 */
final class 
MainSlidingMenuListener implements SlidingMenu.c
{
    private final MainActivity activity;

    private MainSlidingMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static SlidingMenu.c create(MainActivity mainActivity) {
        return new MainSlidingMenuListener(mainActivity);
    }

    @java.lang.Override 
    public void a() {
        this.activity.openSignIfPending();
    }
}
