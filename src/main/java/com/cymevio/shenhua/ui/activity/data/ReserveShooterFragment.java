/*
 * Configures PlayerBaseFragment as a shooter ranking with mode 3 and hands out one shared
 * instance, created on first request and cleared when it is destroyed.
 */
package com.cymevio.shenhua.ui.activity.data;

public class ReserveShooterFragment extends PlayerBaseFragment{
    public static ReserveShooterFragment instance;
    public static ReserveShooterFragment loadRank(){
        if(instance==null){
            instance = new ReserveShooterFragment();
        }
        return instance;
    }

    @Override
    public int getRankMode() {
        // Mode 3 falls outside both year remappings in loadRank, so it is sent unchanged for every
        // year.
        return 3;
    }

    @Override
    public boolean isShooter() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy, not in onDestroyView, so the shared instance outlives a rebuild of
        // its view.
        if (instance == this) {
            instance = null;
        }
    }
}
