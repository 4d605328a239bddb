/*
 * Click listener bound to one MainActivity; every click forwards the clicked view to that
 * activity's onIssueClick.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.View;

final class 
MainThirdClickListener implements View.OnClickListener
{
    /**
     * The activity reference is held for as long as the listener is alive.
     */
    private final MainActivity activity;

    private MainThirdClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static View.OnClickListener create(MainActivity mainActivity) {
        return new MainThirdClickListener(mainActivity);
    }

    @java.lang.Override 
    public void onClick(View view) {
        this.activity.onIssueClick(view);
    }
}
