package tv.tok;

import tv.tok.model.MatchInfo;

/**
 * Implemented by the host screen that shows a match: the social panel asks it for the match shown on selfies.
 */
public interface TokTvSocialSelfieDataProvider {
    MatchInfo getMatchInfo();
}
