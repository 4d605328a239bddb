package com.cymevio.shenhua.ui.activity.main;

final class HomeRefreshRunnable implements Runnable {
    private final HomeFragment.AutoScrollTask callback;

    private HomeRefreshRunnable(HomeFragment.AutoScrollTask captured) {
        this.callback = captured;
    }

    public static Runnable create(HomeFragment.AutoScrollTask captured) {
        return new HomeRefreshRunnable(captured);
    }

    @Override
    public void run() {
        this.callback.slideToCurrent();
    }
}
