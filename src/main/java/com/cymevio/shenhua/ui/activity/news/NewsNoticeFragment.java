/*
 * Notice tab of the news screen: a NewsBaseFragment whose requests use category 1 and that
 * inherits all list, paging and detail behaviour.
 */
package com.cymevio.shenhua.ui.activity.news;

public class NewsNoticeFragment extends NewsBaseFragment {

    public static NewsNoticeFragment newInstance() {
        NewsNoticeFragment fragment = new NewsNoticeFragment();
        return fragment;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
