package com.cymevio.shenhua.ui.activity.data;

public class ReserveScheduleFragment extends ScheduleBaseFragment{
    public static ReserveScheduleFragment instance;
    /**
     * Returns one lazily created instance that every caller shares through the static field.
     */
    public static ReserveScheduleFragment loadSchedule(){
        if(instance==null){
            instance = new ReserveScheduleFragment();
        }
        return instance;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLeagueType() {
        return 3;
    }
}
