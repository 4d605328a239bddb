package com.cymevio.shenhua.ui.common;

import android.view.View;

/**
 * Routes taps on the header back button to onBackClicked, which decides whether to finish or to
 * go to the main screen first.
 */
final class BackClickListener implements View.OnClickListener {
	private final BaseWebViewActivity activity;

	private BackClickListener(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(BaseWebViewActivity activity) {
		return new BackClickListener(activity);
	}

	@Override public void onClick(View view) {
		activity.onBackClicked(view);
	}
}
