/*
 * Receives errors from an RxJava stream for FirstTeamFragment. Each call casts the argument to
 * Throwable and passes it to the fragment's onLoadError.
 */
package com.cymevio.shenhua.ui.activity.club;

final class FirstTeamErrorAction implements rx.functions.Action1 {

    private final FirstTeamFragment fragment;

    private FirstTeamErrorAction(FirstTeamFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(FirstTeamFragment fragment) {
        return new FirstTeamErrorAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        fragment.onLoadError((Throwable) throwable);
    }
}
