/*
 * Implements DialogHelper.SignSuccessListener for MemberSignActivity. When onSignSuccessConfirm is
 * called, the activity's refreshData runs, and nothing is passed along from the dialog side.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.util.DialogHelper;

final class MemberSignFragmentCallback implements DialogHelper.SignSuccessListener {
    private final MemberSignActivity activity;

    private MemberSignFragmentCallback(MemberSignActivity activity) {
        this.activity = activity;
    }

    public static DialogHelper.SignSuccessListener of(MemberSignActivity activity) {
        return new MemberSignFragmentCallback(activity);
    }

    @Override
    public void onSignSuccessConfirm() {
        activity.refreshData();
    }
}
