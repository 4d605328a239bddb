/*
 * Implements MemberListAdapter's touch callback for FirstTeamFragment. Each onMemberTouch passes
 * the row position, the touched view, the sharePan string and the MotionEvent unchanged to the
 * fragment's onMemberClick.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.MotionEvent;
import android.view.View;

final class FirstTeamItemTouchListener implements MemberListAdapter.OnMemberTouchListener {

    private final FirstTeamFragment fragment;

    private FirstTeamItemTouchListener(FirstTeamFragment fragment) {
        this.fragment = fragment;
    }

    public static MemberListAdapter.OnMemberTouchListener create(FirstTeamFragment fragment) {
        return new FirstTeamItemTouchListener(fragment);
    }

    @Override
    public void onMemberTouch(int position, View view, String sharePan, MotionEvent event) {
        fragment.onMemberClick(position, view, sharePan, event);
    }
}
