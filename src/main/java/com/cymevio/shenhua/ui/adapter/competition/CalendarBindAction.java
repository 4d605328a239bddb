/*
 * Action1 that holds one calendar cell's result TextView and logo ImageView and, for each emitted
 * match, casts it to UnionLeagueCalendar and passes it with those views to
 * CalendarAdapter.bindMatch; any other object type fails with a ClassCastException.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import android.widget.ImageView;
import android.widget.TextView;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;

final class CalendarBindAction implements rx.functions.Action1 {

    private final CalendarAdapter adapter;
    private final TextView dateView;
    private final ImageView logoView;

    private CalendarBindAction(CalendarAdapter adapter, TextView dateView, ImageView logoView) {
        this.adapter = adapter;
        this.dateView = dateView;
        this.logoView = logoView;
    }

    public static rx.functions.Action1 create(CalendarAdapter adapter, TextView dateView, ImageView logoView) {
        return new CalendarBindAction(adapter, dateView, logoView);
    }

    @Override
    public void call(Object o) {
        adapter.bindMatch(dateView, logoView, (UnionLeagueCalendarList.UnionLeagueCalendar) o);
    }
}
