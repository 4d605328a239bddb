/*
 * Shows another user's follow list or fan list in a paged XRecyclerView, chosen by the title
 * string passed in the launching intent. initWidget picks the matching adapter and requests a
 * first page of 20 rows. Each non-empty first page then fetches the logged-in user's own follows
 * and fans, so the adapter can mark each row's relation to the viewer. Follow and unfollow taps
 * post to the common service and rerun that relation fetch. Scrolling to the end calls
 * loadNextPage, which shares the page counter with the first load.
 */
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
import com.cymevio.shenhua.ui.adapter.user.OtherAttentionAdapter;
import com.cymevio.shenhua.ui.adapter.user.OtherFansAdapter;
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

public class OtherAttentionActivity extends BaseActivity {

    /**
     * The view binder assigns these three fields directly, so they stay non-private.
     */
    @Bind(R.id.activity_attention_xListView)
    XRecyclerView activity_attention_xListView;
    @Bind(R.id.activity_attention_null)
    TextView activity_attention_null;
    @Bind(R.id.activity_attention_lLay)
    LinearLayout activity_attention_lLay;

    /**
     * Title text from the intent, also used as the mode switch. It is compared against the two
     * literal titles in every mode-dependent branch below, so any other value selects neither
     * list.
     */
    private String intentType;

    private OtherAttentionAdapter attentionAdapter;
    private OtherFansAdapter fansAdapter;
    /**
     * Id of the user whose list is shown. The viewer's id comes from UserManager2 instead.
     */
    private String entityId;
    private String emptyHint = "";//列表为空时显示的提示
    /**
     * 当前登录用户的关注数据
     */
    private AttentionEntity attentionData = new AttentionEntity();
    /**
     * 分页控制
     */
    private int page = 1;
    /**
     * Worked example for page: the first load asks for page 1 with pageSize*2 = 20 rows, then adds
     * 2. The first load-more therefore asks for page 3 with 10 rows, counting 10-row pages 1 and 2
     * as already shown.
     */
    private int pageSize = 10;

    /**
     * initHeader reads both extras back. intent_type must equal one of the two list titles for
     * initWidget to set an adapter and load anything.
     */
    public static void start(Context context, String intent_type, String intent_entity) {
        Intent intent = new Intent(context, OtherAttentionActivity.class);
        intent.putExtra("intent_type", intent_type);
        intent.putExtra("intent_entity", intent_entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);

    }

    @Override
    protected void initHeader() {
        // getExtras() returns null when the intent carries no extras, so the activity must be
        // launched with extras, as start does.
        intentType = getIntent().getExtras().getString("intent_type");
        entityId = getIntent().getExtras().getString("intent_entity");
        // An empty type leaves the title unset, but initWidget still calls equals on it, which
        // throws if the value is null.
        if (!EmptyUtils.isEmpty(intentType)) setCommonTitle(intentType);
        setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        activity_attention_xListView.setLayoutManager(new LinearLayoutManager(this));

        attentionAdapter = new OtherAttentionAdapter(this, new OtherAttentionAdapter.OnAttentionActionListener() {
            @Override
            public void onItemClick(AttentionEntity.Data fansAttentionEntity) {
                // Row taps work this way: with no logged-in user they open login. A tap on the
                // viewer's own row does nothing. Any other row opens that user's page.
                if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()))
                    startActivity(new Intent(OtherAttentionActivity.this, LoginActivity.class));
                else if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()) && !UserManager2.getInstance().getUserId().equals(fansAttentionEntity.user.userId))
                    OtherUserCenterActivity.start(OtherAttentionActivity.this, fansAttentionEntity.user.userId + "");
            }

            @Override
            public void onStatusClick(AttentionEntity.Data data) {

                // The four branches reduce to isAttented alone: a followed row is unfollowed and
                // any other row is followed. isFansed never changes the choice; for example,
                // isAttented false with isFansed true still follows.
                if (data.isAttented && data.isFansed) {
                    unfollowUser(UserManager2.getInstance().getUserId(), data);
                } else if (!data.isAttented && data.isFansed) {
                    followUser(UserManager2.getInstance().getUserId(), data.user.userId);
                } else if (data.isAttented && !data.isFansed) {
                    unfollowUser(UserManager2.getInstance().getUserId(), data);
                } else if (!data.isAttented && !data.isFansed) {
                    followUser(UserManager2.getInstance().getUserId(), data.user.userId);
                }

            }
        });


        // Fan-list rows carry the fan in data.fans, so these callbacks read fans.userId where the
        // follow list reads user.userId.
        fansAdapter = new OtherFansAdapter(this, new OtherFansAdapter.OnFansActionListener() {
            @Override
            public void onItemClick(AttentionEntity.Data entiy) {
                if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()))
                    startActivity(new Intent(OtherAttentionActivity.this, LoginActivity.class));
                else if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId()) && !UserManager2.getInstance().getUserId().equals(entiy.fans.userId))
                    OtherUserCenterActivity.start(OtherAttentionActivity.this, entiy.fans.userId + "");
            }

            @Override
            public void onStatusClick(AttentionEntity.Data data) {
                if (data.isAttented && data.isFansed) {
                    unfollowUser(UserManager2.getInstance().getUserId(), data);
                } else if (!data.isAttented && data.isFansed) {
                    followUser(UserManager2.getInstance().getUserId(), data.fans.userId);
                } else if (data.isAttented && !data.isFansed) {
                    unfollowUser(UserManager2.getInstance().getUserId(), data);
                } else if (!data.isAttented && !data.isFansed) {
                    followUser(UserManager2.getInstance().getUserId(), data.fans.userId);
                }
            }
        });

        // The titles must match exactly, including the leading space and bullet. The first page is
        // requested only when entityId is non-empty.
        if (intentType.equals(" • 他的关注")) {
            activity_attention_xListView.setAdapter(attentionAdapter);
            if (!EmptyUtils.isEmpty(entityId)) loadAttentionPage(entityId);

            emptyHint = "还没有关注的人";
        } else if (intentType.equals(" • 他的粉丝")) {
            activity_attention_xListView.setAdapter(fansAdapter);
            if (!EmptyUtils.isEmpty(entityId)) loadFansPage(entityId);

            emptyHint = "还没有粉丝关注";
        }

        // Pull-to-refresh does nothing; only load-more is handled.
        activity_attention_xListView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        // Retrofit delivers the load callbacks on the main thread after this method returns, so
        // the hint text is set before any result can hide it.
        activity_attention_null.setText(emptyHint);
    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * Loads the first follow-list page of 20 rows and appends the usable entries. It then advances
     * page by 2 and starts the viewer-relation fetch. A null or empty reply changes no views and
     * leaves page at 1.
     */
    private void loadAttentionPage(String userIdpage) {
        RetrofitClient.getInstance().getCircleService().getAttentionNew(userIdpage, page + "", pageSize * 2 + "", new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity attentionEntity, Response response) {
                if (!EmptyUtils.isEmpty(attentionEntity) && !EmptyUtils.isEmpty(attentionEntity.data)) {

                    activity_attention_null.setVisibility(View.GONE);
                    activity_attention_lLay.setVisibility(View.VISIBLE);
                    activity_attention_xListView.setVisibility(View.VISIBLE);

                    // Entries with a null user are dropped. The click and status callbacks read
                    // data.user.userId, so only rows that have a user reach the adapter.
                    List<AttentionEntity.Data> list = new ArrayList<>();
                    for (int i = 0; i < attentionEntity.data.size(); i++) {
                        if (attentionEntity.data.get(i).user != null)
                            list.add(attentionEntity.data.get(i));
                    }
                    attentionAdapter.addData(list);
                    page += 2;
                    // Only a non-empty first page starts the relation fetch.
                    loadAttentionData(UserManager2.getInstance().getUserId());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtil.showToast("网络错误");
            }
        });
    }

    /**
     * Follows the same flow as loadAttentionPage but for fans. It clears the adapter before
     * requesting and keeps only entries whose fans field is set.
     */
    private void loadFansPage(String userIdpage) {
        fansAdapter.clear();
        RetrofitClient.getInstance().getCircleService().getFansNew(userIdpage, "" + page, pageSize * 2 + "", new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity fansEntity, Response response) {
                if (!EmptyUtils.isEmpty(fansEntity.data)) {

                    activity_attention_null.setVisibility(View.GONE);
                    activity_attention_lLay.setVisibility(View.VISIBLE);
                    activity_attention_xListView.setVisibility(View.VISIBLE);

                    List<AttentionEntity.Data> list = new ArrayList<>();
                    for (int i = 0; i < fansEntity.data.size(); i++) {
                        if (fansEntity.data.get(i).fans != null)
                            list.add(fansEntity.data.get(i));
                    }
                    fansAdapter.addData(list);
                    // The request asked for twice pageSize, so two 10-row pages are counted as
                    // loaded.
                    page += 2;
                    loadAttentionData(UserManager2.getInstance().getUserId());
                }


            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtil.showToast("网络错误");
            }
        });

    }

    /**
     * Fetches the viewer's follows into attentionData, then chains loadFansData. Running the two
     * calls in sequence ensures attentionData holds this reply before updateRelations reads it. A
     * failure at either step ends the chain silently, and updateRelations is not called.
     */
    private void loadAttentionData(final String id) {
        RetrofitClient.getInstance().getCircleService().getAttention(id, new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity attentionEntity, Response response) {
                attentionData = attentionEntity;
                loadFansData(id);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void loadFansData(String userId) {
        RetrofitClient.getInstance().getCircleService().getFans(userId, new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity fansEntity, Response response) {

                // Gives the shown user's id, the viewer's follows and the viewer's fans to
                // whichever adapter matches the mode.
                if (intentType.equals(" • 他的关注")) {
                    attentionAdapter.updateRelations(entityId, attentionData, fansEntity);
                } else if (intentType.equals(" • 他的粉丝")) {
                    fansAdapter.updateRelations(entityId, attentionData, fansEntity);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * userId is the viewer and is sent as fansId in the body. The entityId parameter shadows the
     * field and is the user to follow. An empty viewer id opens login instead of posting.
     */
    private void followUser(String userId, String entityId) {
        if (EmptyUtils.isEmpty(userId)) {
            startActivity(new Intent(OtherAttentionActivity.this, LoginActivity.class));
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("fansId", userId);
            RetrofitClient.getInstance().getCommonService().postUserFollows(entityId, jsonObject, new Callback<UserFollowEntity>() {
                @Override
                public void success(UserFollowEntity userFollowEntity, Response response) {
                    // The code treats oper_code 1 as success: it shows the server message and
                    // reloads relations. Any other code only shows the message.
                    if (userFollowEntity.oper_code == 1) {
                        ToastUtil.showToast(userFollowEntity.message);
                        // Both modes rerun the same relation fetch.
                        if (intentType.equals(" • 他的关注")) {
                            loadAttentionData(UserManager2.getInstance().getUserId());
                        } else if (intentType.equals(" • 他的粉丝")) {
                            loadAttentionData(UserManager2.getInstance().getUserId());
                        }

                    } else
                        ToastUtil.showToast(userFollowEntity.message + "");
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * Picks the target id from data.user or data.fans according to the mode. A type matching
     * neither mode sends an empty target id.
     */
    private void unfollowUser(String userId, final AttentionEntity.Data data) {
        if (EmptyUtils.isEmpty(userId)) {
            startActivity(new Intent(OtherAttentionActivity.this, LoginActivity.class));
        } else {
            String entityId = "";
            if (intentType.equals(" • 他的关注")) {
                entityId = data.user.userId;
            } else if (intentType.equals(" • 他的粉丝")) {
                entityId = data.fans.userId;
            }
            RetrofitClient.getInstance().getCommonService().deleteUserFollows(userId, entityId, new Callback<BaseEntity>() {
                @Override
                public void success(BaseEntity userFollowEntity, Response response) {
                    if (userFollowEntity.oper_code == 1) {
                        // On success the toast shows the text of the data field, not message.
                        ToastUtil.showToast(userFollowEntity.data.toString());
                        if (intentType.equals(" • 他的关注")) {
                            // The row is marked unfollowed locally, before the relation refresh
                            // replies.
                            data.isAttented = false;
                            loadAttentionData(UserManager2.getInstance().getUserId());
                        } else if (intentType.equals(" • 他的粉丝")) {
                            data.isAttented = false;
                            loadAttentionData(UserManager2.getInstance().getUserId());
                        }

                    } else
                        ToastUtil.showToast(userFollowEntity.message);
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * Load-more requests the current page with 10 rows in the active mode. A non-empty reply is
     * appended and advances page by one. An empty reply leaves page unchanged, so the next scroll
     * asks for the same page again. Unlike the first load, it does not refresh relations.
     */
    private void loadNextPage() {
        if (intentType.equals(" • 他的关注")) {
            RetrofitClient.getInstance().getCircleService().getAttentionNew(entityId, page + "", pageSize + "", new Callback<AttentionEntity>() {
                @Override
                public void success(AttentionEntity attentionEntity, Response response) {

                    // loadMoreComplete runs first on success and also in failure, so the list
                    // leaves its loading state whatever the reply.
                    activity_attention_xListView.loadMoreComplete();

                    if (!EmptyUtils.isEmpty(attentionEntity) && !EmptyUtils.isEmpty(attentionEntity.data)) {
                        activity_attention_null.setVisibility(View.GONE);
                        activity_attention_xListView.setVisibility(View.VISIBLE);
                        activity_attention_lLay.setVisibility(View.VISIBLE);

                        List<AttentionEntity.Data> list = new ArrayList<>();
                        for (int i = 0; i < attentionEntity.data.size(); i++) {
                            if (attentionEntity.data.get(i).user != null)
                                list.add(attentionEntity.data.get(i));
                        }
                        attentionAdapter.addData(list);
                        // After the first load page is 3, so a non-empty reply here moves it to 4.
                        page++;
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    activity_attention_xListView.loadMoreComplete();
                }
            });
        } else if (intentType.equals(" • 他的粉丝")) {
            RetrofitClient.getInstance().getCircleService().getFansNew(entityId, "" + page, pageSize + "", new Callback<AttentionEntity>() {
                @Override
                public void success(AttentionEntity fansEntity, Response response) {

                    activity_attention_xListView.loadMoreComplete();

                    if (!EmptyUtils.isEmpty(fansEntity) && !EmptyUtils.isEmpty(fansEntity.data)) {
                        activity_attention_null.setVisibility(View.GONE);
                        activity_attention_xListView.setVisibility(View.VISIBLE);
                        activity_attention_lLay.setVisibility(View.VISIBLE);

                        List<AttentionEntity.Data> list = new ArrayList<>();
                        for (int i = 0; i < fansEntity.data.size(); i++) {
                            if (fansEntity.data.get(i).fans != null)
                                list.add(fansEntity.data.get(i));
                        }
                        fansAdapter.addData(list);
                        // Only a non-empty reply advances the shared counter, as in the follow
                        // branch.
                        page++;
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request leaves page unchanged, so the next load-more retries the
                    // same page.
                    activity_attention_xListView.loadMoreComplete();
                }
            });
        }
    }
}
