/*
 * Club tab of the news screen: a NewsBaseFragment whose requests use category 2 and that inherits
 * all list, paging and detail behaviour.
 */
package com.cymevio.shenhua.ui.activity.news;

public class NewsClubFragment extends NewsBaseFragment {

    public static NewsClubFragment newInstance() {
        NewsClubFragment fragment = new NewsClubFragment();
        return fragment;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
