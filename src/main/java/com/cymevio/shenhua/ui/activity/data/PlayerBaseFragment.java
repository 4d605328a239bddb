/*
 * Abstract base for a player ranking list; each subclass chooses shooter or assist data through
 * isShooter and a rank mode through getRankMode. loadRank asks the union service for the ranking
 * of AppConfig.currentYear, and the response moves multiStateView to content, empty or error.
 * Loading starts when the fragment becomes visible, when it is unhidden, or when retry is pressed.
 * While shown, the fragment is registered on EventBus and reloads on YearChangedEvent only if the
 * year differs from the last one displayed. shooterRank is set in getLayoutId and then read by
 * loadRank and showRankList, so the layout, request and adapter stay consistent.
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
import com.cymevio.shenhua.entity.data.UnionPlayerDataList;
import com.cymevio.shenhua.events.YearChangedEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.data.PlayerRankAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

import java.util.List;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class PlayerBaseFragment extends BaseFragment {
    @Bind(R.id.XlDataSchedule)
    XRecyclerView XlDataSchedule;

    /**
     * Copied from getRankMode in initView; loadRank may overwrite it depending on the year.
     */
    int rankMode;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.btnRetry)
    Button btnRetry;
    PlayerRankAdapter rankAdapter;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;
    /**
     * Year of the last successful list response; it stays 0 until one arrives and is compared in
     * onEvent.
     */
    int lastSeason = 0;

    boolean shooterRank;

    public abstract boolean isShooter();
    public abstract int getRankMode();
    @Override
    protected int getLayoutId() {
        // Cached so that the later request and adapter choice match the layout picked here.
        shooterRank = isShooter();
        return shooterRank? R.layout.fragment_data_shooter:R.layout.fragment_data_assistance;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // The isRegistered check keeps a repeated unhide from registering twice, which
            // EventBus rejects, and loads only on the first registration.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
                loadRank();
            }
        }else{
            // Unregistering while hidden stops a hidden fragment from reloading on year changes.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rankMode = getRankMode();
        XlDataSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list shows one complete ranking, so paging and pull-to-refresh are both off.
        XlDataSchedule.setLoadingMoreEnabled(false);
        XlDataSchedule.setPullRefreshEnabled(false);
        btnRetry.setOnClickListener(this::onRetryClicked);
    }
    void onRetryClicked(View v){
        loadRank();
    }
    @Override
    public void onVisible() {
        super.onVisible();
        // Unlike onHiddenChanged, this registers without first checking isRegistered.
        EventBus.getDefault().register(this);
        loadRank();
    }
    @Override
    public void onDestroyView() {
        // Unregisters before the base tears down the view, so no event reaches a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    private void loadRank() {
        // The state view is set to state 3 before any request is made.
        multiStateView.setViewState(3);
        // Modes 1 and 2 are swapped by year: with currentYear 2003 a mode of 1 becomes 2, and with
        // 2010 it becomes 1; other modes skip this block.
        if(rankMode==1 || rankMode==2){
            if(AppConfig.currentYear<2004){
                rankMode = 2;
            }else{
                rankMode = 1;
            }
        }
        // Same idea with a different cutoff: 2002 gives mode 6 and 2005 gives mode 4.
        if(rankMode==4 || rankMode==6){
            if(AppConfig.currentYear<2003){
                rankMode = 6;
            }else{
                rankMode = 4;
            }
        }

        // shooterRank selects the shooter or the assist endpoint; both run on the io scheduler,
        // deliver on the main thread and are composed with bindToLifecycle from the base.
        if(shooterRank) {
            RetrofitClient.getInstance().getUnionService().getUnionShooterRank(rankMode,AppConfig.currentYear)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRankSuccess, this::onRankError);
        }else{
            RetrofitClient.getInstance().getUnionService().getUnionAssistRank(rankMode,AppConfig.currentYear)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRankLoaded, this::onRankError);

        }
    }

    /**
     * A null response or a nonzero errCode shows the error state; otherwise the tag list is
     * displayed.
     */
    void onRankSuccess(UnionPlayerDataList playerDataList){
        if (playerDataList == null || playerDataList.errCode != 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            showRankList(playerDataList.tag);
        }
    }
    /**
     * Same handling as onRankSuccess, used for the assist request.
     */
    void onRankLoaded(UnionPlayerDataList playerDataList){
        if (playerDataList == null || playerDataList.errCode != 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            showRankList(playerDataList.tag);
        }
    }
    /**
     * Any failure thrown by the request only switches to the error state and leaves lastSeason
     * unchanged.
     */
    void onRankError(Throwable e) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void showRankList(List<UnionPlayerDataList.UnionPlayerData> playerDatas) {
        // Recorded before the list is checked, so an empty result still counts as loaded for this
        // year in onEvent.
        lastSeason = AppConfig.currentYear;
        // Every branch sets the same empty-state text, so the year and mode comparison does not
        // change what is shown.
        if(lastSeason == AppConfig.currentSeason){
            if(rankMode ==1){
                tvEmptyInfo.setText("暂无数据");
            }else if(rankMode ==4){
                tvEmptyInfo.setText("暂无数据");
            }else if(rankMode ==5){
                tvEmptyInfo.setText("暂无数据");
            }
        }else{
            tvEmptyInfo.setText("暂无数据");
        }
        // A null or empty list shows the empty state with tvEmptyInfo and leaves any earlier
        // adapter in place.
        if(playerDatas==null || playerDatas.size()==0){
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // A new adapter is built on each load; the third argument is 102 or 103 depending on
            // shooterRank.
            if(shooterRank){
                rankAdapter = new PlayerRankAdapter(getActivity(), playerDatas, 102);
            }else{
                rankAdapter = new PlayerRankAdapter(getActivity(), playerDatas, 103);
            }
            XlDataSchedule.setAdapter(rankAdapter);
        }
    }

    /**
     * Reloads only when the year has changed since the last successful list; before any success
     * lastSeason is 0, so every event reloads.
     */
    public void onEvent(YearChangedEvent event){
        if(lastSeason != AppConfig.currentYear){
            loadRank();
        }
    }

}
