/*
 * Shows the expedition tag list in an XRecyclerView inside a MultiStateView, fetched from the
 * expedition service for the current user id. Every reload passes through loadData, which stops
 * early when offline or else subscribes ExpeditionDataAction and ExpeditionErrorAction, and these
 * call back into showEntity and showError. The fragment keeps the last tag list it showed, the
 * user id and a flag for a pull-to-refresh in progress. initView must run before any reload,
 * because it creates the adapter and registers with EventBus, and onDestroy undoes the
 * registration.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.events.UserDataChangedEvent;
import com.cymevio.shenhua.entity.expedition.ExpeditionEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.adapter.expedition.ExpeditionAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.NetworkUtils;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists expedition tags. Reloads them on retry, pull-to-refresh, hide, and a UserDataChangedEvent,
 * and routes item actions by adapter position.
 */
public class ExpeditionFragment extends BaseFragment {
    /**
     * Starts empty and is shared with the adapter. showEntity replaces it with the server's list,
     * and the action handlers read tags from it by adapter position.
     */
    private List<ExpeditionEntity.TagBean> tagList = new ArrayList<>();
    private ExpeditionAdapter adapter;
    /**
     * Null when no user is logged in, in which case the request is sent with a null id.
     */
    private String userId;
    /**
     * True only from a pull-to-refresh until the next result, error or offline check, so
     * refreshComplete runs only for loads the list itself started.
     */
    private boolean isRefreshing;

    public static ExpeditionFragment newInstance() {
        return new ExpeditionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.expedition_activity;
    }

    @Bind(R.id.msv_state_view)
    MultiStateView multiStateView;
    @Bind(R.id.xrv_recycler_view)
    XRecyclerView xrvRecyclerView;
    @Bind(R.id.btnRetry)
    Button btnRetry;

    @Override
    public void initView() {
        super.initView();
        // The id must be read before the first load, because loadData uses the field as it stands.
        refreshUserId();
        // The adapter is built before loadData, because the success action captures this instance.
        adapter = new ExpeditionAdapter(getActivity(), tagList);
        xrvRecyclerView.setLoadingMoreEnabled(false);
        xrvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xrvRecyclerView.setAdapter(adapter);
        loadData(userId, adapter);
        xrvRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                loadData(userId, adapter);
            }

            @Override
            public void onLoadMore() {
                // loading more is disabled
            }
        });

        adapter.setOnActionListener(new ExpeditionAdapter.OnExpeditionActionListener() {

            @Override
            public void onPrimaryAction(int position) {
                ToastUtil.showToast("远征军报名尚未开始");
            }

            @Override
            public void onSecondaryAction(int position) {
                ToastUtil.showToast("报名结束");
            }

            @Override
            public void onWatchDetails(int position) {
                ToastUtil.showToast("名额已满,报名结束");
            }

            @Override
            public void onRemoveEnroll(int position) {
                MobclickAgent.onEventValue(getActivity(), "click_expedition_enroll", new HashMap<String, String>(), 1);
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // The position indexes tagList directly, so a position past its end throws
                    // IndexOutOfBoundsException.
                    final ExpeditionEntity.TagBean tag = tagList.get(position);
                    EnrollDetailActivity.start(getActivity(), tag);
                } else {
                    ToastUtil.showToast("请检查网络设置");
                }
            }

            @Override
            public void onClosedAction(int position) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    final ExpeditionEntity.TagBean tag = tagList.get(position);
                    ExpeditionEnrollResultActivity.start(getActivity(), String.valueOf(tag.id), tag.enterWarning);
                } else {
                    ToastUtil.showToast("请检查网络设置");
                }
            }

            @Override
            public void onQuickJoin(int position) {
                LoginActivity.start(getActivity());
            }
        });
        btnRetry.setOnClickListener(ExpeditionRetryClickListener.create(this));
        // This register is paired with the unregister in onDestroy; EventBus finds onEvent by its
        // name.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    final void onRetryClick(View view) {
        // Login may have changed since the last load, so the id is read again before reloading.
        refreshUserId();
        loadData(userId, adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            refreshUserId();
            loadData(userId, adapter);
        }
    }

    private void loadData(String userId, ExpeditionAdapter adapter) {
        // When offline, state 1 is shown at once and any pull-to-refresh is ended, so the spinner
        // does not stay up with no request pending.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            multiStateView.setViewState(1);
            ToastUtil.showToast("请检查网络设置");
            stopRefresh();
        } else {
            // The request runs on the io scheduler and delivers on the Android main thread, so
            // showEntity and showError can touch views.
            RetrofitClient.getInstance().getExpeditionService()
                    .getExpeditionItem(userId)
                    .compose(bindToLifecycle())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ExpeditionDataAction.create(this, adapter), ExpeditionErrorAction.create(this));
        }
    }

    final void showEntity(ExpeditionAdapter adapter, ExpeditionEntity entity) {
        // For example, success true with a tag list that EmptyUtils counts as empty goes to state
        // 2, the same state showError uses; a non-empty list shows state 0.
        if (entity.success && !EmptyUtils.isEmpty(entity.tag)) {
            // The field is replaced as well as the adapter's data, so position lookups in the
            // action handlers read the new list.
            tagList = entity.tag;
            adapter.setTags(tagList);
            multiStateView.setViewState(0);
        } else {
            multiStateView.setViewState(2);
        }
        // This runs on both paths, so a pull-to-refresh ends whatever the response.
        stopRefresh();
    }

    final void showError(Throwable throwable) {
        stopRefresh();
        multiStateView.setViewState(2);
    }


    private void stopRefresh() {
        if (isRefreshing) {
            isRefreshing = false;
            xrvRecyclerView.refreshComplete();
        }
    }

    private void refreshUserId() {
        // A logged-out user gives null, and a later login is picked up only when this method runs
        // again.
        if (UserManager2.getInstance().isLoggedIn()) {
            userId = UserManager2.getInstance().getUserId();
        } else {
            userId = null;
        }
    }

    /**
     * EventBus calls this on UserDataChangedEvent; it reads the id again and reloads, so the list
     * follows the current user.
     */
    public void onEvent(UserDataChangedEvent event) {
        refreshUserId();
        loadData(userId, adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
