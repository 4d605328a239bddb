/*
 * Relays prop clicks from UserPropsAdapter to UserPropsFragment. The UserProps.DataBean given to
 * onPropClicked is passed unchanged to confirmUseItem, and the fragment reference is fixed once by
 * of.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.UserProps;
import com.cymevio.shenhua.ui.adapter.user.UserPropsAdapter;

final class UserPropsItemListener implements UserPropsAdapter.OnPropClickListener {
    private final UserPropsFragment fragment;

    private UserPropsItemListener(UserPropsFragment fragment) {
        this.fragment = fragment;
    }

    public static UserPropsAdapter.OnPropClickListener of(UserPropsFragment fragment) {
        return new UserPropsItemListener(fragment);
    }

    @Override
    public void onPropClicked(UserProps.DataBean dataBean) {
        fragment.confirmUseItem(dataBean);
    }
}
