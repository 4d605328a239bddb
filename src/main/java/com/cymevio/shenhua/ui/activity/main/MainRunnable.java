/*
 * Stateless Runnable shared as one static instance; each run calls the static
 * MainActivity.clearCache.
 */
package com.cymevio.shenhua.ui.activity.main;

final class 
MainRunnable implements Runnable
{
    private static final MainRunnable INSTANCE = new MainRunnable();

    private MainRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void run() {
        MainActivity.clearCache();
    }
}
