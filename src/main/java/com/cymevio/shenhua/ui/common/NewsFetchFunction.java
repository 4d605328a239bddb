package com.cymevio.shenhua.ui.common;

import com.cymevio.shenhua.entity.news.News;

import rx.Observable;
import rx.functions.Func1;

/**
 * Replaces whatever the upstream emitted with a fresh fetch of the page's news by id.
 */
final class NewsFetchFunction implements Func1<Object, Observable<News>> {
	private final BaseWebViewActivity activity;

	private NewsFetchFunction(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	public static Func1<Object, Observable<News>> create(BaseWebViewActivity activity) {
		return new NewsFetchFunction(activity);
	}

	@Override public Observable<News> call(Object ignored) {
		return activity.fetchNews(ignored);
	}
}
