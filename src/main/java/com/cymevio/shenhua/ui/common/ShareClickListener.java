/*
 * Click listener that passes the tapped view to the activity's onShareClicked, where repeated taps
 * within 500 ms are dropped.
 */
package com.cymevio.shenhua.ui.common;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	private final BaseWebViewActivity activity;

	private ShareClickListener(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(BaseWebViewActivity activity) {
		return new ShareClickListener(activity);
	}

	@Override public void onClick(View view) {
		activity.onShareClicked(view);
	}
}
