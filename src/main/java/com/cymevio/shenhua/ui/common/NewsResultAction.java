/*
 * Rx callback that casts each emitted item to News and passes it to setResultNews; an item of any
 * other type fails the cast, while null passes through.
 */
package com.cymevio.shenhua.ui.common;

import com.cymevio.shenhua.entity.news.News;

final class NewsResultAction implements rx.functions.Action1 {
	private final BaseWebViewActivity activity;

	private NewsResultAction(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(BaseWebViewActivity activity) {
		return new NewsResultAction(activity);
	}

	@Override public void call(Object o) {
		activity.setResultNews((News) o);
	}
}
