/*
 * Forwards view clicks to HomeFragment.onNaviClick through one shared listener that is created
 * eagerly and keeps no state.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.View;

final class RankErrorAction implements View.OnClickListener {
    private static final RankErrorAction instance = new RankErrorAction();

    private RankErrorAction() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        HomeFragment.onNaviClick(view);
    }
}
