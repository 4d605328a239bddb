package com.cymevio.shenhua.ui.activity.data;

public class AFCScheduleFragment extends ScheduleBaseFragment {

    public static AFCScheduleFragment instance;

    /**
     * Creates the instance lazily, keeps it in a static field, and returns that same object on
     * later calls until it is destroyed.
     */
    public static AFCScheduleFragment loadSchedule() {
        if (instance == null) {
            instance = new AFCScheduleFragment();
        }
        return instance;
    }

    @Override
    public int getLeagueType() {
        return 4;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
