package com.cymevio.shenhua.ui.activity.data;

public class AFCAssistanceFragment extends PlayerBaseFragment {

    public static AFCAssistanceFragment instance;

    /**
     * The first call creates the instance and stores it in a static field, and later calls return
     * that same object until it is destroyed.
     */
    public static AFCAssistanceFragment loadRank() {
         if (instance == null) {
            instance = new AFCAssistanceFragment();
         }
         return instance;
    }

    @Override
    public boolean isShooter() {
        return false;
    }

    @Override
    public int getRankMode() {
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
