/*
 * Turns a click into a call of PlayerInfoActivity.onBackClick with the clicked view. The listener
 * holds the activity given to create, which is the only way to build one.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;


final class HeaderClickListener implements View.OnClickListener {

    private final PlayerInfoActivity activity;

    private HeaderClickListener(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PlayerInfoActivity activity) {
        return new HeaderClickListener(activity);
    }

    @Override
	public void onClick(View view) {
        activity.onBackClick(view);
	}
}
