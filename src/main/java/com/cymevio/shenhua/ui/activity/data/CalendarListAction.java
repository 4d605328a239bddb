/*
 * Receives a successful calendar-list emission as a raw Object, casts it to
 * UnionLeagueCalendarList and passes it to the fragment's handleResponse; the cast throws if
 * another type arrives.
 */
package com.cymevio.shenhua.ui.activity.data;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;

/**
 * Action 处理请求成功
 */
final class CalendarListAction implements rx.functions.Action1 {

    private final ScheduleBaseFragment fragment;

    private CalendarListAction(ScheduleBaseFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ScheduleBaseFragment fragment) {
        return new CalendarListAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleResponse((UnionLeagueCalendarList) o);
    }
}
