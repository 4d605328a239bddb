/*
 * Error Action1 bound to a UserPropsFragment rather than an activity. Each Throwable reaching call
 * is passed to the fragment's showLoadError, and the fragment is fixed at construction through of.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class UserPropsErrorAction implements Action1<Throwable> {
    private final UserPropsFragment fragment;

    private UserPropsErrorAction(UserPropsFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> of(UserPropsFragment fragment) {
        return new UserPropsErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.showLoadError(throwable);
    }
}
