/*
 * Shared stateless listener for the push toggle; each check change is written straight to
 * UserManager2 through SettingFragment.setPushEnabled, so no fragment reference is kept and one
 * instance is reused.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.widget.CompoundButton;

final class PushCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private static final PushCheckedListener INSTANCE = new PushCheckedListener();

    private PushCheckedListener() {
    }


    public static CompoundButton.OnCheckedChangeListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        SettingFragment.setPushEnabled(view, isChecked);
    }
}
