/*
 * Loads the league standings table for AppConfig.currentYear and shows it. loadRank chooses the
 * league type from the year and sends the request off the main thread; showRank or showError then
 * switch the MultiStateView between loading, content, empty and error. Event bus registration
 * follows visibility, and while the fragment is registered a YearChangedEvent reloads only when
 * the year differs from the one last loaded.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.UnionLeagueTableList;
import com.cymevio.shenhua.events.YearChangedEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.data.ClubRankAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;

/**
 * 中超积分榜
 */
public class CSLStandingsFragment extends BaseFragment {

    @Bind(R.id.xrv_recycler_view)
    XRecyclerView xRecyclerView;

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.btnRetry)
    Button mBtnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView mTvEmptyInfo;

    private ClubRankAdapter adapter;

    /**
     * Holds the year of the last response, set even when that response was empty or an error, so
     * onEvent skips a reload for the same year.
     */
    private int lastSeason = 0;
    /**
     * Starts at 1 and is kept between loads; loadRank only moves it within the pair 1 and 2 or the
     * pair 4 and 6.
     */
    private int leagueType = 1;


    public static CSLStandingsFragment newInstance() {
        return new CSLStandingsFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_standings;
    }


    @Override
    public void initView(View view) {

        super.initView(view);

        mTvEmptyInfo.setText("本年度无数据");

        // The table is loaded whole once per year, so pull-to-refresh and paging are turned off.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);

        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadRank();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // Registers and reloads only when not yet registered, so showing the fragment again does
        // not register it twice.
        if (!hidden) {

            if (!EventBus.getDefault().isRegistered(this)) {

                EventBus.getDefault().register(this);
                loadRank();
            }

        } else {

            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void loadOnFirstShow() {

        super.loadOnFirstShow();

        EventBus.getDefault().register(this);
        loadRank();
    }

    private void loadRank() {

        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // 按所选年份切换联赛类型
        if (leagueType == 1 || leagueType == 2) {

            // For example, a currentYear of 2003 gives 2 and 2004 gives 1.
            if (AppConfig.currentYear < 2004) leagueType = 2;
            else leagueType = 1;
        }

        if (leagueType == 4 || leagueType == 6) {

            if (AppConfig.currentYear < 2003) leagueType = 6;
            else leagueType = 4;
        }


        // Runs the request on an io thread, ends it with the fragment's lifecycle and delivers the
        // result on the main thread, where the views are changed.
        RetrofitClient.getInstance().getUnionService().getUnionClubRank(leagueType, AppConfig.currentYear)
                .subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::showRank, this::showError);
    }

    void showRank(UnionLeagueTableList r) {

        lastSeason = AppConfig.currentYear;


        // A null body or any nonzero errCode shows the error state, and the retry button then
        // calls loadRank.
        if (r != null && r.errCode == 0) {

            if (r.tag == null || r.tag.size() == 0) {

                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

            } else {

                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                adapter = new ClubRankAdapter(getActivity(), r.tag);
                xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                xRecyclerView.setAdapter(adapter);
            }

        } else {

            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    void showError(Throwable throwable) {

        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEvent(YearChangedEvent event) {

        // For example, with lastSeason 2015 and currentYear still 2015, no request is sent.
        if (lastSeason != AppConfig.currentYear) {

            loadRank();
        }
    }

}
