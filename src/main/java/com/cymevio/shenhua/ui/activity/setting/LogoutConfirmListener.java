/*
 * Handler for the logout dialog's confirm button, tied to one SettingFragment; it forwards to
 * onLogoutConfirmed, which starts the logout request and then dismisses the dialog.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    private final SettingFragment fragment;

    private LogoutConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }


    public static DialogInterface.OnClickListener create(SettingFragment fragment) {
        return new LogoutConfirmListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onLogoutConfirmed(dialog, which);
    }
}
