/*
 * Bridges SignRankAdapter tag clicks to MemberSignActivity: the int id reported by onTagClick is
 * passed as it is to openUserCenter, with no range or validity check made here.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.ui.adapter.user.SignRankAdapter;

final class MemberSignRankItemListener implements SignRankAdapter.OnTagClickListener {
    private final MemberSignActivity activity;

    private MemberSignRankItemListener(MemberSignActivity activity) {
        this.activity = activity;
    }

    public static SignRankAdapter.OnTagClickListener of(MemberSignActivity activity) {
        return new MemberSignRankItemListener(activity);
    }

    @Override
    public void onTagClick(int id) {
        activity.openUserCenter(id);
    }
}
