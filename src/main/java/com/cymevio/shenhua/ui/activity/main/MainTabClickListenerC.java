/*
 * Click listener bound to a MainActivity.TabClickHandler; every click forwards the clicked view to
 * that handler's onThirdTabClick.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.View;

final class 
MainTabClickListenerC implements View.OnClickListener
{
    /**
     * Although this field is named activity, it holds a TabClickHandler rather than a
     * MainActivity.
     */
    private final MainActivity.TabClickHandler activity;

    private MainTabClickListenerC(MainActivity.TabClickHandler handler) {
        this.activity = handler;
    }

    public static View.OnClickListener create(MainActivity.TabClickHandler handler) {
        return new MainTabClickListenerC(handler);
    }

    @java.lang.Override 
    public void onClick(View view) {
        this.activity.onThirdTabClick(view);
    }
}
