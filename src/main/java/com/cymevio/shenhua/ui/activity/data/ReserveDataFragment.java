/*
 * initView inflates three header views, pairs each with a child fragment, and hands them to the
 * tabbar through the child fragment manager. The tab listener writes the chosen position into
 * static AppConfig state. onResume reads that state back and reselects the tab, so the choice is
 * restored whenever the fragment resumes.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.LibraryTabbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three tabs (schedule, standings, shooters) and keeps the selected tab in AppConfig.selectedDataTab.
 */
public class ReserveDataFragment extends BaseFragment{
    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;

    /**
     * Cleared at the start of initView, so a rebuilt view does not append items after those of an
     * earlier view.
     */
    private List<LibraryTabbar.TabItem> tabItems = new ArrayList<LibraryTabbar.TabItem>();
    /**
     * Set only in onResume, from AppConfig.selectedDataTab, as the position passed to
     * setCurrentItem.
     */
    int selectedTab;

    public static ReserveDataFragment newInstance(){
        return new ReserveDataFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_item;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The first header uses its own layout; the other two share one.
        View leftTabView = createTabView("赛程", R.layout.layout_data_head_left);
        View rightTabView = createTabView("积分", R.layout.layout_data_head);
        View rightTabView1 = createTabView("射手", R.layout.layout_data_head);
        // The shooter tab reuses a shared static instance; schedule and standings get a new
        // fragment each time.
        tabItems.clear();
        tabItems.add(new LibraryTabbar.TabItem(leftTabView, ReserveScheduleFragment.loadSchedule()));
        tabItems.add(new LibraryTabbar.TabItem(rightTabView, ReserveStandingsFragment.newInstance()));
        tabItems.add(new LibraryTabbar.TabItem(rightTabView1,ReserveShooterFragment.loadRank()));

        // Using the child fragment manager nests the tab fragments inside this fragment.
        tabbar.setTabs(tabItems, getChildFragmentManager());

        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabChangeListener() {
            @Override
            public boolean onTabChanged(int newPosition, Fragment newFragment) {
                // Tab positions 0 to 2 map to selectedDataTab 1 to 3, and onResume reverses this mapping.
                switch (newPosition){
                    // There is no default case, so any other position leaves selectedDataTab as it
                    // was.
                    case 0:
                        AppConfig.selectedDataTab =1;
                        break;
                    case 1:
                        AppConfig.selectedDataTab =2;
                        break;
                    case 2:
                        AppConfig.selectedDataTab =3;
                        break;
                }
                return false;
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        switch (AppConfig.selectedDataTab){
            case 1:
                selectedTab =0;
                break;
            case 2:
                selectedTab =1;
                break;
            case 3:
                selectedTab =2;
                break;
            // Any other selectedDataTab falls back to the first tab.
            default:
                selectedTab =0;
                break;
        }
        // Runs on every resume, so returning to the screen reopens the last tab the listener
        // recorded.
        tabbar.setCurrentItem(selectedTab);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //自定义Tab样式
    private View createTabView (String tabTitle,int layoutId) {
        // The header is inflated without a parent, and its tvIndicatorData text view receives the
        // title; a layout without that id would make setText fail on null.
        View view = AppContext.getLayoutInflater().inflate(layoutId, null);
        TextView tv = (TextView) view.findViewById(R.id.tvIndicatorData);
        tv.setText(tabTitle);
        return view;
    }
}
