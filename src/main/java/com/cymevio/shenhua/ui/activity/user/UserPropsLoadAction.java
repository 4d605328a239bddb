/*
 * Success Action1 for user props: each UserProps emitted is given to UserPropsFragment.showProps.
 * UserPropsErrorAction, by contrast, sends Throwables for the same fragment to showLoadError.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.UserProps;

import rx.functions.Action1;

final class UserPropsLoadAction implements Action1<UserProps> {
    private final UserPropsFragment fragment;

    private UserPropsLoadAction(UserPropsFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<UserProps> of(UserPropsFragment fragment) {
        return new UserPropsLoadAction(fragment);
    }

    @Override
    public void call(UserProps userProps) {
        fragment.showProps(userProps);
    }
}
