/*
 * Forwards a comment list item click, with its position, to the BaseCommentsWebViewActivity it was
 * created for; create is the only way to build one, and the listener holds that activity for its
 * whole life.
 */
package com.cymevio.shenhua.ui.common;

import android.view.View;

import com.cymevio.shenhua.ui.adapter.news.NewsCommentAdapter;

final class CommentClickListener implements NewsCommentAdapter.OnItemClickListener {
	private final BaseCommentsWebViewActivity activity;

	private CommentClickListener(BaseCommentsWebViewActivity activity) {
		this.activity = activity;
	}

	public static NewsCommentAdapter.OnItemClickListener create(BaseCommentsWebViewActivity activity) {
		return new CommentClickListener(activity);
	}

	@Override public void onItemClick(View view, int position) {
		activity.handleCommentClick(view, position);
	}
}
