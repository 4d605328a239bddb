/*
 * Video tab of the news screen: a NewsBaseFragment whose requests use category 4 and that inherits
 * all list, paging and detail behaviour.
 */
package com.cymevio.shenhua.ui.activity.news;

public class NewsVideoFragment extends NewsBaseFragment {

    public static NewsVideoFragment newInstance() {
        NewsVideoFragment fragment = new NewsVideoFragment();
        return fragment;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
