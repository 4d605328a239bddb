/*
 * Click listener bound to one adapter row. create fixes the MemberAdapter and a position, and
 * onClick asks the adapter to open player info for that position with the clicked view.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

final class MemberAvatarClickListener implements View.OnClickListener {

    private final MemberAdapter adapter;
    /**
     * The position is stored when the listener is created and never updated, so it stays the row
     * index passed to create.
     */
    private final int position;

    private MemberAvatarClickListener(MemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(MemberAdapter adapter, int position) {
        return new MemberAvatarClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.openPlayerInfo(position, view);
    }
}
