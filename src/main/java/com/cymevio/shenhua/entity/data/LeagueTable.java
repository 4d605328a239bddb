/*
 * Holds one standings row for a team as public fields with no logic.
 */
package com.cymevio.shenhua.entity.data;

public class LeagueTable {
    public String createTime;
    public String draw;
    public String id;
    public String lose;
    public String leagueTypeId;
    public String leagueTypeId2;
    public String leagueTypeName;
    public String leagueTypeName2;
    public String preRank;
    public String rank;
    public String roundsId;
    public String roundsName;
    public String teamHistoryId;
    public String teamId;
    public String teamLogo;
    public String teamName;
    public String totalDifference;
    public String totalFumble;
    public String totalGoal;
    /**
     * Every count, including points, rank and goal difference, is a String, so sorting or
     * arithmetic needs parsing first; in string order "10" comes before "9".
     */
    public String totalPoints;
    public String updateTime;
    public String win;
    public String years;
}
