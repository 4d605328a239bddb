package com.cymevio.shenhua.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.user.AttentionEntity;
import com.cymevio.shenhua.entity.user.UserFollowEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.adapter.user.AttentionAdapter;
import com.cymevio.shenhua.ui.adapter.user.FansAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttentionActivity extends BaseActivity {
    // 我的关注/粉丝
    @Bind(R.id.activity_attention_xListView)
    XRecyclerView activity_attention_xListView;
    @Bind(R.id.activity_attention_lLay)
    LinearLayout activity_attention_lLay;
    @Bind(R.id.activity_attention_null)
    TextView activity_attention_null;
    private AttentionAdapter attentionAdapter;
    private FansAdapter fansAdapter;
    private String emptyText = "";
    /**
     * Next page to request, counted in pageSize-item pages starting at 1. The first load moves it
     * by 2 and each load-more by 1.
     */
    private int page = 1;
    private int pageSize = 10;
    private String intentType;
    private String intentEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
    }

    @Override
    protected void initHeader() {
        // start() puts both extras. intentType must be non-null from here on, because initWidget
        // and the follow callbacks call equals on it.
        intentType = this.getIntent().getExtras().getString("intent_type");
        intentEntity = this.getIntent().getExtras().getString("intent_entity");
        if (!EmptyUtils.isEmpty(intentType)) {
            setCommonTitle(" \u2022 " + this.getIntent().getExtras().getString("intent_type"));
        }
        setCommonLeft(R.drawable.home_navigation_back, AttentionClickListener.create(this));
    }

    @Override
    protected void initWidget() {
        activity_attention_xListView.setLayoutManager(new LinearLayoutManager(this));
        attentionAdapter = new AttentionAdapter(this, new AttentionAdapter.OnAttentionActionListener() {

            @Override
            public void onAvatarClick(AttentionEntity.Data data) {
                if (EmptyUtils.isEmpty(data) || EmptyUtils.isEmpty(data.user) || EmptyUtils.isEmpty("" + data.user.userId)) {
                    ToastUtil.showToast("数据错误");
                } else {
                    OtherUserCenterActivity.start(AttentionActivity.this, "" + data.user.userId);
                }
            }

            @Override
            public void onFansStatusClick(AttentionEntity.Data item) {
                if (EmptyUtils.isEmpty(item) || EmptyUtils.isEmpty(item.isFriend)) {
                    ToastUtil.showToast("数据错误");
                } else {
                    // In the followed list, 0 and 1 both mean currently followed and lead to an
                    // unfollow. Any other value, such as the 2 set after an unfollow, follows
                    // item.userId again.
                    if (item.isFriend == 0 || item.isFriend == 1) {
                        // 取消关注
                        unfollowUser(UserManager2.getInstance().getUserId(),item);
                    } else {
                        // 关注
                        followUser(UserManager2.getInstance().getUserId(), item.userId);
                    }
                }
            }
        });
        fansAdapter = new FansAdapter(this, new FansAdapter.FansActionListener() {
            @Override
            public void onAvatarClick(AttentionEntity.Data data) {
                // Only a signed-in user, meaning a non-empty id from UserManager2, opens the other
                // user's page; otherwise the login screen opens. In this activity only items with
                // non-null fans are added to fansAdapter.
                if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                    OtherUserCenterActivity.start(AttentionActivity.this, "" + data.fans.userId);
                } else {
                    startActivity(new Intent(AttentionActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onFollowClick(AttentionEntity.Data data) {
                // Unlike the followed list, 0 here means not followed. 1 unfollows, 0 or 2 follow,
                // and any other value does nothing.
                if (data.isFriend == 0x01) {
                    //取消关注
                    unfollowUser(UserManager2.getInstance().getUserId(), data);
                } else if (data.isFriend == 0x02 || data.isFriend == 0x00) {
                     // 增加关注
                    followUser(UserManager2.getInstance().getUserId(), data.fansId);
                }
            }
        });
        // 初始配置显示和加载
        if (intentType.equals("我的关注")) {
            // Loads only when a user id was passed; the empty-state text is chosen either way. A
            // type matching neither title sets no adapter and loads nothing.
            activity_attention_xListView.setAdapter(attentionAdapter);
            if (!EmptyUtils.isEmpty(intentEntity)) {
                loadAttention(intentEntity);
            }
            emptyText = "还没有关注的人";
        } else if (intentType.equals("我的粉丝")) {
            activity_attention_xListView.setAdapter(fansAdapter);
            if (!EmptyUtils.isEmpty(intentEntity)) {
                loadFans(intentEntity);
            }
            emptyText = "还没有粉丝关注";
        }
        activity_attention_xListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more continues from the shared page counter; see loadCurrentPage.
                loadCurrentPage();
            }
        });
        // Set once here. The result handlers only ever hide the empty view when data arrives.
        activity_attention_null.setText(emptyText);
    }

    @Override
    protected void setWidgetState() {

    }

    private void loadAttention(String entity) {
        // "" + pageSize * 2 evaluates to "20" because multiplication binds first. The first
        // request is page 1 with size 20, and showAttentionResult then adds 2 to page. So page
        // stays in 10-item units: afterwards it is 3, and load-more asks for page 3 with size 10.
        RetrofitClient.getInstance().getCircleService().getAttentionNew(entity, "" + page, "" + pageSize * 2 + "").subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(AttentionSuccessAction.create(this), AttentionErrorAction.of(this));
    }


    void showAttentionResult(AttentionEntity entity) {
        // Ends the list's loading state before any checks, so it also ends on an empty response.
        activity_attention_xListView.refreshComplete();
        // A null or empty response leaves the shown items and page unchanged.
        if (!EmptyUtils.isEmpty(entity) && !EmptyUtils.isEmpty(entity.data)) {
            activity_attention_null.setVisibility(View.GONE);
            activity_attention_xListView.setVisibility(View.VISIBLE);
            activity_attention_lLay.setVisibility(View.VISIBLE);
            // Entries without a user are dropped, so fewer than 20 may show. page still advances
            // by 2 because it counts requested pages, not kept items.
            List<AttentionEntity.Data> hf=new ArrayList<>();
            for(int i=0;i<entity.data.size();i++){
                if (entity.data.get(i).user!=null){ hf.add(entity.data.get(i));}
            }
            // Replaces rather than appends, because this path also serves the reload after a
            // follow, which resets page to 1.
            attentionAdapter.clear();
            attentionAdapter.addItems(hf);
            page += 2;
        }
    }

    void showAttentionError(Throwable throwable) {
        // page is not advanced, so the next load asks for the same page again.
        activity_attention_xListView.refreshComplete();
    }

    private void loadFans(String entity) {
        RetrofitClient.getInstance().getCircleService().getFansNew(entity, "" + page, "" + pageSize * 2 + "").subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(com.cymevio.shenhua.ui.activity.user.AttentionFansResultAction.of(this), com.cymevio.shenhua.ui.activity.user.AttentionErrorAction.of(this));
    }

    void showFansResult(AttentionEntity entity) {
        activity_attention_xListView.refreshComplete();
        if (!EmptyUtils.isEmpty(entity.data)) {
            activity_attention_null.setVisibility(View.GONE);
            activity_attention_xListView.setVisibility(View.VISIBLE);
            activity_attention_lLay.setVisibility(View.VISIBLE);
            List<com.cymevio.shenhua.entity.user.AttentionEntity.Data> hf=new ArrayList<>();
            for(int i=0;i<entity.data.size();i++){
                if (entity.data.get(i).fans!=null){ hf.add(entity.data.get(i));}
            }
            fansAdapter.clearFans();
            fansAdapter.addFans(hf);
            // Same 2-page step as the followed list, matching the doubled size requested in
            // loadFans.
            page += 2;
        }
    }

    void showFansError(Throwable throwable) {
        activity_attention_xListView.refreshComplete();
    }

    void onBackClick(View v) {
        finish();
    }

    // 关注用户
    private void followUser(String fromUserId, String toUserId) {
        // An empty current user id means nobody is signed in, so the login screen opens and no
        // request is sent.
        if (EmptyUtils.isEmpty(fromUserId)) {
            startActivity(new Intent(AttentionActivity.this, LoginActivity.class));
        } else {
            JsonObject obj = new JsonObject();
            // The follower's id goes in the JSON body; the followed user's id is the separate
            // first argument.
            obj.addProperty("fansId", fromUserId);
            RetrofitClient.getInstance().getCommonService().postUserFollows(toUserId, obj, new Callback<UserFollowEntity>() {
                @Override
                public void success(UserFollowEntity userFollowEntity, Response response) {
                    // Only oper_code 1 counts as success. page then resets to 1 and the whole list
                    // is fetched again, and show*Result clears and refills the adapter.
                    if (userFollowEntity.oper_code == 1) {
                        ToastUtil.showToast(userFollowEntity.message);
                        if (userFollowEntity.oper_code == 1) {
                            //初始重新加载
                            page = 1;
                            if (intentType.equals("我的关注")) {
                                loadAttention(intentEntity);
                            } else if (intentType.equals("我的粉丝")) {
                                loadFans(intentEntity);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ToastUtil.showToast("关注失败");
                }
            });
        }
    }

    private void unfollowUser(String fromUserId, final AttentionEntity.Data data) {
        if (EmptyUtils.isEmpty(fromUserId)) {
            startActivity(new Intent(AttentionActivity.this, LoginActivity.class));
        } else {
            // The id to unfollow depends on the list: userId in the followed list, fansId in the
            // fans list. For any other type it stays empty.
            String toUserId="";
            if(intentType.equals("我的关注")){
                toUserId=data.userId;
            }else if(intentType.equals("我的粉丝")){
                toUserId=data.fansId;
            }
            RetrofitClient.getInstance().getCommonService().deleteUserFollows(fromUserId, toUserId, new Callback<BaseEntity>() {
                @Override
                public void success(BaseEntity entity, Response response) {
                    if (entity.oper_code == 1) {
                        // A non-empty data field is shown as the message in preference to message.
                        if (!EmptyUtils.isEmpty(entity.data)) {
                            ToastUtil.showToast(entity.data.toString());
                        }else {
                            ToastUtil.showToast(entity.message);
                        }
                        // Instead of reloading, the item is marked 2 in place and the adapter
                        // redraws. Both click handlers treat 2 as "follow", so the button now
                        // offers to follow again.
                        data.isFriend = 0x02;
                        if (intentType.equals("我的关注")) {
                            attentionAdapter.notifyDataSetChanged();
                        } else if (intentType.equals("我的粉丝")) {
                            fansAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * Fetches the page at the current counter with the plain pageSize of 10. The results are
     * appended rather than replacing the list.
     */
    private void loadCurrentPage() {
        if (intentType.equals("我的关注")) {
            RetrofitClient.getInstance().getCircleService().getAttentionNew(intentEntity, "" + page, "" + pageSize + "").subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(com.cymevio.shenhua.ui.activity.user.AttentionUpdateAction.of(this), com.cymevio.shenhua.ui.activity.user.AttentionUpdateErrorAction.of(this));
        } else if (intentType.equals("我的粉丝")) {
            // Method references route fans responses straight to appendFansResult and
            // appendFansError.
            RetrofitClient.getInstance().getCircleService().getFansNew(intentEntity, "" + page, "" + pageSize + "").subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(this::appendFansResult, this::appendFansError);
        }
    }

    void appendAttentionResult(AttentionEntity entity) {
        activity_attention_xListView.refreshComplete();
        if (!EmptyUtils.isEmpty(entity) && !EmptyUtils.isEmpty(entity.data)) {
            activity_attention_null.setVisibility(View.GONE);
            activity_attention_xListView.setVisibility(View.VISIBLE);
            activity_attention_lLay.setVisibility(View.VISIBLE);
            List<AttentionEntity.Data> hf=new ArrayList<>();
            for(int i=0;i<entity.data.size();i++){
                if (entity.data.get(i).user!=null){ hf.add(entity.data.get(i));}
            }
            // Appends to the existing items without clearing them.
            attentionAdapter.addItems(hf);
            // Advances only when data arrived. An empty page is therefore requested again on the
            // next load-more; for example, after the first load page goes 3 to 4.
            page += 1;
        }
    }

    void appendAttentionError(Throwable throwable) {
        activity_attention_xListView.refreshComplete();
    }

    private void appendFansResult(AttentionEntity entity) {
        activity_attention_xListView.refreshComplete();
        if (!EmptyUtils.isEmpty(entity) && !EmptyUtils.isEmpty(entity.data)) {
            activity_attention_null.setVisibility(View.GONE);
            activity_attention_xListView.setVisibility(View.VISIBLE);
            activity_attention_lLay.setVisibility(View.VISIBLE);
            List<com.cymevio.shenhua.entity.user.AttentionEntity.Data> hf=new ArrayList<>();
            for(int i=0;i<entity.data.size();i++){
                if (entity.data.get(i).fans!=null){ hf.add(entity.data.get(i));}
            }
            fansAdapter.addFans(hf);
            // Same 1-page step as the followed list, since loadCurrentPage asks for a single
            // pageSize of items.
            page += 1;
        }
    }

    private void appendFansError(Throwable throwable) {
        activity_attention_xListView.refreshComplete();
    }

    /**
     * attention must be one of the two list titles for a list to show. userId is the user whose
     * list is fetched.
     */
    public static void start(Context context, String attention, String userId) {
        Intent intent = new Intent(context, AttentionActivity.class);
        intent.putExtra("intent_type", attention);
        intent.putExtra("intent_entity", userId);
        context.startActivity(intent);
    }


}
