/*
 * Holds a response of error code, message, success flag and a tag list of player records. The
 * records are plain public fields, with no logic and no Parcelable support.
 */
package com.cymevio.shenhua.entity.data;

import java.util.List;

public class UnionPlayerDataList {

    public int errCode;
    public String message;
    public boolean success;
    public List<UnionPlayerData> tag;

    public static class UnionPlayerData {

        public int id;
        public int playerId;
        public String playerName;
        public String playerEnglishName;
        public int clubId;
        public String clubName;
        public String clubLogo;
        public String country;
        public String nativePlace;
        /**
         * Stored as a String, so any date handling has to parse it first.
         */
        public String birth;
        public int goals;
        public int assistants;
        public int year;
        public String clubFullName;
        public String clubEnglishName;
        public String clubEnglishFullName;
        public int ranking;
        public int preRanking;
        public int endYear;

    }

}
