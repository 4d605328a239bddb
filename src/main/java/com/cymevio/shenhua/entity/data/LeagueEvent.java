/*
 * Holds one match event record as public fields that tie together player, team, round and league
 * identifiers, names and logo references.
 */
package com.cymevio.shenhua.entity.data;

public class LeagueEvent {
    public String createTime;
    public String id;
    /**
     * Unlike the string fields, this field and leagueEventTypeId are ints, so an unset value reads
     * as 0 rather than null.
     */
    public int leagueTeamTypeId;
    public String leagueTypeId;
    public String leagueTypeName;
    public String jerseyNum;
    public String leagueCalendarId;
    public String leagueEventTime;
    public int leagueEventTypeId;
    public String leagueEventTypeName;
    public String leagueTypeId2;
    public String leagueTypeName2;
    public String playerHalfLogo;
    public String playerHistoryId;
    public String playerId;
    public String playerLogo;
    public String playerName;
    public String playerName2;
    public String roundsId;
    public String roundsName;
    public String teamHistoryId;
    public String teamId;
    public String teamLogo;
    public String teamName;
    public String updateTime;
    public String years;
}
