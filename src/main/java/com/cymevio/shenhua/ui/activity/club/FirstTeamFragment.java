/*
 * Fetches the season's coach list and player list in parallel and zips the two responses into one
 * TeamResult. It keeps only entries whose league type is 1 and hands them to MemberListAdapter. A
 * MultiStateView shows the loading, content or error state. The retry button reruns the whole
 * load. Tapping a member records an analytics event and opens PlayerInfoActivity with a reveal
 * origin taken from the touch.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.UnionCoachList;
import com.cymevio.shenhua.entity.data.UnionPlayerList;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Lists first-team coaches and players, meaning those with league type 1, fetched for
 * AppConfig.currentSeason.
 */
public class FirstTeamFragment extends BaseFragment {

    /**
     * These lists hold the filtered members. onMemberClick indexes players by the adapter position
     * it receives.
     */
    private List<UnionCoachList.UnionCoach> coaches = new ArrayList<>();
    private List<UnionPlayerList.UnionPlayer> players = new ArrayList<>();

    private MemberListAdapter adapter;


    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.multi_state_view) MultiStateView multiStateView;
    @Bind(R.id.btnRetry) Button btnRetry;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_team;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        btnRetry.setOnClickListener(this::onRetryClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MemberListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Both requests run on the io scheduler and their result is posted to the main thread.
        // handleTeamData therefore cannot run before the member listener below is set.
        loadTeam();
        adapter.setOnMemberTouchListener(this::onMemberClick);
    }

    final void onRetryClick(View view){
        loadTeam();
    }

    /**
     * The reveal center is the raw screen position of the touch, and the radius is half the tapped
     * view's width. For example, a 120-pixel-wide item gives 60.
     */
    final void onMemberClick(int position,View view, String transitionName, MotionEvent event){
        Map<String, String> map = new HashMap<>();
        map.put("俱乐部成员", "球员");
        MobclickAgent.onEventValue(getActivity(), "click_club_member", map, 1);
        PlayerInfoActivity.start(getActivity(), players.get(position), 1,
                (int) event.getRawX(), (int) event.getRawY(),
                view.getWidth() / 2,
                view, transitionName);
    }

    private void loadTeam(){
        //多状态布局默认为加载中
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // zip emits only after both requests succeed. If either one fails, onLoadError runs and
        // neither list is processed.
        rx.Observable.zip(RetrofitClient.getInstance().getUnionService().
                        getUnionTeamCoachList(AppConfig.currentSeason),
                RetrofitClient.getInstance().getUnionService().getUnionPlayerList(AppConfig.currentSeason),
                this::combineTeamData).
                subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(this.<TeamResult>bindToLifecycle()).
                subscribe(this::handleTeamData,
                        this::onLoadError);
    }

    TeamResult combineTeamData(UnionCoachList coachList,UnionPlayerList playerList){
        return new TeamResult(coachList,playerList);
    }

    /**
     * The two responses are checked independently. A nonzero errCode or a null tag on one list
     * skips only that list, so the other list can still be shown.
     */
    void handleTeamData(TeamResult result){
        if (result.coachList.errCode == 0 && result.coachList.tag != null){
            List<UnionCoachList.UnionCoach> coaches = result.coachList.tag;
            for (int i = 0; i < coaches.size(); i++){
                if (coaches.get(i).league_type == 1){
                    this.coaches.add(coaches.get(i));
                }
            }
        }

        if (result.playerList.errCode == 0 && result.playerList.tag != null){
            List<UnionPlayerList.UnionPlayer> players = result.playerList.tag;
            for (int i = 0; i < players.size(); i++){
                if (players.get(i).leagueType == 1){
                    this.players.add(players.get(i));
                }
            }
        }

        // players and coaches here are the fields, because the filtered locals above are scoped to
        // their if blocks.
        adapter.addMembers(players, coaches);
        // If both lists are empty, the view switches to the error state so btnRetry is offered.
        if (players.size() > 0 || coaches.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * The error state is where btnRetry is shown, so any network or parsing failure leaves the
     * user a way to reload.
     */
    void onLoadError(Throwable throwable){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    // 教练球员合并
    final class TeamResult{
        /**
         * These fields are private but read directly by handleTeamData, which Java permits for an
         * inner class of the same outer class.
         */
        private UnionCoachList coachList;
        private UnionPlayerList playerList;

        private TeamResult(UnionCoachList coachList, UnionPlayerList playerList){
            this.coachList = coachList;
            this.playerList = playerList;
        }
    }
}
