/*
 * Rx success callback for the logout request; the raw Action1 argument is cast to BaseEntity, so
 * the service must emit that type or a ClassCastException follows, and
 * SettingFragment.handleLogoutResult then checks errCode.
 */
package com.cymevio.shenhua.ui.activity.setting;

import com.cymevio.shenhua.entity.BaseEntity;

final class LogoutSuccessAction implements rx.functions.Action1 {

    private final SettingFragment fragment;

    private LogoutSuccessAction(SettingFragment fragment) {
        this.fragment = fragment;
    }


    public static rx.functions.Action1 create(SettingFragment fragment) {
        return new LogoutSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        final BaseEntity entity = (BaseEntity) o;
        fragment.handleLogoutResult(entity);
    }
}
