/*
 * Routes view clicks to HomeFragment.onNoopClick through one shared listener instance, created
 * once at class load and handed out by getInstance.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.View;

final class HomeAccessClickListener implements View.OnClickListener {
    private static final HomeAccessClickListener instance = new HomeAccessClickListener();

    private HomeAccessClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        HomeFragment.onNoopClick(view);
    }
}
