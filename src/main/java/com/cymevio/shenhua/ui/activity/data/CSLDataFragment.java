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

public class CSLDataFragment extends BaseFragment {


    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;

    /**
     * Refilled in each initView; list order is the tab position used by the listener and onResume.
     */
    private List<LibraryTabbar.TabItem> tabItems = new ArrayList<>();


    public static CSLDataFragment newInstance() {
        return new CSLDataFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_item;
    }


    @Override
    public void initView(View view) {

        super.initView(view);

        ButterKnife.bind(this, view);


        View scheduleTab = createTabHeader("赛程", R.layout.layout_data_head_left);
        View standingTab = createTabHeader("积分", R.layout.layout_data_head);
        View shooterTab = createTabHeader("射手", R.layout.layout_data_head);
        View assistTab = createTabHeader("助攻", R.layout.layout_data_head_right);


        // Order fixes positions 0 to 3, mapped to selectedDataTab 1 to 4. The standings tab gets a new
        // fragment each time, while the other three reuse static instances.
        tabItems.clear();
        tabItems.add(new LibraryTabbar.TabItem(scheduleTab, CSLScheduleFragment.loadSchedule()));
        tabItems.add(new LibraryTabbar.TabItem(standingTab, CSLStandingsFragment.newInstance()));
        tabItems.add(new LibraryTabbar.TabItem(shooterTab, CSLShooterFragment.loadRank()));
        tabItems.add(new LibraryTabbar.TabItem(assistTab, CSLAssistanceFragment.loadRank()));

        tabbar.setupTabs(tabItems, getChildFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabChangeListener() {
            @Override
            public boolean onTabPageChanged(int position, Fragment fragment) {

                // Stores the chosen tab in AppConfig.selectedDataTab, which the cup page also reads and
                // writes, so onResume can restore it; other positions leave it unchanged.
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


    @Override
    public void onResume() {

        super.onResume();

        int index = 0;
        // This reverses the listener's mapping: selectedDataTab 2 gives tab 1, 3 gives tab 2 and 4 gives
        // tab 3. A value of 1 or anything else gives tab 0.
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

        tabbar.setCurrentItem(index);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * 联赛tab头
     */
    private View createTabHeader(String title, int layoutId) {

        View v = activity.getLayoutInflater().inflate(layoutId, null);

        TextView tvIndicatorData = (TextView) v.findViewById(R.id.tvIndicatorData);
        tvIndicatorData.setText(title);
        return v;
    }

}
