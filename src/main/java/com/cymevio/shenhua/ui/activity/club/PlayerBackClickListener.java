/*
 * Click listener that forwards the clicked view to PlayerInfoActivity.onBackClick. The activity is
 * fixed by create, since the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

final class PlayerBackClickListener implements View.OnClickListener {

    private final PlayerInfoActivity activity;

    private PlayerBackClickListener(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PlayerInfoActivity activity) {
        return new PlayerBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
