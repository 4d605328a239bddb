/*
 * Provides the cup schedule page as one shared instance: loadSchedule creates it on first call and
 * returns the same object until onDestroy clears it.
 */
package com.cymevio.shenhua.ui.activity.data;

/**
 * 足协杯赛程
 */
public class CFAScheduleFragment extends ScheduleBaseFragment {

    public static CFAScheduleFragment instance;

    public static CFAScheduleFragment loadSchedule() {

        if (instance == null) {

            instance = new CFAScheduleFragment();
        }

        return instance;
    }

    @Override
    public int getLeagueType() {
        return 5;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the slot only while it still holds this object, so a newer instance is kept.
        if (instance == this) {
            instance = null;
        }
    }
}
