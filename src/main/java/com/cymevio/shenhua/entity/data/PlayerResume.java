/*
 * Holds one player's profile and season statistics as Serializable public string fields, with
 * identity defined by playerId alone.
 */
package com.cymevio.shenhua.entity.data;

import java.io.Serializable;

public class PlayerResume implements Serializable {
    public String age;
    public String assistTimes;
    public String birthday;
    public String birthplace;
    public String createTime;
    public String englishName;
    public String enterTime;
    public String enterTimes;
    public String halfLogo;
    public String height;
    public String id;
    public String infoLogo;
    public String jerseyNum;
    public String logo;
    public String name;
    public String nationality;
    public String playerId;
    public String positionId;
    public String positionName;
    public String redTimes;
    public String seasonName;
    public String shootTimes;
    public String teamHistoryId;
    public String teamId;
    public String teamLogo;
    public String teamName;
    public String updateTime;
    public String weight;
    public String years;
    public String yellowTimes;

    /**
     * Two resumes are equal when both are PlayerResume and their playerId strings match, whatever
     * the other fields hold, so collections treat records of the same player as one.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlayerResume &&
                ((PlayerResume) obj).playerId.equals(this.playerId);
    }

    @Override
    public int hashCode() {
        // Hashes only playerId, which matches equals, so equal resumes land in the same bucket; a
        // null id hashes to 0.
        return playerId == null ? 0 : playerId.hashCode();
    }
}
