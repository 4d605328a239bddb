/*
 * Shows the coaches and players for AppConfig.currentYear in one RecyclerView. initWidget binds
 * the views, wires the retry button and calls fetchData. fetchData sends the player and coach
 * requests side by side on the io scheduler and delivers both answers on the main thread. Each
 * success stores its list and calls checkFinish, which counts answers in the shared finish field
 * and builds the adapter once both lists are in. Any failure switches the state view to error, and
 * retry starts a new round from there.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.Coach;
import com.cymevio.shenhua.entity.data.PlayerResume;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseFragmentActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists coaches and players for AppConfig.currentYear together; the list appears only after both
 * requests of a round have answered.
 */
public class MemberActivity extends BaseFragmentActivity {

    @Bind(R.id.rvMember)
    RecyclerView rvMember;
    /**
     * Number of successful answers in the current round. fetchData resets it to 0 and only
     * checkFinish increments and reads it.
     */
    private int finish = 0;
    private List<Coach> coaches;
    private List<PlayerResume> players;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;
    MemberListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member_list);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle(" • 成员");
        setCommonLeft(R.drawable.home_navigation_back, "", v ->
                finish());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ButterKnife.bind(this);
        btnRetry.setOnClickListener(v -> fetchData());
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        fetchData();
    }

    private void fetchData() {
        // counts the two responses of this round
        finish = 0;
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        RetrofitClient.getInstance()
                .getUnionService()
                .getPlayerList(AppConfig.currentYear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> handleDataForPlayer(o), o -> handleError(o));

        RetrofitClient.getInstance()
                .getUnionService()
                .getCoachList(AppConfig.currentYear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> handleDataForCoach(o), o -> handleError(o));
    }

    final void handleDataForCoach(List<Coach> coaches) {
        this.coaches = coaches;
        checkFinish();
    }

    private void checkFinish() {
        finish++;
        // Example: players arrive first, finish becomes 1 and nothing is shown yet; then coaches
        // arrive, finish becomes 2 and the adapter is built. If the coach request fails instead,
        // finish stays at 1 and the error view stays up until retry resets the count. A null list
        // leaves the loading state in place.
        if (finish == 2 && coaches != null && players != null) {
            adapter = new MemberListAdapter(coaches, players, this);
            rvMember.setAdapter(adapter);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    final void handleDataForPlayer(List<PlayerResume> playerResumes) {
        players = playerResumes;
        checkFinish();

    }

    /**
     * Either request can land here. It does not increment finish, so a single failure keeps the
     * list hidden for the rest of that round.
     */
    final void handleError(Throwable throwable) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Logger.e(Log.getStackTraceString(throwable));
    }


}
