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

/**
 * 足协杯数据
 */

public class CFADataFragment extends BaseFragment {

    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;

    /**
     * Refilled in each initView; list order is the tab position that the listener and onResume rely
     * on.
     */
    private List<LibraryTabbar.TabItem> tabItems = new ArrayList<>();


    public static CFADataFragment newInstance() {
        return new CFADataFragment();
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
        View shooterTab = createTabHeader("射手", R.layout.layout_data_head);
        View assistTab = createTabHeader("助攻", R.layout.layout_data_head_right);


        // Order fixes positions 0 to 2, which the listener maps to selectedDataTab 1, 3 and 4 and onResume
        // maps back.
        tabItems.clear();
        tabItems.add(new LibraryTabbar.TabItem(scheduleTab, CFAScheduleFragment.loadSchedule()));
        tabItems.add(new LibraryTabbar.TabItem(shooterTab, CFAShooterFragment.loadRank()));
        tabItems.add(new LibraryTabbar.TabItem(assistTab, CFAAssistanceFragment.loadRank()));


        tabbar.setupTabs(tabItems, getChildFragmentManager());
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabChangeListener() {
            @Override
            public boolean onTabPageChanged(int position, Fragment fragment) {

                // Records the selected tab in the shared AppConfig.selectedDataTab so onResume can restore
                // it; any other position leaves the value unchanged.
                switch (position) {
                    case 0:
                        AppConfig.selectedDataTab = 1;
                        break;
                    case 1:
                        AppConfig.selectedDataTab = 3;
                        break;
                    case 2:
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
        // This reverses the listener's mapping: selectedDataTab 3 gives tab 1 and 4 gives tab 2. Any other
        // value, including 2 set by the league page, falls back to tab 0.
        switch (AppConfig.selectedDataTab) {
            case 3:
                index = 1;
                break;

            case 4:
                index = 2;
                break;
        }

        tabbar.setCurrentItem(index);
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

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

}
