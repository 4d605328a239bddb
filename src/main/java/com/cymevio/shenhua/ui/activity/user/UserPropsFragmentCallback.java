/*
 * Implements DialogHelper.DeleteListener for UserPropsFragment. When onDelete is reported, the
 * fragment's openRepairSign is invoked, and this class itself performs no deletion.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.util.DialogHelper;

final class UserPropsFragmentCallback implements DialogHelper.DeleteListener {
    private final UserPropsFragment fragment;

    private UserPropsFragmentCallback(UserPropsFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogHelper.DeleteListener of(UserPropsFragment fragment) {
        return new UserPropsFragmentCallback(fragment);
    }

    @Override
    public void onDelete() {
        fragment.openRepairSign();
    }
}
