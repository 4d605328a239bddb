/*
 * Rx Action1 bound to one HomeFragment that casts each emitted value to
 * UnionLeagueCalendarList.UnionLeagueCalendar and hands it to that fragment's bindMatchCard.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;

import rx.functions.Action1;

final class 
HomeCalendarCallback implements Action1
{
    private final HomeFragment fragment;

    private HomeCalendarCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(HomeFragment fragment) {
        return new HomeCalendarCallback(fragment);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // A value of any other type fails the cast with ClassCastException.
        this.fragment.bindMatchCard((UnionLeagueCalendarList.UnionLeagueCalendar) obj);
    }
}
