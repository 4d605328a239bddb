/*
 * Relays AdapterView item clicks to MemberSignActivity.onCalendarItemClick. It passes parent,
 * view, position and id through unchanged and in the same order, so the activity receives exactly
 * what the adapter view reported.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.AdapterView;

final class MemberSignItemClickListener implements AdapterView.OnItemClickListener {
    private final MemberSignActivity activity;

    private MemberSignItemClickListener(MemberSignActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener of(MemberSignActivity activity) {
        return new MemberSignItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onCalendarItemClick(parent, view, position, id);
    }
}
