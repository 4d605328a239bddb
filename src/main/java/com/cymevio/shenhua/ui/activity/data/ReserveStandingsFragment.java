/*
 * Shows a club standings table that loadStandings requests from the union club-rank service for
 * AppConfig.currentYear. Loading starts when the fragment becomes visible, when it is unhidden, or
 * when retry is pressed. While shown, the fragment is registered on EventBus and reloads on
 * YearChangedEvent only if the year differs from the last response handled. showStandings moves
 * mMultiStateView to error, empty or content, and onStandingsError moves it to error when the
 * request itself fails.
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReserveStandingsFragment extends BaseFragment{
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.xrv_recycler_view)
    XRecyclerView xRecyclerView;
    @Bind(R.id.btnRetry)
    Button mBtnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView mTvEmptyInfo;
    /**
     * With the starting value 3, neither year remapping in loadStandings applies, so the request
     * is sent with mode 3.
     */
    int rankMode = 3;
    private ClubRankAdapter clubAdapter;
    /**
     * Set at the start of showStandings, so a response with a nonzero errCode also marks the year
     * as handled; a thrown failure leaves it unchanged.
     */
    int lastSeason = 0;

    public static ReserveStandingsFragment newInstance(){
        return new ReserveStandingsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_standings;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The empty-state text is set once per view; no branch changes it later.
        mTvEmptyInfo.setText("本年度无数据");
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        mBtnRetry.setOnClickListener(this::onRetryClicked);
    }

    final void onRetryClicked(View v){
        loadStandings();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // The isRegistered check keeps a repeated unhide from registering twice and loads only
            // on the first registration.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
                loadStandings();
            }
        }else{
            // Unregistering while hidden keeps year changes from reloading a hidden table.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Registers without first checking isRegistered, unlike onHiddenChanged.
        EventBus.getDefault().register(this);
        loadStandings();
    }

    private void loadStandings(){
        // The state view is set to state 3 before the request is made.
        mMultiStateView.setViewState(3);
        // Modes 1 and 2 are swapped at the 2004 cutoff and modes 4 and 6 at the 2003 cutoff, the
        // same way as in the player ranking.
        if(rankMode==1 || rankMode==2){
            if(AppConfig.currentYear<2004){
                rankMode = 2;
            }else{
                rankMode = 1;
            }
        }
        if(rankMode==4 || rankMode==6){
            if(AppConfig.currentYear<2003){
                rankMode = 6;
            }else{
                rankMode = 4;
            }
        }
        if(rankMode==3){
            rankMode=3;
        }
        // Runs on the io scheduler and delivers on the main thread; it is composed with
        // bindToLifecycle from the base.
        RetrofitClient.getInstance().getUnionService().getUnionClubRank(rankMode,AppConfig.currentYear)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showStandings, this::onStandingsError);
    }

    void showStandings(UnionLeagueTableList leagueTableList){
        lastSeason = AppConfig.currentYear;
        if(leagueTableList == null || leagueTableList.errCode!= 0){
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }else{
            // A null or empty tag list shows the empty state and leaves any earlier adapter in
            // place.
            if(leagueTableList.tag==null || leagueTableList.tag.size()==0){
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }else{
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                clubAdapter = new ClubRankAdapter(getActivity(), leagueTableList.tag);
                // The layout manager is reset together with a new adapter on every successful
                // load.
                xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                xRecyclerView.setAdapter(clubAdapter);
            }
        }
    }

    void onStandingsError(Throwable e){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base tears down the view, so no event reaches a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Reloads only if the year differs from the one recorded by the last handled response; before
     * any response lastSeason is 0, so every event reloads.
     */
    public void onEvent(YearChangedEvent event){
        if(lastSeason != AppConfig.currentYear){
            loadStandings();
        }
    }
}
