/*
 * Shows system notices in a pull-to-refresh list backed by one entities list that is shared with
 * the adapter. loadNotices runs the request on the IO scheduler and observes the result on the
 * main thread. onNoticesLoaded appends each answer to the list, and finishRefresh stops whichever
 * indicator isRefresh names.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.circle.SystemNoticeReceiveEntity;
import com.cymevio.shenhua.events.main.PairMarker;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.adapter.circle.SystemNoticeAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知页面fragment
 */

public class SystemReplyFragment extends BaseFragment {

    public static SystemReplyFragment newInstance() {

        return new SystemReplyFragment();
    }

    @Bind(R.id.recycler_view)
    XRecyclerView recyclerView;
    @Bind(R.id.multiStateView_all)
    MultiStateView multiStateView;

    private SystemNoticeAdapter adapter;
    /**
     * Refresh clears this list and each page is appended to it, so its last item is the load-more
     * cursor.
     */
    private List<SystemNoticeReceiveEntity.TagBean.ListBean> entities;

    public SystemReplyFragment() {

        entities = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.system_reply_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The request can be sent before the adapter exists, because its result is observed on the
        // main thread and is handled only after this method and initRecyclerView finish.
        loadNotices("init", null, true);
        initRecyclerView();

    }

    private void initRecyclerView(){

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SystemNoticeAdapter(entities);
        recyclerView.setAdapter(adapter);

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Clearing the list first stops a refresh from appending a new first page under
                // the old rows.
                entities.clear();
                adapter.notifyDataSetChanged();
                loadNotices("init", null, true);
            }

            @Override
            public void onLoadMore() {

                if (!EmptyUtils.isEmpty(entities)) {
                    // The cursor is the last item's createdAt as text, for example 1500 becomes
                    // "1500", sent with state "history"; an empty list sends no request.
                    String lastId = String.valueOf(entities.get(entities.size() - 1).createdAt);
                    loadNotices("history", lastId, false);
                }
            }
        });

        adapter.setOnItemClickListener(SystemNoticeItemListener.create(this));
    }

    // 列表项点击处理
    void handleItemClick(int position){

        // position indexes entities directly; isAppH5 0 opens SystemReplyActivity with the item's
        // action, 1 posts PairMarker and opens MainActivity, and any other value does nothing.
        if (!EmptyUtils.isEmpty(entities)) {

            switch (entities.get(position).isAppH5) {

                // 带上action跳转到SystemReplyActivity
                case 0:
                    String action = entities.get(position).action;
                    SystemReplyActivity.start(getActivity(), action);
                    break;

                // 跳转主界面
                case 1:

                    // 发送事件并打开主界面
                    de.greenrobot.event.EventBus.getDefault().post(new PairMarker());
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    break;
            }
        }
    }

    private void loadNotices(String state, String lastId, boolean isRefresh){

        // Results arrive on the main thread so the views can be touched; isRefresh is passed to
        // both handlers.
        RetrofitClient.getInstance()
                .getSystemService()
                .getSystemNotice(UserManager2.getInstance().getToken(), state, lastId)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SystemReplyReceiveHandler.create(this, isRefresh),
                        SystemReplyErrorHandler.create(this, isRefresh));
    }


    /**
     * Only a successful response with a tag is applied; its items are appended, hasNext sets
     * load-more, and the state view follows the whole list. Any answer stops the indicator.
     */
    void onNoticesLoaded(boolean isRefresh, SystemNoticeReceiveEntity entity){

        // If success is false or tag is null, the list, the load-more flag and the state view all
        // stay unchanged.
        if(entity.success){

            if (entity.tag != null) {

                entities.addAll(entity.tag.list);
                adapter.setData(entities);

                if(entity.tag.hasNext){
                    recyclerView.setLoadingMoreEnabled(true);
                } else {
                    recyclerView.setLoadingMoreEnabled(false);
                }

                // The whole list is checked here, so an empty later page still shows content.
                if (!EmptyUtils.isEmpty(entities)) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        }
        finishRefresh(isRefresh);
    }

    void onLoadError(boolean isRefresh, Throwable e){

        // The throwable is not inspected, and every failure shows the same network message.
        ToastUtil.showToast("加载数据失败，请检查您的网络！");
        finishRefresh(isRefresh);
    }

    private void finishRefresh(boolean isRefresh){

        // The first load also passes true, so refreshComplete is called even when no pull started
        // it.
        if(isRefresh){
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

}
