/*
 * Shows the recent head-to-head history for a competition id taken from the "id" argument.
 * loadHistory fetches it off the main thread and delivers it on the main thread to showHistory or
 * showError, which pick the MultiStateView state and fill the list. A TextHolder event on EventBus
 * replaces the id and reloads, and the retry button reloads the current id. Registration starts in
 * initViews, stops when the fragment is hidden or its view is destroyed, and resumes with a fresh
 * load when it is shown again.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarHistory;
import com.cymevio.shenhua.events.TextHolder;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.competition.HistoryAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryFragment extends BaseFragment {

    @Bind(R.id.xrv_recycler_view)
    XRecyclerView xRecyclerView;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.btnRetry)
    Button btnRetry;

    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;

    @Bind(R.id.tvRecent)
    TextView tvRecent;

    private String unionId = "0";

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        EventBus.getDefault().register(this);
        unionId = getArguments().getString("id");
        tvEmptyInfo.setText("暂无数据");
        btnRetry.setOnClickListener(this::onRetryClick);
        // Both pull gestures are off, so the list changes only through loadHistory.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
    }

    final void onRetryClick(View v){
        loadHistory(unionId);
    }

    @Override
    public void loadData() {
        super.loadData();
        loadHistory(unionId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 显示时重新注册并加载，隐藏时注销
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                // This reload only happens when the fragment had been unregistered, which is after
                // it was hidden.
                loadHistory(unionId);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    private void loadHistory(String unionId) {
        multiStateView.setViewState(3); // 加载中
        // bindToLifecycle, from BaseFragment, ties the request to the fragment's lifecycle.
        RetrofitClient.getInstance().getUnionService().getUnionLeagueCalendarHistory(unionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showHistory, this::showError)
        ;
    }

    void showHistory(UnionLeagueCalendarHistory history) {
        // A null response, a non-zero errCode or a missing tag all show the error state. A tag
        // with an empty array shows the empty state with a zero tally. Otherwise the counts fill
        // the label; for example, win 3, draw 1 and lost 1 give "…3胜1平1负".
        if (history == null || history.errCode != 0 || history.tag == null) {
            multiStateView.setViewState(1); // 错误
        } else if (history.tag.array == null || history.tag.array.size() == 0) {
            multiStateView.setViewState(2); // 空
            tvRecent.setText("近0场交锋  示例球队  0胜0平0负");
        } else {
            multiStateView.setViewState(0); // 内容
            tvRecent.setText("近5场交锋  示例球队  "+ history.tag.win + "胜" + history.tag.draw + "平" + history.tag.lost + "负");
            HistoryAdapter adapter = new HistoryAdapter(history.tag.array);
            xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            xRecyclerView.setAdapter(adapter);
        }
    }

    void showError(Throwable t) {
        multiStateView.setViewState(1); // 错误
    }

    /**
     * EventBus calls this for each posted TextHolder while the fragment is registered. A null text
     * is ignored; any other text becomes the id for later retries and is loaded now.
     */
    public void onEvent(TextHolder event){
        if (event.getText() != null) {
            unionId = event.getText();
            loadHistory(event.getText());
        }
    }
}
