package com.cymevio.shenhua.ui.activity.data;

public class ReserveScheduleFragment extends ScheduleBaseFragment{
    public static ReserveScheduleFragment instance;
    /**
     * Returns a new instance for each caller and keeps the latest one in the static field.
     */
    public static ReserveScheduleFragment loadSchedule(){
        instance = new ReserveScheduleFragment();
        return instance;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(instance==this){
            instance = null;
        }
    }

    @Override
    public int getLeagueType() {
        return 3;
    }
}
