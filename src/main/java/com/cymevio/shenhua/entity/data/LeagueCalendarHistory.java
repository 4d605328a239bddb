/*
 * Groups a list of LeagueCalendar matches with win, draw and lost tallies and a count, as plain
 * public fields with no logic.
 */
package com.cymevio.shenhua.entity.data;

import com.cymevio.shenhua.entity.home.LeagueCalendar;

import java.util.List;

public class LeagueCalendarHistory {
    public List<LeagueCalendar> array;
    public int count;
    public int draw;
    public int lost;
    public int win;
}
