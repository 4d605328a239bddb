/*
 * Action1 bound to one HistoryAdapter.ViewHolder; each emitted object is cast to
 * UnionLeagueCalendar and passed with that holder to HistoryAdapter.fillItem.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;

final class HistoryBindAction implements rx.functions.Action1 {

    private final HistoryAdapter.ViewHolder holder;

    private HistoryBindAction(HistoryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    public static rx.functions.Action1 create(HistoryAdapter.ViewHolder holder) {
        return new HistoryBindAction(holder);
    }

    @Override
    public void call(Object o) {
        HistoryAdapter.fillItem(holder, (UnionLeagueCalendarList.UnionLeagueCalendar) o);
    }
}
