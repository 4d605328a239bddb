/*
 * Stateless click listener shared through one static instance; every click forwards the clicked
 * view to the static HomeFragment.onLeftClick.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.View;

final class 
HomeClickListenerSingleton implements View.OnClickListener
{
    /**
     * Because the listener holds no state, this single instance can serve every caller.
     */
    private static final HomeClickListenerSingleton INSTANCE = new HomeClickListenerSingleton();

    private HomeClickListenerSingleton() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void onClick(View view) {
        HomeFragment.onLeftClick(view);
    }
}
