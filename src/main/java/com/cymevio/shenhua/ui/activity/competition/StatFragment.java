/*
 * Shows league statistics for one id: the id comes from the fragment arguments, stats are fetched
 * off the main thread, and a MultiStateView switches between loading, error, empty and content.
 * TextHolder events on EventBus can change the id, and the fragment listens only while visible.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionLeagueStatList;
import com.cymevio.shenhua.events.TextHolder;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.competition.StatAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatFragment extends BaseFragment {

    /**
     * Current request id; reused by retry and re-show, and replaced by arguments and TextHolder
     * events.
     */
    private String statId = "0";

    public static StatFragment newInstance() {
        return new StatFragment();
    }

    @Bind(R.id.rvStat)
    XRecyclerView rvStat;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.btnRetry)
    Button btnRetry;

    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;

    private StatAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stat;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        statId = getArguments().getString("id");
        EventBus.getDefault().register(this);
        tvEmptyInfo.setText(R.string.no_data);
        btnRetry.setOnClickListener(v -> onRetryClick(v));
        rvStat.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStat.setLoadingMoreEnabled(false);
        rvStat.setPullRefreshEnabled(false);
    }

    final void onRetryClick(View v) {
        loadStat(statId);
    }

    @Override
    public void initData() {
        super.initData();
        loadStat(statId);
    }

    private void loadStat(String leagueId) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // showStat and showError can update views directly.
        RetrofitClient.getInstance().getUnionService().getUnionLeagueStat(leagueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                        res -> showStat(res),
                        res -> showError(res)
                );
    }

    private void showStat(UnionLeagueStatList res) {
        // Example: errCode 0 with three tag entries shows content with a three-item adapter; a
        // null body or a nonzero errCode shows the error view.
        if (res == null || res.errCode != 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // A successful reply with a null or empty tag list shows the empty state, whose text
        // initView set to no_data.
        if (res.tag == null || res.tag.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        adapter = new StatAdapter(getActivity(), res.tag);
        rvStat.setAdapter(adapter);
    }

    private void showError(Throwable t) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adopts the new id before loading so later retries and re-shows use it; a null text is
     * ignored.
     */
    public void onEvent(TextHolder textHolder) {
        if (textHolder.getText() != null) {
            statId = textHolder.getText();
            loadStat(textHolder.getText());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Listen for id changes only while visible; reload when shown again.
        if (!hidden) {
            // The isRegistered check avoids double registration, since initView already
            // registered; a reload happens only when the fragment had been hidden and
            // unregistered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                loadStat(statId);
            }
        } else {
            // Events posted while hidden are missed, so statId keeps its old value until the next
            // event after showing.
            EventBus.getDefault().unregister(this);
        }
    }
}
