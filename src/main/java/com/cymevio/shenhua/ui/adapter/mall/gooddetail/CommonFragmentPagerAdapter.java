/*
 * Supplies a ViewPager with fragments kept in an in-memory list: addFragments appends pages, and
 * getItem and getCount serve them by position, so page order follows insertion order.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public CommonFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Appends after the existing pages and notifies the pager so the new count is picked up.
     */
    public void addFragments(List<Fragment> list) {
        if (fragments != null) {
            fragments.addAll(list);
            notifyDataSetChanged();
        }
    }
}
