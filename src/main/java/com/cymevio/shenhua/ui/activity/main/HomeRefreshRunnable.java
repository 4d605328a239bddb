/*
 * Calls slideToCurrent on the captured AutoScrollTask when run, so the slide can be scheduled
 * wherever a Runnable is accepted.
 */
package com.cymevio.shenhua.ui.activity.main;

final class HomeRefreshRunnable implements Runnable {
    private final HomeFragment.AutoScrollTask callback;

    private HomeRefreshRunnable(HomeFragment.AutoScrollTask callback) {
        this.callback = callback;
    }

    public static Runnable create(HomeFragment.AutoScrollTask callback) {
        return new HomeRefreshRunnable(callback);
    }

    @Override
    public void run() {
        this.callback.slideToCurrent();
    }
}
