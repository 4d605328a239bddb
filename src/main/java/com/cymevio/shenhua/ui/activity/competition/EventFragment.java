/*
 * Shows a list of events for one id, fetched from the union service, inside a MultiStateView that
 * switches between loading, content, empty and error states. The id comes from the "id" argument
 * in initView, and a TextHolder event posted on EventBus can replace it and trigger a reload. The
 * first load runs in onLazyLoad, and the retry button reloads the current id. EventBus
 * registration starts in initView and is dropped when the fragment is hidden or its view is
 * destroyed. It is taken again, with a reload, when the fragment is shown.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionLeagueEventList;
import com.cymevio.shenhua.events.TextHolder;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.competition.EventAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventFragment extends BaseFragment {

    private EventAdapter adapter;

    @Bind(R.id.rvEvent)
    RecyclerView rvEvent;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.tvEmptyInfo) TextView tvEmptyInfo;
    public static EventFragment newInstance() {

        return new EventFragment();
    }
    /**
     * Holds "0" until initView reads the id argument.
     */
    private String eventId = "0";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        // Arguments must be set, because getArguments returns null otherwise and this call then
        // throws.
        eventId = bundle.getString("id");
        EventBus.getDefault().register(this);
        tvEmptyInfo.setText(R.string.no_data);
        rvEvent.setLayoutManager(new LinearLayoutManager(context));
        btnRetry.setOnClickListener(this::onRetryClick);
    }

    final void onRetryClick(View v){
        loadEvents(eventId);
    }

    private void loadEvents(String id){
        // The loading state shows first; the reply or the error replaces it on the main thread.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        RetrofitClient.getInstance().getUnionService()
                .getUnionLeagueEvent(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onEventsLoaded, this::onEventsError);
    }

    void onEventsLoaded(UnionLeagueEventList list){
        // A null list or a non-zero errCode shows the error state.
        if(list != null && list.errCode == 0){
            // A successful reply with no items shows the empty state, whose text initView set to
            // no_data.
            if(list.tag == null || list.tag.size() == 0){
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }else{
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // A fresh EventAdapter replaces the previous one on each successful load.
                adapter = new EventAdapter(list.tag);
                rvEvent.setAdapter(adapter);
            }
        }else{
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    void onEventsError(Throwable error){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // Besides the error state, the full stack trace is written to the log.
        Logger.e(Log.getStackTraceString(error));
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadEvents(eventId);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TextHolder holder){
        if(holder.getText() != null){
            // The new id is kept so that retry and a later re-show reload the same events.
            eventId = holder.getText();
            loadEvents(holder.getText());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {  // show
            // Registers and reloads only when not already registered, so showing a fragment that
            // is still registered fetches nothing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                loadEvents(eventId);
            }

        } else {
            EventBus.getDefault().unregister(this);
        }
    }
}
