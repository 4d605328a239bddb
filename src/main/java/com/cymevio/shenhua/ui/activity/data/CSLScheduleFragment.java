/*
 * Provides the league schedule page as a single static instance: loadSchedule returns the existing
 * one or creates it, onDestroy drops it, and getLeagueType reports 1.
 */
package com.cymevio.shenhua.ui.activity.data;

/**
 * 中超赛程
 */
public class CSLScheduleFragment extends ScheduleBaseFragment {

    public static CSLScheduleFragment instance;

    public static CSLScheduleFragment loadSchedule() {

        if (instance == null) {

            instance = new CSLScheduleFragment();
        }

        return instance;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops a newer instance from being cleared.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getLeagueType() {

        return 1;
    }
}
