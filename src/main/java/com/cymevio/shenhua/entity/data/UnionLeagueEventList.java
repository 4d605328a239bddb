/*
 * Holds a response of error code, message, success flag and a tag list of event records. Each
 * record is a plain set of public fields, with no logic and no Parcelable support.
 */
package com.cymevio.shenhua.entity.data;

import java.util.List;

public class UnionLeagueEventList {

    public int errCode;
    public String message;
    public boolean success;
    public List<UnionLeagueEvent> tag;

    public static class UnionLeagueEvent {

        public String id;
        public String matchId;
        public int eventType;
        public int clubType;
        public int eventPoint;
        public long playerId;
        public String playerName;
        public long playerSecondaryId;
        public String playerSecondaryName;
        public String eventData;
        public String eventAt;
        public long clubId;

    }

}
