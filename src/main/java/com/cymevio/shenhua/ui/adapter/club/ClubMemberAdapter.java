/*
 * Pager adapter that serves pages and tab titles from two parallel lists, matched by position
 * index.
 */
package com.cymevio.shenhua.ui.adapter.club;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ClubMemberAdapter
        extends FragmentPagerAdapter
{
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Both lists are kept by reference, not copied; the caller owns them and must keep them
     * aligned.
     */
    public ClubMemberAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles)
    {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount()
    {
        // Page count comes only from fragments, so titles needs at least as many entries or
        // getPageTitle throws IndexOutOfBoundsException.
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position)
    {
        return this.fragments.get(position);
    }
}
