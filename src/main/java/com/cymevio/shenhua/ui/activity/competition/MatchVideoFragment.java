/*
 * Lists match videos for a league id and opens a tapped video in BaseWebViewActivity. loadVideos
 * requests the list for leagueId off the main thread and passes the result to handleVideoList or
 * showError. showVideos then sets the MultiStateView state and builds a LeagueVideoAdapter whose
 * click listener turns a position into a launch intent. leagueId comes from the "id" argument and
 * is replaced by TextHolder events. The EventBus registration is dropped while the fragment is
 * hidden and restored, with a reload, when it is shown again.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.callback.ProgressCallback;
import com.cymevio.shenhua.entity.data.LeagueVideo;
import com.cymevio.shenhua.events.TextHolder;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.competition.LeagueVideoAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 比赛视频
 */
public class MatchVideoFragment extends BaseFragment {

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.xlNews)
    XRecyclerView mXlNews;

    @Bind(R.id.btnRetry)
    Button mBtnRetry;

    @Bind(R.id.tvEmptyInfo)
    TextView mTvEmptyInfo;
    /**
     * The adapter is kept in a field so the click listener reads items from the adapter currently
     * set on the list.
     */
    LeagueVideoAdapter adapter;
    private String leagueId = "0";

    public static MatchVideoFragment newInstance() {
        return new MatchVideoFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        leagueId = getArguments().getString("id");
        EventBus.getDefault().register(this);

        mTvEmptyInfo.setText(R.string.no_data);

        mBtnRetry.setOnClickListener(this::onRetryClick);

        // The layout manager is set only once; loads only swap the adapter. Both pull gestures are
        // off, so the list changes only through loadVideos.
        mXlNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXlNews.setLoadingMoreEnabled(false);
        mXlNews.setPullRefreshEnabled(false);

    }

    final void onRetryClick(View v){
        loadVideos(leagueId);
    }

    @Override
    public void loadData() {
        super.loadData();
        loadVideos(leagueId);
    }

    private void loadVideos(String leagueId){
        multiStateView.setViewState(3); // 加载中
        RetrofitClient.getInstance().getUnionService().getMatchVideo(leagueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::handleVideoList, this::showError);
    }

    void handleVideoList(LeagueVideo.LeagueVideoList leagueVideoList){
        // Only the response's tag list is used. A null or empty tag shows the empty state.
        showVideos(leagueVideoList.tag);
    }

    private void showVideos(ArrayList<LeagueVideo> list){
        if (list == null || list.size() == 0){
            multiStateView.setViewState(2); // 空
        } else {
            multiStateView.setViewState(0); // 内容
            adapter = new LeagueVideoAdapter(mContext, list);
            adapter.setItemClickListener(new ProgressCallback() {
                @Override
                public void onProgress(int position) {
                    // The item passes through Observable.just, so a failure while opening it
                    // reaches handleError, which ignores it. Such failures include a null item or
                    // an item that is not a LeagueVideo.
                    Observable.just(adapter.getItem(position))
                            .subscribe(this::openVideo, this::handleError);
                }

                private void openVideo(Object o){
                    LeagueVideo video = (LeagueVideo) o;
                    Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                    // BaseWebViewActivity receives the page title under "web_title" and the video
                    // URL under "web_url".
                    intent.putExtra("web_title", " • 比赛视频");
                    intent.putExtra("web_url", video.url);
                    startActivity(intent);
                }

                private void handleError(Throwable throwable){}
            });
            mXlNews.setAdapter(adapter);
        }
    }

    void showError(Throwable throwable){
        multiStateView.setViewState(1); // 错误
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A null text is ignored. Any other text becomes the league id for later retries and is loaded
     * now.
     */
    public void onEvent(TextHolder event){
        if (event.getText() != null) {
            leagueId = event.getText();
            loadVideos(event.getText());
        }
    }

    // 显示时重新注册并加载，隐藏时注销
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // The reload runs only if the fragment had been unregistered, which is after a hide.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
                loadVideos(leagueId);
            }
        }else {
            EventBus.getDefault().unregister(this);
        }
    }
}
