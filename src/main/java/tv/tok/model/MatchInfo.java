package tv.tok.model;

import java.util.Date;

/**
 * The match a host screen shows, as the social panel and selfies present it.
 */
public class MatchInfo {
    public String competition;
    public String stadium;
    public String matchday;
    public Date matchDateTime;
    public String homeName;
    public String homeLogoURL;
    public String awayName;
    public String awayLogoURL;
    public boolean showScores;
    public int homeScore;
    public int awayScore;
}
