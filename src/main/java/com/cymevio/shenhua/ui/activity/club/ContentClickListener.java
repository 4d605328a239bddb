/*
 * Turns a click into a call of PlayerInfoActivity.showNext with the clicked view. The listener
 * keeps the activity it was created for, and create is the only way to build one.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;


final class ContentClickListener implements View.OnClickListener {

    private final PlayerInfoActivity activity;

    private ContentClickListener(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PlayerInfoActivity activity) {
        return new ContentClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.showNext(view);
    }
}
