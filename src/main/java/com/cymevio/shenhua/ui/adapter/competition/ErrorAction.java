/*
 * Shared single Action1 instance that casts its argument to Throwable and passes it to
 * LeagueVideoAdapter.handleError.
 */
package com.cymevio.shenhua.ui.adapter.competition;

final class ErrorAction implements rx.functions.Action1 {

    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LeagueVideoAdapter.handleError((Throwable) o);
    }
}
