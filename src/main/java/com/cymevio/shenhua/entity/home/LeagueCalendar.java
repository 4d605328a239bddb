/*
 * Holds one league fixture: league, season and round, a date and time split across several String
 * fields, both scores, the result and state, and the team names, logos and ids.
 */
package com.cymevio.shenhua.entity.home;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, int or long, so the whole fixture can be
 * serialized without further work.
 */
public class LeagueCalendar implements Serializable{

    public String id;
    public String leagueTypeId;
    public String leagueTypeName;
    public String seasonId;
    public String seasonName;
    public String roundsId;
    public String roundsName;
    public String minutes;
    public String seconds;
    public String date;
    public String hours;
    public String time;
    public String years;
    public String month;
    public int dayOfWeek;
    public int masterScore;
    public int guestScore;
    public String result;
    public int leagueStateId;
    public String leagueStateName;
    public String lineupLogo;
    public String leagueCourt;
    public String timev2;
    public String homeTeamId;
    public String guestTeamId;
    public String createTime;
    public String updateTime;
    public String homeTeamHistoryId;
    public String guestTeamHistoryId;
    public String leagueTypeId2;
    public String leagueTypeName2;
    public String homeTeamLogo;
    public String guestTeamLogo;
    public String homeTeamName;
    public String guestTeamName;

    /**
     * leagueTime is the only long field, and nothing here keeps it consistent with the String date
     * and time parts above.
     */
    public long leagueTime;
}
