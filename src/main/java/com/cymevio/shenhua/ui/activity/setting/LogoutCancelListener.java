/*
 * Shared stateless handler for the logout dialog's cancel button; it forwards to
 * SettingFragment.onLogoutCancelled, which only dismisses the dialog, so one instance serves every
 * dialog.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {

    private static final LogoutCancelListener INSTANCE = new LogoutCancelListener();

    private LogoutCancelListener() {
    }


    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingFragment.onLogoutCancelled(dialog, which);
    }
}
