/*
 * Holds one player's ranked entry within a league round as public string fields. rank, preRank and
 * times are strings too, so ordering or comparing them numerically needs parsing.
 */
package com.cymevio.shenhua.entity.data;

public class PlayerData {
    public String createTime;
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
    public String times;
    public String updateTime;
    public String years;
    public String id;
    public String jerseyNum;
    public String playerHistoryId;
    public String playerId;
    public String playerLogo;
    public String playerName;
    public String playerHalfLogo;
}
