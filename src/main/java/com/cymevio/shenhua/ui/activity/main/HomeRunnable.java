/*
 * Runnable bound to one HomeFragment whose run calls that fragment's startMarquee; it carries no
 * other state, so every run does the same thing.
 */
package com.cymevio.shenhua.ui.activity.main;

final class 
HomeRunnable implements Runnable
{
    private final HomeFragment fragment;

    private HomeRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public static Runnable create(HomeFragment homeFragment) {
        return new HomeRunnable(homeFragment);
    }

    @java.lang.Override 
    public void run() {
        this.fragment.startMarquee();
    }
}
