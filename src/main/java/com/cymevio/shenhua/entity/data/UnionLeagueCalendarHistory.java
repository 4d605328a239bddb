/*
 * Holds an error code, a message and a success flag around a TagBean that groups a list of
 * UnionLeagueCalendar entries with win, draw, lost and count tallies.
 */
package com.cymevio.shenhua.entity.data;

import java.util.List;

public class UnionLeagueCalendarHistory {

    public int errCode;
    public TagBean tag;
    public String message;
    public boolean success;

    public static class TagBean {

        public int lost;
        public int count;
        public int draw;
        public int win;
        public List<UnionLeagueCalendarList.UnionLeagueCalendar> array;

    }
}
