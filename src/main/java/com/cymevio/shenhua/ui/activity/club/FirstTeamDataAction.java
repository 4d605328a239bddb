/*
 * Success callback that hands the combined team result to FirstTeamFragment.handleTeamData. The
 * argument is cast to FirstTeamFragment.TeamResult, so the upstream value must be one or the cast
 * throws.
 */
package com.cymevio.shenhua.ui.activity.club;

final class FirstTeamDataAction implements rx.functions.Action1 {

    private final FirstTeamFragment fragment;

    private FirstTeamDataAction(FirstTeamFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(FirstTeamFragment fragment) {
        return new FirstTeamDataAction(fragment);
    }

    @Override
    public void call(Object data) {
        fragment.handleTeamData((FirstTeamFragment.TeamResult) data);
    }
}
