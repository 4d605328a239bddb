/*
 * Shared stateless listener for the sign toggle; each check change goes to
 * SettingFragment.setSignEnabled, which stores it in UserManager2, so one instance is reused and
 * no fragment is held.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.widget.CompoundButton;

final class SignCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private static final SignCheckedListener INSTANCE = new SignCheckedListener();

    private SignCheckedListener() {
    }


    public static CompoundButton.OnCheckedChangeListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        SettingFragment.setSignEnabled(view, isChecked);
    }
}
