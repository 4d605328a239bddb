/*
 * Click listener bound to a MainActivity.TabClickHandler; every click forwards the clicked view to
 * that handler's onSecondTabClick.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.View;

final class 
MainTabClickListenerB implements View.OnClickListener
{
    /**
     * Although this field is named activity, it holds a TabClickHandler rather than a
     * MainActivity.
     */
    private final MainActivity.TabClickHandler activity;

    private MainTabClickListenerB(MainActivity.TabClickHandler handler) {
        this.activity = handler;
    }

    public static View.OnClickListener create(MainActivity.TabClickHandler handler) {
        return new MainTabClickListenerB(handler);
    }

    @java.lang.Override 
    public void onClick(View view) {
        this.activity.onSecondTabClick(view);
    }
}
