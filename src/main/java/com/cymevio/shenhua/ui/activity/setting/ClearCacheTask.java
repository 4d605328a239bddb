/*
 * Runnable that lets a plain worker thread call SettingFragment.clearCacheInBackground; clearCache
 * creates it and starts the thread.
 */
package com.cymevio.shenhua.ui.activity.setting;

final class ClearCacheTask implements Runnable {

    private final SettingFragment fragment;

    private ClearCacheTask(SettingFragment fragment) {
        this.fragment = fragment;
    }


    public static Runnable create(SettingFragment fragment) {
        return new ClearCacheTask(fragment);
    }

    @Override
    public void run() {
        fragment.clearCacheInBackground();
    }
}
