/*
 * View.OnClickListener for MemberSignActivity that calls closeActivity with the clicked View on
 * every click. The of method wraps the activity, since the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

final class MemberSignClickListener implements View.OnClickListener {
    private final MemberSignActivity activity;

    private MemberSignClickListener(MemberSignActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener of(MemberSignActivity activity) {
        return new MemberSignClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity(view);
    }
}
