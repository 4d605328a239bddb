/*
 * Builds the data screen's four-tab bar and keeps the chosen tab across resumes. onViewCreated
 * binds views, inflates one labelled header per tab, pairs each with the schedule, standings,
 * shooter or assistance fragment, and gives the list to the tab bar. The tab listener writes the
 * position into the shared AppConfig.selectedDataTab, and onResume reads it back to reselect that
 * tab. Three of the four fragments come from static caches, so a recreated view reuses the same
 * fragment objects until they are destroyed.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.LibraryTabbar;

import java.util.ArrayList;
import java.util.List;

public class AFCDataFragment extends BaseFragment {
    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;
    /**
     * Holds the tab entries handed to the tab bar; the list outlives the view and is rebuilt on
     * each onViewCreated.
     */
    private List<LibraryTabbar.TabItem> tabs = new ArrayList<>();
    public static AFCDataFragment create ()  {
        return new AFCDataFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_item;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
        // The first and last tabs get their own left and right header layouts, while the middle
        // two share the plain one.
        View headSchedule = createHeaderView("赛程", R.layout.layout_data_head_left);
        View headStand = createHeaderView("积分", R.layout.layout_data_head);
        View headShooter = createHeaderView("射手", R.layout.layout_data_head);
        View headAss = createHeaderView("助攻", R.layout.layout_data_head_right);
        // Clearing first keeps the list at four entries when onViewCreated runs again for a
        // recreated view.
        tabs.clear();
        tabs.add(new LibraryTabbar.TabItem(headSchedule, AFCScheduleFragment.loadSchedule()));
        tabs.add(new LibraryTabbar.TabItem(headStand, AFCStandingsFragment.newInstance()));
        tabs.add(new LibraryTabbar.TabItem(headShooter, AFCShooterFragment.loadRank()));
        tabs.add(new LibraryTabbar.TabItem(headAss,  AFCAssistanceFragment.loadRank()));
        tabbar.setTabs(tabs, getChildFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabChangeListener() {
            @Override
            public boolean onTabChanged(int position, Fragment fragment) {
                // remember the selected tab (1-based) so it can be restored in onResume
                switch (position) {
                    case 0:
                        AppConfig.selectedDataTab = 1;
                        break;
                    case 1:
                        AppConfig.selectedDataTab = 2;
                        break;
                    case 2:
                        AppConfig.selectedDataTab = 3;
                        break;
                    case 3:
                        AppConfig.selectedDataTab = 4;
                        break;
                }
                return false;
            }
        });
    }

    private View createHeaderView(String s, int layoutId) {
        // Inflating with a null parent leaves the header unattached, so the tab bar can add it to
        // its own container.
        View view = AppContext.getLayoutInflater().inflate(layoutId, null);
        ((TextView)view.findViewById(R.id.tvIndicatorData)).setText(s);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        int index = 0;
        // Inverts the mapping in onTabChanged: selectedDataTab 2, 3 and 4 select tabs 1, 2 and 3, while
        // selectedDataTab 1 or any other value falls back to the first tab.
        switch (AppConfig.selectedDataTab) {
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
        }

        // Example: choosing position 2 stores 3 in onTabChanged, so on the next resume index
        // becomes 2 and the third tab is selected again.
        tabbar.setCurrentItem(index);
    }

    @Override
    public void onDestroyView() {
         super.onDestroyView();
    }
}
