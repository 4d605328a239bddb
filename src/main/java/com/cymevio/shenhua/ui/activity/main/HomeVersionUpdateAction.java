/*
 * Adapts DialogHelper's update confirmation to onUpdateConfirmed on the captured HomeFragment$4
 * object, passing the VersionEntity bound at creation, so the dialog itself carries no version
 * data.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.circle.VersionEntity;
import com.cymevio.shenhua.util.DialogHelper;

final class HomeVersionUpdateAction implements DialogHelper.UpdateListener {
    private final HomeFragment$4 host;
    private final VersionEntity entity;

    private HomeVersionUpdateAction(HomeFragment$4 captured, VersionEntity captured2) {
        this.host = captured;
        this.entity = captured2;
    }

    public static DialogHelper.UpdateListener create3(HomeFragment$4 captured, VersionEntity captured2) {
        return new HomeVersionUpdateAction(captured, captured2);
    }

    @Override
    public void onUpdate() {
        this.host.onUpdateConfirmed(this.entity);
    }
}
