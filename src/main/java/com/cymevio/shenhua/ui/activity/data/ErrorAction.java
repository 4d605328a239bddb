/*
 * Forwards an error emission to the fragment's showError after casting the raw Object to
 * Throwable, so it fits the error slot of an Rx subscribe that takes untyped Action1.
 */
package com.cymevio.shenhua.ui.activity.data;

/**
 * Action 处理请求错误
 */
final class ErrorAction implements rx.functions.Action1 {

    private final ScheduleBaseFragment fragment;

    private ErrorAction(ScheduleBaseFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ScheduleBaseFragment fragment) {
        return new ErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showError((Throwable) o);
    }
}
