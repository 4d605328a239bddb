/*
 * Holds a response whose tag is a single lineup object rather than a list, next to an untyped data
 * field. The lineup holds three lists of player entries, each typed by its own nested class, plus
 * an untyped injury list. The three entry classes declare the same fields but are separate types.
 * An entry cannot be put into another list without copying it field by field.
 */
package com.cymevio.shenhua.entity.data;

import java.util.List;

public class UnionLineupList {

    public int errCode;
    public String message;
    public boolean success;
    /**
     * Typed Object, so its content has no fixed shape here. It must be inspected or cast at
     * runtime.
     */
    public Object data;
    public TagBean tag;

    public static class TagBean {

        public String id;
        public String matchId;
        public String clubId;
        public String year;
        public String homeAndGuestUrl;
        public String line;
        public String lineUrl;
        public String guestLineUrl;
        public List<StartingBean> starting;
        public List<SubstitutesBean> substitutes;
        public List<SubstitutesGuestBean> substitutesGuest;
        /**
         * A wildcard list, so its elements carry no typed fields. Reading them needs runtime
         * checks.
         */
        public List<?> injury;

        public static class StartingBean {

            public int id;
            public int clubId;
            public int matchId;
            public int playerId;
            public int playerType;
            public int playerNumber;
            public String position;
            public int positionNumber;
            /**
             * Kept as a String, so any numbers inside it must be parsed by whoever reads the
             * entry.
             */
            public String coordinates;
            public int year;
            public int clubHistoryId;
            public int clubType;
            public String playerName;
            public String avaterMini;
            public String avaterHalf;
            public String avaterPC;
            public String playerAvater;
            /**
             * Typed Object, unlike playerResume in the player records, which is a String.
             */
            public Object resume;

        }

        public static class SubstitutesBean {

            public int id;
            public int clubId;
            public int matchId;
            public int playerId;
            public int playerType;
            public int playerNumber;
            public String position;
            public int positionNumber;
            public String coordinates;
            public int year;
            public int clubHistoryId;
            public int clubType;
            public String playerName;
            public String avaterMini;
            public String avaterHalf;
            public String avaterPC;
            public String playerAvater;
            public Object resume;

        }

        public static class SubstitutesGuestBean {

            public int id;
            public int clubId;
            public int matchId;
            public int playerId;
            public int playerType;
            public int playerNumber;
            public String position;
            public int positionNumber;
            public String coordinates;
            public int year;
            public int clubHistoryId;
            public int clubType;
            public String playerName;
            public String avaterMini;
            public String avaterHalf;
            public String avaterPC;
            public String playerAvater;
            public Object resume;


        }

    }

}
