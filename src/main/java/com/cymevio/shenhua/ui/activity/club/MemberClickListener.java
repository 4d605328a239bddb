/*
 * Click listener bound to one adapter row. create fixes the MemberAdapter and a position, and
 * onClick calls the adapter's openCoachInfo with that position and the clicked view.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

final class MemberClickListener implements View.OnClickListener {

    private final MemberAdapter adapter;
    private final int position;

    private MemberClickListener(MemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(MemberAdapter adapter, int position) {
        return new MemberClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.openCoachInfo(position, view);
    }
}
