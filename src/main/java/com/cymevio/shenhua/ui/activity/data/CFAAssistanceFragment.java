/*
 * Supplies a PlayerBaseFragment that reports rank mode 5 and isShooter false, and keeps one shared
 * instance in a static field. loadRank returns that instance, creating it first if the field is
 * empty.
 */
package com.cymevio.shenhua.ui.activity.data;

public class CFAAssistanceFragment extends PlayerBaseFragment {
    public static CFAAssistanceFragment instance;

    /**
     * Returns one shared instance, created on first call and reused until it is destroyed.
     */
    public static CFAAssistanceFragment loadRank() {
        if (instance == null) {
            instance = new CFAAssistanceFragment();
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
        // The identity check keeps an older instance's destruction from clearing a newer one that
        // has already replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getRankMode() {
        return 5;
    }

    @Override
    public boolean isShooter() {
        return false;
    }

}
