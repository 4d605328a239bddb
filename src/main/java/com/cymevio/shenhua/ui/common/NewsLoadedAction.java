package com.cymevio.shenhua.ui.common;

import com.cymevio.shenhua.entity.news.News;

import rx.functions.Action1;

/**
 * Hands the news fetched by id to the page, which loads its link.
 */
final class NewsLoadedAction implements Action1<News> {
	private final BaseWebViewActivity activity;

	private NewsLoadedAction(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	public static Action1<News> create(BaseWebViewActivity activity) {
		return new NewsLoadedAction(activity);
	}

	@Override public void call(News news) {
		activity.onNewsLoaded(news);
	}
}
