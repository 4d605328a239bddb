/*
 * Provides the league assist ranking as one lazily created static instance from loadRank; it
 * reports rank mode 1 and isShooter false, unlike the shooter ranking.
 */
package com.cymevio.shenhua.ui.activity.data;

/**
 * 中超助攻榜
 */
public class CSLAssistanceFragment extends PlayerBaseFragment {

    public static CSLAssistanceFragment instance;

    public static CSLAssistanceFragment loadRank() {

        if (instance == null) {

            instance = new CSLAssistanceFragment();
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
        // Releases the static reference only when it is this object, so the next loadRank creates
        // a fresh fragment.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getRankMode() {
        return 1;
    }

    @Override
    public boolean isShooter() {
        return false;
    }
}
