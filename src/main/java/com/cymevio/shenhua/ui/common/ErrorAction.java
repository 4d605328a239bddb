package com.cymevio.shenhua.ui.common;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves every page. Errors of the news fetch go to
 * BaseWebViewActivity's static handler.
 */
final class ErrorAction implements Action1<Throwable> {
	private static final ErrorAction INSTANCE = new ErrorAction();

	private ErrorAction() {
	}

	public static Action1<Throwable> create() {
		return INSTANCE;
	}

	@Override public void call(Throwable throwable) {
		BaseWebViewActivity.onError(throwable);
	}
}
