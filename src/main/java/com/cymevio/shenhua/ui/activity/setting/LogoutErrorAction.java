/*
 * Rx error callback for the logout request; it casts the raw Action1 argument to Throwable and
 * passes it to SettingFragment.handleLogoutError, which hides progress and shows a network-error
 * toast.
 */
package com.cymevio.shenhua.ui.activity.setting;

final class LogoutErrorAction implements rx.functions.Action1 {

    private final SettingFragment fragment;

    private LogoutErrorAction(SettingFragment fragment) {
        this.fragment = fragment;
    }


    public static rx.functions.Action1 create(SettingFragment fragment) {
        return new LogoutErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        final Throwable throwable = (Throwable) o;
        fragment.handleLogoutError(throwable);
    }
}
