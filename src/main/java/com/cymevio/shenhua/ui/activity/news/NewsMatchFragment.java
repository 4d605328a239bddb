/*
 * Match tab of the news screen: a NewsBaseFragment whose requests use category 3 and that inherits
 * all list, paging and detail behaviour.
 */
package com.cymevio.shenhua.ui.activity.news;

public class NewsMatchFragment extends NewsBaseFragment {

    public static NewsMatchFragment newInstance() {
        NewsMatchFragment fragment = new NewsMatchFragment();
        return fragment;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
