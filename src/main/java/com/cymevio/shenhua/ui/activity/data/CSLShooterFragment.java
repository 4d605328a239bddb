/*
 * Provides the league shooter ranking, reused through the static instance that loadRank fills on
 * first call; it shares rank mode 1 with the assist ranking but reports isShooter true.
 */
package com.cymevio.shenhua.ui.activity.data;

/**
 * 中超射手榜
 */
public class CSLShooterFragment extends PlayerBaseFragment {

    public static CSLShooterFragment instance;

    public static CSLShooterFragment loadRank() {

        if (instance == null) {

            instance = new CSLShooterFragment();
        }

        return instance;
    }

    @Override
    public int getRankMode() {
        return 1;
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
        // Clears only its own slot, so the next loadRank builds a new fragment.
        if (instance == this) {
            instance = null;
        }
    }

}
