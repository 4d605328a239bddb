/*
 * Bridges NewsAdapter item clicks to HomeFragment.loadNewsItem and forwards the clicked index
 * unchanged; the fragment is held strongly for as long as the listener lives.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.ui.adapter.home.NewsAdapter;

final class HomeNewsItemListener implements NewsAdapter.OnItemClickListener {
    private final HomeFragment fragment;

    private HomeNewsItemListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static NewsAdapter.OnItemClickListener create(HomeFragment fragment) {
        return new HomeNewsItemListener(fragment);
    }

    @Override
    public void onItemClick(int i) {
        this.fragment.loadNewsItem(i);
    }
}
