/*
 * Forwards each UnionLeagueCalendarList emitted to MemberSignActivity.onUnionCalendarLoaded. The
 * activity is held in a final field set by of, so every emission reaches that same activity. The
 * action also keeps the activity reachable for as long as the action itself is referenced.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;

import rx.functions.Action1;

final class MemberSignCalendarAction implements Action1<UnionLeagueCalendarList> {
    private final MemberSignActivity activity;

    private MemberSignCalendarAction(MemberSignActivity activity) {
        this.activity = activity;
    }

    public static Action1<UnionLeagueCalendarList> of(MemberSignActivity activity) {
        return new MemberSignCalendarAction(activity);
    }

    @Override
    public void call(UnionLeagueCalendarList unionLeagueCalendarList) {
        activity.onUnionCalendarLoaded(unionLeagueCalendarList);
    }
}
