/*
 * Click listener for the success screen's close icon: it passes each click, with its view, to the
 * activity's onBackClick, which finishes that screen.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.view.View;

final class PostSuccessBackListener implements View.OnClickListener {
	private final OrderPostCommentSuccessActivity activity;

	private PostSuccessBackListener(OrderPostCommentSuccessActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(OrderPostCommentSuccessActivity activity) {
		return new PostSuccessBackListener(activity);
	}

	@Override
	public void onClick(View view) {
        activity.onBackClick(view);
	}
}
