/*
 * Click listener bound to one MainActivity; every click forwards the clicked view to that
 * activity's onSearchClick.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.View;

final class 
MainClickListener implements View.OnClickListener
{
    /**
     * The activity reference is held for as long as the listener is alive.
     */
    private final MainActivity activity;

    private MainClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static View.OnClickListener create(MainActivity mainActivity) {
        return new MainClickListener(mainActivity);
    }

    @java.lang.Override 
    public void onClick(View view) {
        this.activity.onSearchClick(view);
    }
}
