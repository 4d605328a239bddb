/*
 * Wraps one UnionLeagueCalendar match record in tag, instead of a list.
 */
package com.cymevio.shenhua.entity.data;

public class UnionLeagueNextMatch {

    public int errCode;
    public String message;
    public boolean success;
    public UnionLeagueCalendarList.UnionLeagueCalendar tag;

}
