/*
 * Hosts the top data screen, which has four tabs, each showing a child page: the league, the Asian
 * club competition, the cup and the reserves. The tab views are kept so that refreshTabTitles can
 * retitle the league and Asian tabs for AppConfig.currentYear. This happens on each
 * YearChangedEvent and when the screen is shown again after being hidden. Switching tabs calls the
 * child's onResume, and destroying the view resets AppConfig.selectedDataTab to 1.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.events.YearChangedEvent;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.LibraryTabbar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据
 */
public class DataFragment extends BaseFragment {

    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;
    /**
     * Kept after initView so that setTabTitle can change this tab's text later.
     */
    private View cslTab;
    private View afcTab;
    private View cfaTab;
    private View reserveTab;

    private List<LibraryTabbar.TabItem> tabItems = new ArrayList<>();

    public static DataFragment newInstance() {
        return new DataFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        if (!hidden) {

            if (!EventBus.getDefault().isRegistered(this)) {

                EventBus.getDefault().register(this);

                // Events are missed while the screen is hidden and unregistered, so the titles are
                // recomputed when it is shown again.
                refreshTabTitles();
            }

        } else {

            EventBus.getDefault().unregister(this);
        }
    }

    // 按所选年份更新联赛tab名称
    private void refreshTabTitles() {

        // The two switches differ by a year: 2003 gives the older league title but the newer Asian
        // one.
        if (AppConfig.currentYear < 2004) {

            setTabTitle("甲A联赛", cslTab);

        } else {

            setTabTitle("中超联赛", cslTab);
        }

        if (AppConfig.currentYear < 2003) {

            setTabTitle("亚俱杯", afcTab);

        } else {

            setTabTitle("亚冠联赛", afcTab);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    public void initView(View view) {

        super.initView(view);
        // The titles start as the fixed text below and follow the year only after an event or
        // after the screen is shown again.
        EventBus.getDefault().register(this);

        cslTab = createTabIndicator("中超联赛");
        afcTab = createTabIndicator("亚冠联赛");
        cfaTab = createTabIndicator("足协杯");
        reserveTab = createTabIndicator("预备队");

        tabItems.clear();
        tabItems.add(new LibraryTabbar.TabItem(cslTab, CSLDataFragment.newInstance()));
        tabItems.add(new LibraryTabbar.TabItem(afcTab, AFCDataFragment.create()));
        tabItems.add(new LibraryTabbar.TabItem(cfaTab, CFADataFragment.newInstance()));
        tabItems.add(new LibraryTabbar.TabItem(reserveTab, ReserveDataFragment.newInstance()));

        tabbar.setupTabs(tabItems, getChildFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabChangeListener() {
            @Override
            public boolean onTabPageChanged(int position, Fragment fragment) {

                // Calls the child's onResume so that, for the CSL and cup pages, the inner tab is
                // reselected from AppConfig.selectedDataTab. This is skipped when the fragment is not
                // attached.
                if (fragment.isAdded()) {
                    fragment.onResume();
                }

                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Reset after teardown, so the inner league and cup pages open on their first tab next
        // time.
        AppConfig.selectedDataTab = 1;
    }

    private View createTabIndicator(String title) {

        View v = activity.getLayoutInflater().inflate(R.layout.tab_indicator_news, null);

        TextView tvIndicatorNews = (TextView) v.findViewById(R.id.tvIndicatorNews);
        tvIndicatorNews.setText(title);
        return v;
    }


    /**
     * Expects a view made by createTabIndicator, because it looks up the same text id.
     */
    private void setTabTitle(String title, View tabIndicator) {

        TextView tvIndicatorNews = (TextView) tabIndicator.findViewById(R.id.tvIndicatorNews);
        tvIndicatorNews.setText(title);
    }

    public void onEvent(YearChangedEvent event) {

        // Called on the event bus for each year change while the screen is registered.
        refreshTabTitles();
    }
}
