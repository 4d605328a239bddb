/*
 * Holds a response of error code, message, success flag and a tag list of stat records. Each
 * record carries a matchId and a clubId, and there is no logic.
 */
package com.cymevio.shenhua.entity.data;

import java.util.List;

public class UnionLeagueStatList {

    public int errCode;
    public String message;
    public boolean success;
    public List<UnionLeagueStat> tag;

    public static class UnionLeagueStat {

        /**
         * Only id, matchId and clubId are ints. Every other field, including the counts and
         * clubType, is a String. A reader needing numbers must parse them and handle null or
         * non-numeric text.
         */
        public int id;
        public int matchId;
        public String year;
        public String possession;
        public String passTimes;
        public String passCompl;
        public String passMiddle;
        public String runningDis;
        public String corner;
        public String spotKick;
        public String offside;
        public String freeKick;
        public String hitWoodwork;
        public String injury;
        public String inTarget;
        public String missGoals;
        public String doubleYCards;
        public String yellowCards;
        public String redCards;
        public String throughPass;
        public String pauses;
        public String fouls;
        public String outOfBounds;
        public String steal;
        public int clubId;
        public String clubType;
        public String stealRate;
        public String toShoot;
        public String updatedAt;
        public String realMatchAt;

    }

}
