/*
 * Click listener that binds a HomeFragment and one HomeFragment.HomeData item when created; each
 * click passes that item and the clicked view to the fragment's openCompetition.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.View;

final class 
HomeItemClickListener implements View.OnClickListener
{
    private final HomeFragment fragment;
    /**
     * Every click reports this same item, whichever view it is attached to, so each list entry
     * needs its own listener instance.
     */
    private final HomeFragment.HomeData item;

    private HomeItemClickListener(HomeFragment homeFragment, HomeFragment.HomeData homeData) {
        this.fragment = homeFragment;
        this.item = homeData;
    }

    public static View.OnClickListener create(HomeFragment homeFragment, HomeFragment.HomeData homeData) {
        return new HomeItemClickListener(homeFragment, homeData);
    }

    @java.lang.Override 
    public void onClick(View view) {
        this.fragment.openCompetition(this.item, view);
    }
}
