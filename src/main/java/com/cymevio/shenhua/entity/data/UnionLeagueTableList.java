/*
 * Holds a response of error code, message, success flag and a tag list of table rows. The rows are
 * plain public fields with no logic.
 */
package com.cymevio.shenhua.entity.data;

import java.util.List;

public class UnionLeagueTableList {

    public int errCode;
    public String message;
    public boolean success;
    public List<UnionLeagueTable> tag;

    public static class UnionLeagueTable {

        public int id;
        /**
         * leagueSubId is a long here, while the calendar record stores the same-named field as an
         * int.
         */
        public long leagueSubId;
        public int clubId;
        public String name;
        public int endYear;
        public int ranking;
        public int round;
        public int points;
        public int goals;
        public int goalsA;
        public int goalsD;
        public int wins;
        public int ties;
        public int loses;
        public String logo;
        public String grouping;
        public int year;
        public int rankingStatus;
        public int preRanking;
        public String en_name;
        public String full_name;
        public String en_full_name;
        public int leagueId;

    }

}
