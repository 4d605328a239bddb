/*
 * Loads the current season's coach and player lists at once, keeps only entries with league type
 * 3, and shows them through MemberListAdapter. A MultiStateView switches between loading, content,
 * empty and error states. initView creates the adapter, starts loadReserves and then attaches the
 * row touch listener. loadReserves runs both requests on the io scheduler, combines them into a
 * ReservesData, and delivers it on the main thread to handleData, or a failure to handleError. A
 * row touch logs an analytics event and opens PlayerInfoActivity for the player at that position.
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

/**
 * 俱乐部 --> 预备队
 */
public class ReservesFragment extends BaseFragment {

    /**
     * These three fields are package-private because ReservesFragment$$ViewBinder assigns them
     * directly. They are null before binding and after unbind.
     */
    @Bind(R.id.multi_state_view)
    MultiStateView multiStateView;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.btnRetry)
    Button btnRetry;

    /**
     * Created in initView and used by handleData, so it is null until initView has run.
     */
    private MemberListAdapter adapter;

    /**
     * Filled only by handleData, which appends the entries that pass the league type 3 filter and
     * hands both lists to the adapter.
     */
    private List<UnionCoachList.UnionCoach> coaches = new ArrayList<>();
    private List<UnionPlayerList.UnionPlayer> players = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // The first-team layout is reused here, so it must contain the recycler_view,
        // multi_state_view and btnRetry ids that the view binder requires.
        return R.layout.fragment_first_team;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Retry simply restarts the whole load, including the loading state and both requests.
        btnRetry.setOnClickListener(v -> onRetryClick(v));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before loadReserves runs, because handleData passes the filtered
        // lists to it.
        this.adapter = new MemberListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        loadReserves();
        // Results reach handleData through the main-thread scheduler after initView returns, so
        // this listener is attached before any rows are added.
        this.adapter.setOnMemberTouchListener((position,itemView, url, event) -> onItemTouch(position,itemView, url, event));
    }

    final void onRetryClick(View view){
        loadReserves();
    }

    final void onItemTouch(int position, View view, String sharePan, MotionEvent event){
        // Records a click_club_member analytics event with a value of 1 and a single key-value
        // tag.
        Map<String, String> map = new HashMap();
        map.put("俱乐部成员", "球员");
        MobclickAgent.onEventValue(getActivity(), "click_club_member", map, 1);
        // players.get(position) treats the touched row index as an index into the filtered players
        // list and throws IndexOutOfBoundsException if it is beyond it. The raw touch coordinates
        // are truncated to int, so 540.7 becomes 540, and half the view width is passed, so a
        // width of 200 gives 100.
        PlayerInfoActivity.start(getActivity(), players.get(position), 3, (int) event.getRawX(), (int) event.getRawY(), view.getWidth() / 2, view, sharePan);
    }

    private void loadReserves(){
        // The loading state is set before the requests start, so it shows both on the first load
        // and on each retry.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Both requests use AppConfig.currentSeason. buildData joins their results into one
        // ReservesData for handleData.
        rx.Observable.zip(RetrofitClient.getInstance().getUnionService().getUnionTeamCoachList(AppConfig.currentSeason),
                RetrofitClient.getInstance().getUnionService().getUnionPlayerList(AppConfig.currentSeason),
                (coachList, playerList) -> buildData(coachList, playerList))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(data -> handleData(data),
                        error -> handleError(error));
    }

    /**
     * Only pairs the two responses; both are filtered later, in handleData.
     */
    private ReservesData buildData(UnionCoachList coachList, UnionPlayerList playerList){
        return new ReservesData(coachList, playerList);
    }

    private void handleData(ReservesData data){
        // An errCode other than 0 skips the coach list entirely, but players can still be shown.
        if(data.coaches.errCode == 0){
            List<UnionCoachList.UnionCoach> coachList = data.coaches.tag;
            for(int i = 0;i < coachList.size();i++){
                // Only coaches whose league_type is 3 are kept; from coaches of types 1, 3 and 3,
                // the last two are appended.
                if(coachList.get(i).league_type == 3){
                    coaches.add(coachList.get(i));
                }
            }
        }
        // The player list is read only when errCode is 0 and tag is non-null; the player field is
        // named leagueType, unlike league_type on coaches.
        if(data.players.errCode == 0 && data.players.tag != null){
            List<UnionPlayerList.UnionPlayer> playerList = data.players.tag;
            for(int i = 0;i < playerList.size();i++){
                if(playerList.get(i).leagueType == 3){
                    players.add(playerList.get(i));
                }
            }
        }

        // The adapter receives players first, then coaches.
        adapter.addMembers(players, coaches);
        // Content shows when either list has an entry, so 0 players and 2 coaches still shows
        // content; only both empty gives the empty state.
        if(players.size() > 0 || coaches.size() > 0){
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * A failure of either request shows the error view; btnRetry then calls loadReserves again.
     */
    private void handleError(Throwable throwable){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Carries the two raw responses from the combined request to handleData. As a non-static inner
     * class it can read these private fields from the fragment.
     */
    final class ReservesData {
        private UnionCoachList coaches;
        private UnionPlayerList players;

        private ReservesData(UnionCoachList coaches, UnionPlayerList players){
            this.coaches = coaches;
            this.players = players;
        }
    }
}
