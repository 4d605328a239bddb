/*
 * Holds a list of expedition entries alongside the usual error code, message and success flag.
 * Each entry describes one match: its clubs and logos, venue, kickoff, start, end and retain
 * times, enrollment counts, page text and state.
 */
package com.cymevio.shenhua.entity.expedition;

import java.io.Serializable;
import java.util.List;

public class ExpeditionEntity {
    public int errCode;
    public String message;
    public boolean success;
    public List<TagBean> tag;

    /**
     * TagBean implements Serializable, so a single entry can be serialized on its own; the outer
     * ExpeditionEntity cannot, because it does not implement it.
     */
    public static class TagBean implements Serializable {
        public String court;//赛场
        public long createdAt;
        public long endTime;
        /**
         * enterAllNum and enterNum are separate counts, and nothing here checks that enterNum
         * stays within enterAllNum.
         */
        public int enterAllNum;
        public int enterNum;
        public String enterPageText;
        public Object enterPageUrl;
        public String enterWarning;
        public int expeditionaryState;
        public String guestClubLogo;
        public String guestClubName;
        public String homeClubLogo;
        public String homeClubName;
        public int id;
        public int isDeleted;
        public long kickAt;
        public String leagueTypeName;
        public Object matchId;
        public long retainTime;
        public int round;
        public long startTime;
        public int state;
        public long updatedAt;
    }
}
