package com.cymevio.shenhua.ui.activity.circle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.MessageEntity;
import com.cymevio.shenhua.entity.circle.CircleHomeEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.adapter.circle.CircleAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleFragment extends BaseFragment {

    public static String pageSize = "500";
    String lastCreatedTimestamp = "";
    String lastTimestamp = "";
    @Bind(R.id.xrv_recycler_view)
    XRecyclerView xRecyclerView;
    private MainActivity mainActivity;
    private View headerView;
    private TextView invitationNumberView;
    private LinearLayout topInvitationLayout;
    private CircleAdapter circleAdapter;
    private TextView orderTypeView;
    private View orderTypePopupView;
    private PopupWindow orderTypePopup;
    private List<CircleHomeEntity.CircleData.Topics.TopicsData> topicList = new ArrayList<>();
    private BaseActivity baseActivity;
    private enum order {
        TIME("created_at"),REPLY("updated_at");
        private String value;
        order(String value) {this.value = value;}
        public String getValue() { return value; }
    }
    private String orderType = order.TIME.getValue();
    public static CircleFragment newInstance() {
        return new CircleFragment();
    }
    private int lastVisiblePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            baseActivity = (BaseActivity)getActivity();
        }catch(ClassCastException e){
            baseActivity = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mainActivity = (MainActivity)getActivity();
        final ImageView gotoTopView = mainActivity.getGotoTop();
        if (headerView == null) {
            headerView = View.inflate(mainActivity, R.layout.fragment_circle_header, null);
        }
        invitationNumberView =(TextView)headerView.findViewById(R.id.fragment_circle_header_invitation_number);
        topInvitationLayout =(LinearLayout)headerView.findViewById(R.id.fragment_circle_top_invitation);
        orderTypeView = (TextView)headerView.findViewById(R.id.fragment_circle_top_ordertype);
        xRecyclerView.addHeaderView(headerView);
        circleAdapter = new CircleAdapter(getActivity(),topicList);
        circleAdapter.setSortType(orderType);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setAdapter(circleAdapter);
        circleAdapter.setCircleListener(new CircleAdapter.CircleItemListener() {
            @Override
            public void onTopicSelected(CircleHomeEntity.CircleData.Topics.TopicsData topicsData) {
                if (!EmptyUtils.isEmpty(topicsData.user) && !EmptyUtils.isEmpty(topicsData.user.userId)) {
                    PrefUtil.putPref("REPLAY", "no");
                    openInvitationDetail(topicsData.sectionId + "", topicsData.topicId + "", topicsData.user.userId);
                }
            }

            @Override
            public void onReplyRequested(CircleHomeEntity.CircleData.Topics.TopicsData topicsData) {
                if (!EmptyUtils.isEmpty(topicsData.user) && !EmptyUtils.isEmpty(topicsData.user.userId)) {
                    PrefUtil.putPref("REPLAY", "ok");
                    openInvitationDetail(topicsData.sectionId + "", topicsData.topicId + "", topicsData.user.userId);
                }
            }

            @Override
            public void onUserSelected(CircleHomeEntity.CircleData.Topics.TopicsData topicsData) {
                checkLoginThenOpen(topicsData);
            }

            @Override
            public void onImageClicked(int position, String topicId, ArrayList<String> images, ImageView imageView) {
                getString(R.string.transition_preview_img1);
                Map<String, String> map = new HashMap<>();
                map.put("查看图片","弄堂首页");
                MobclickAgent.onEventValue(getActivity(),"click_circle_picture",map,1);
                PhotoPreviewActivity.start(getActivity(),topicId,images,true, position);
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadCircle(true,orderType);
                if(!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()))
                    loadMessageCount(UserManager2.getInstance().getUserId());
            }

            @Override
            public void onLoadMore() {
                loadCircle(false,orderType);
            }
        });
        gotoTopView.setOnClickListener(this::scrollToTop);
        xRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition > 5) {
                    mainActivity.showGotoTop();
                } else {
                    mainActivity.hideGotoTop();
                }
            }


        });
        RxView.clicks(orderTypeView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::showOrderPopup, CircleFragment::ignoreError);
    }


    /**************************
     * Click events
     * *************************/
    void scrollToTop(View v) {
        loadCircle(true,orderType);
        xRecyclerView.scrollToPosition(0);
        mainActivity.hideGotoTop();
    }

    void showOrderPopup(Void v) {
        if (orderTypePopupView == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(mainActivity.LAYOUT_INFLATER_SERVICE);
            orderTypePopupView = inflater.inflate(R.layout.pop_circle_ordertype, null);
        }
        if (orderTypePopup == null) {
            orderTypePopup = new PopupWindow(orderTypePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            orderTypePopup.setFocusable(true);
            orderTypePopup.setOutsideTouchable(true);
            orderTypePopup.setBackgroundDrawable(new BitmapDrawable());
           TextView text1 = (TextView) orderTypePopupView.findViewById(R.id.text1);
           TextView text2 = (TextView) orderTypePopupView.findViewById(R.id.text2);
            RxView.clicks(text1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::sortByTime);
            RxView.clicks(text2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::sortByReply);
        }
        orderTypePopup.showAsDropDown(orderTypeView, 0, 0);
    }

    void sortByTime(Void v) {
            Map<String, String> map = new HashMap<>();
            map.put("排序","按发帖时间排序");
            MobclickAgent.onEventValue(getActivity(),"click_post_sort_by_createtime",map,1);
        orderTypeView.setText(getString(R.string.circle_ordertype_time));
        if (orderTypePopup.isShowing()) orderTypePopup.dismiss();
        orderType = order.TIME.getValue();
        loadCircle(true,orderType);
    }
    void sortByReply(Void v) {
            Map<String, String> map = new HashMap<>();
            map.put("排序","按回复时间排序");
            MobclickAgent.onEventValue(getActivity(),"click_post_sort_by_replytime",map,1);
        orderTypeView.setText(getString(R.string.circle_ordertype_reply));
        if (orderTypePopup.isShowing()) orderTypePopup.dismiss();
        orderType = order.REPLY.getValue();
        loadCircle(true,orderType);
    }

    /**************************
     * Helper methods
     * *************************/

    static void ignoreError(Throwable error) {
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    private void showTopTopics(CircleHomeEntity.CircleData.TopedTopics topedTopics) {
        topInvitationLayout.removeAllViews();
        if(!EmptyUtils.isEmpty(topedTopics.data))
        for (int i = 0 ;i<topedTopics.data.size();i++){
            if(i<5){
                View circleTopItemView = View.inflate(mainActivity,R.layout.fragment_circle_top_invitation,null);
                EmojiTextView circleTopTextView = ((EmojiTextView)circleTopItemView.findViewById(R.id.fragment_circle_top_invitation_text));
                circleTopTextView.setEmojiText(topedTopics.data.get(i).title);
                circleTopTextView.setTag(i);
                circleTopTextView.setOnClickListener(v -> openTopTopic(topedTopics, v));
                topInvitationLayout.addView(circleTopItemView);
            }
        }}

    void openTopTopic(CircleHomeEntity.CircleData.TopedTopics topedTopics, View v) {
        if (EmptyUtils.isEmpty(topedTopics.data.get(Integer.parseInt(v.getTag()+"")).user)) return;
        openInvitationDetail(topedTopics.data.get(Integer.parseInt(v.getTag()+"")).sectionId+"",topedTopics.data.get(Integer.parseInt(v.getTag()+"")).topicId+"",topedTopics.data.get(Integer.parseInt(v.getTag()+"")).user.userId);
    }

    private void openInvitationDetail(String sectionId,String topicId,String userId){
            Intent intent = new Intent(mainActivity, InvitationDetailActivity.class);
            PrefUtil.putPref(AppConfig.invitationSectionPrefKey,sectionId);
            PrefUtil.putPref(AppConfig.invitationTopicPrefKey,topicId);
            PrefUtil.putPref(AppConfig.invitationUserPrefKey,userId);
            intent.putExtra("intent_type",1002);
            InvitationDetailActivity.refreshFlag = "400";
            startActivity(intent);
    }

    public void loadCircle(boolean isRefresh,String orderType) {
        if(baseActivity != null){
            baseActivity.showProgressBar("请稍后...",true);
        }
            Observable.just(isRefresh)
                .flatMap(aBoolean -> buildCircleRequest(isRefresh, orderType, aBoolean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(data -> onCircleLoaded(orderType, isRefresh, data)
                    , throwable -> onLoadError(isRefresh, throwable));
    }
    Observable<CircleHomeEntity> buildCircleRequest(boolean isRefreshOrLoadAll,String orderType, Boolean aBoolean) {
        Observable<CircleHomeEntity> circleHomeObservable;
        if (!isRefreshOrLoadAll) {
            String lastTimestampOrCreatedTime = orderType.equals(order.TIME.getValue()) ? lastCreatedTimestamp : lastTimestamp;
            circleHomeObservable = RetrofitClient.getInstance().getCircleService().getCircleHome(AppConfig.defaultSectionId, "history", lastTimestampOrCreatedTime, orderType);
        } else {
            circleHomeObservable = RetrofitClient.getInstance().getCircleService().getCircleHome(AppConfig.defaultSectionId, orderType);
        }
        return circleHomeObservable;
    }

    void onCircleLoaded(String orderType,boolean isRefreshOrLoadAll,CircleHomeEntity data) {
        if(baseActivity != null){
            baseActivity.dismissProgressBar();
        }
            if(circleAdapter != null)
                circleAdapter.setSortType(orderType);
            if (!isRefreshOrLoadAll) {
                if (!EmptyUtils.isEmpty(data.data) && !EmptyUtils.isEmpty(data.data.data)){
                    topicList.addAll(data.data.data);
                    circleAdapter.setTopics(topicList);
                    lastTimestamp = topicList.get(topicList.size() - 1).timestamp + "";
                    lastCreatedTimestamp = topicList.get(topicList.size() - 1).createdTimestamp + "";
                }
            } else {
                if (!EmptyUtils.isEmpty(data.data.section)) showSection(data.data.section);
                if (!EmptyUtils.isEmpty(data.data.topTopics)) showTopTopics(data.data.topTopics);
                if (!EmptyUtils.isEmpty(data.data.topics) && !EmptyUtils.isEmpty(data.data.topics.data)) {
                    circleAdapter.replaceTopics(data.data.topics.data);
                    lastTimestamp = data.data.topics.data.get(data.data.topics.data.size() - 1).timestamp + "";
                    lastCreatedTimestamp = data.data.topics.data.get(data.data.topics.data.size() - 1).createdTimestamp + "";
                }
            }
        finishRefresh();
    }

    void onLoadError(boolean isRefreshOrLoadAll,Throwable throwable) {
        if(baseActivity != null){
            baseActivity.dismissProgressBar();
        }
        if(!isRefreshOrLoadAll){
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(),getString(R.string.fail_getting_more_post),0);
        }
        finishRefresh();
    }
    private void finishRefresh() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    private void showSection(CircleHomeEntity.CircleData.Section section) {
        invitationNumberView.setText(section.topicCount+"");
    }
    private void loadMessageCount(String userId){
        RetrofitClient.getInstance().getSystemService()
                .getMessageCount(userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateRedDot,CircleFragment::ignoreFailure);
}

    void updateRedDot(MessageEntity data) {
        if (data.oper_code == 1 && data.data != null) {
            if (data.data.unreadCount > 0 || data.data.notice > 0) {
                ((MainActivity) getActivity()).setRed();
            } else {
                ((MainActivity) getActivity()).setRedGone();
            }
        }
    }

    static void ignoreFailure(Throwable f) {
    }

    private Fragment findVisibleFragment() {
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
    private void checkLoginThenOpen(CircleHomeEntity.CircleData.Topics.TopicsData topicsData) {
        if (UserManager2.getInstance().isLoggedIn()) {
            Map<String, String> map = new HashMap<>();
            RetrofitClient.getInstance().getAuxService().checkToken(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(result -> onTokenChecked(topicsData, result),  this::showNetworkError);
            //检测sign是不是正确的，不成功跳登陆页面
        } else {
            startActivity(new Intent(mainActivity, LoginActivity.class));
        }
    }
    void onTokenChecked(CircleHomeEntity.CircleData.Topics.TopicsData topicsData,BaseEntity result) {
        if(result.errCode != 0) {
            ToastUtil.showToast("请重新登录");
            startActivity(new Intent(mainActivity, LoginActivity.class));
            return;
        }
        if (!EmptyUtils.isEmpty(topicsData.user) && !EmptyUtils.isEmpty(topicsData.user.userId)) {
            if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                if (topicsData.user.userId.equals(UserManager2.getInstance().getUserId())) {
                    Intent intent = new Intent();
                    /*设置intent的Action属性*/
                    intent.setAction("UserFragment");
                    /*发送broadcast*/
                    mainActivity.sendBroadcast(intent);
                } else {
                    OtherUserCenterActivity.start(getActivity(), "" + topicsData.user.userId);
                }
            } else {
                startActivity(new Intent(mainActivity, LoginActivity.class));
            }
        }
    }

    void showNetworkError(Throwable error) {
        Logger.d(Log.getStackTraceString(error));
        Toast.makeText(mainActivity, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /*********************************
     * Lifecycle Events
     *********************************/

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mainActivity.hideGotoTop();
        } else {
            if (lastVisiblePosition > 5) {
                mainActivity.showGotoTop();
            } else {
                mainActivity.hideGotoTop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.circleRefreshMode.equals("1")) {
            //检查当前的Fragment是否响应CircleFramgent
            Observable.just(findVisibleFragment()).subscribe(this::onCircleShown);
        } else if (AppConfig.circleRefreshMode.equals("2")) {
            Observable.just(findVisibleFragment()).subscribe(this::onCircleHidden);
        }
        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            Observable.just(findVisibleFragment()).subscribe(this::onCircleAttached);
        }
    }

    void onCircleShown(Fragment visibleFragment) {
        if (visibleFragment instanceof CircleFragment) {
                loadCircle(true, orderType);
        }
    }

    void onCircleHidden(Fragment visibleFragment) {
        if (visibleFragment instanceof CircleFragment) {
            loadCircle(false,orderType);
        }
    }
    void onCircleAttached(Fragment visibleFragment) {
        if (visibleFragment instanceof CircleFragment) {
                loadMessageCount(UserManager2.getInstance().getUserId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerView != null) {
            headerView.clearAnimation();
            headerView = null;
        }
        if(baseActivity != null){
            baseActivity = null;
        }

    }
}
