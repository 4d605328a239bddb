/*
 * Provides the cup shooter ranking as one shared instance: loadRank creates it lazily, and it
 * reports rank mode 5 and isShooter true to PlayerBaseFragment.
 */
package com.cymevio.shenhua.ui.activity.data;

/**
 * 足协杯射手榜
 */
public class CFAShooterFragment extends PlayerBaseFragment {

    public static CFAShooterFragment instance;

    public static CFAShooterFragment loadRank() {

        if (instance == null) {

            instance = new CFAShooterFragment();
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
        // Clears the static slot only if it still points here, so the next loadRank builds a fresh
        // fragment.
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
        return true;
    }
}
