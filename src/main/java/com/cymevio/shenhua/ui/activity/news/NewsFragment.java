/*
 * Hosts the news section as four tabs in a LibraryTabbar: notice, club, match and video, in that
 * order. Each tab pairs a title view from createTabView with a new instance of a NewsBaseFragment
 * subclass. Those subclasses differ only in the category they request. The tabbar is given the
 * child fragment manager, so the tab fragments are children of this fragment. NewsBaseFragment
 * therefore starts its detail screens through this fragment, using NEWS_INTENT_CODE.
 */
package com.cymevio.shenhua.ui.activity.news;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.LibraryTabbar;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;
    private List<LibraryTabbar.TabItem> tabs = new ArrayList<>();
    /**
     * Request code that NewsBaseFragment uses for news detail screens and checks for in
     * onActivityResult.
     */
    public static final int NEWS_INTENT_CODE = 101;

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        View IndicatorNotice = createTabView("公告");
        View ndicatorBall = createTabView("球队");
        View IndicatorInfo = createTabView("比赛");
        View IndicatorPersonal = createTabView("视频");

        // The order of the adds sets the tab positions 0 to 3 that onTabChange switches on.
        tabs.add(new LibraryTabbar.TabItem(IndicatorNotice, NewsNoticeFragment.newInstance()));
        tabs.add(new LibraryTabbar.TabItem(ndicatorBall, NewsClubFragment.newInstance()));
        tabs.add(new LibraryTabbar.TabItem(IndicatorInfo, NewsMatchFragment.newInstance()));
        tabs.add(new LibraryTabbar.TabItem(IndicatorPersonal, NewsVideoFragment.newInstance()));
        tabbar.setTabs(tabs, getChildFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabChangeListener() {
            @Override
            public boolean onTabChange(int Position, Fragment currentFragment) {
                Fragment f = null;
                switch (Position) {
                    case 0://公告
                        f = NewsNoticeFragment.newInstance();
                        getChildFragmentManager().beginTransaction().replace(R.id.tabbar_frament, f);
                        break;
                    case 1://球队
                        f = NewsClubFragment.newInstance();
                        getChildFragmentManager().beginTransaction().replace(R.id.tabbar_frament, f);
                        break;
                    case 2://比赛
                        f = NewsMatchFragment.newInstance();
                        getChildFragmentManager().beginTransaction().replace(R.id.tabbar_frament, f);
                        break;
                    case 3://视频
                        f = NewsVideoFragment.newInstance();
                        getChildFragmentManager().beginTransaction().replace(R.id.tabbar_frament, f);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Inflates without a parent, so the view has no layout parent until the tabbar attaches it.
     */
    private View createTabView(String title) {
        View indicator = activity.getLayoutInflater().inflate(R.layout.tab_indicator_news, null);
        TextView textView = (TextView) indicator.findViewById(R.id.tvIndicatorNews);
        textView.setText(title);
        return indicator;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Targets the same container id, tabbar_frament, that onTabChange uses, starting with the
        // notice tab.
        Fragment support = NewsNoticeFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.tabbar_frament, support);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
