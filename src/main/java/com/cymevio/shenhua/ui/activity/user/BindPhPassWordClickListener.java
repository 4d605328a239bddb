/*
 * Click listener bound to a BindPhPassWordActivity through of. Each onClick forwards the clicked
 * View to goBack, so one instance can be set on any number of views.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

final class BindPhPassWordClickListener implements View.OnClickListener {
    private final BindPhPassWordActivity activity;

    private BindPhPassWordClickListener(BindPhPassWordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener of(BindPhPassWordActivity activity) {
        return new BindPhPassWordClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.goBack(view);
    }
}
