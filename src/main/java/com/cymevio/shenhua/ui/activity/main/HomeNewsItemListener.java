package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.ui.adapter.home.NewsAdapter;

final class HomeNewsItemListener implements NewsAdapter.OnItemClickListener {
    private final HomeFragment fragment;

    private HomeNewsItemListener(HomeFragment captured) {
        this.fragment = captured;
    }

    public static NewsAdapter.OnItemClickListener create(HomeFragment captured) {
        return new HomeNewsItemListener(captured);
    }

    @Override
    public void onItemClick(int i) {
        this.fragment.loadNewsItem(i);
    }
}
