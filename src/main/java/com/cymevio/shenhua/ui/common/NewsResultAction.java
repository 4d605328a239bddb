package com.cymevio.shenhua.ui.common;

import com.cymevio.shenhua.entity.news.News;

final class NewsResultAction implements rx.b.b {
	private final BaseWebViewActivity activity;

	private NewsResultAction(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	public static rx.b.b create(BaseWebViewActivity activity) {
		return new NewsResultAction(activity);
	}

	/**
	 * Casts the emitted value to News. A null value passes through, and setResultNews ignores it.
	 */
	@Override public void call(Object o) {
		activity.setResultNews((News) o);
	}
}
