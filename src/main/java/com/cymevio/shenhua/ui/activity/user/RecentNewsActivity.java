/*
 * Lists one user's recent topics, with pull-to-refresh and paging driven by timestamps. initWidget
 * reads the user id and installs an adapter whose item taps open InvitationDetailActivity.
 * onResume calls getData, which replaces the list with the first page. setWidgetState wires
 * pull-to-refresh to getData and load-more to getLoadData, which appends older pages. Both loaders
 * store the last item's timestamp in time, so each load-more continues from where the previous
 * page ended.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.employ.library.swiperefresh.XListView;
import com.employ.library.util.CheckUtil;
import com.employ.library.util.PreferencesUtil;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.shenhua.ui.adapter.circle.RecentNewsAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecentNewsActivity extends BaseActivity {

    @Bind(R.id.activity_recent_news_xListView)
    protected XListView activity_recent_news_xListView;

    /**
     * Extra key for the user whose topics are listed; MineCircleActivity puts the same literal
     * key.
     */
    public static final String INTENT_USERID = "userId";
    private RecentNewsAdapter adapter;
    private String userId;
    @Bind(R.id.no_data)
    TextView no_data;

    // Timestamp of the last loaded topic, used to page older topics
    public String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_news);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle(" • 最新动态");
        setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The user id is read once here; if it is empty, initData, refresh and load-more all skip
        // their requests.
        userId = getIntent().getExtras().getString(INTENT_USERID);
        adapter = new RecentNewsAdapter(RecentNewsActivity.this, new RecentNewsAdapter.CircleListener() {
            @Override
            public void ItemOnClick(CircleHomeLoadEntity.Data.TopicsData entity) {
                // Navigation happens only when section, topic, user and user id are all present;
                // user is tested before user.userId, so the && chain stops at the first missing
                // part.
                if (!CheckUtil.isEmpty(entity.sectionId) && !CheckUtil.isEmpty(entity.topicId)
                        && !CheckUtil.isEmpty(entity.user) && !CheckUtil.isEmpty(entity.user.userId)) {
                    // Appending "" turns each id into a String whatever its declared type.
                    startIntent(entity.sectionId + "", entity.topicId + "", entity.user.userId);
                }
            }

            // Avatar taps do nothing on this screen.
            @Override
            public void UserIconOnclick(CircleHomeLoadEntity.Data.TopicsData entity) {

            }
        });
        activity_recent_news_xListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * The detail screen's section, topic and user ids are written to shared preferences rather
     * than the intent, and the static CheckStatus is set. All of these must be written before
     * startActivity.
     */
    private void startIntent(String sectionId, String topicId, String userid) {
        Intent intent = new Intent(RecentNewsActivity.this, InvitationDetailActivity.class);
        PreferencesUtil.putPreferences(AppConfig.invitationSectionPrefKey, sectionId);
        PreferencesUtil.putPreferences(AppConfig.invitationTopicPrefKey, topicId);
        PreferencesUtil.putPreferences(AppConfig.invitationUserPrefKey, userid);
        intent.putExtra("intent_type", 1002);
        InvitationDetailActivity.CheckStatus = "400";
        startActivity(intent);
    }

    private void initData() {
        if (!CheckUtil.isEmpty(userId)) {
            getData(userId, false);
        }
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        activity_recent_news_xListView.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!CheckUtil.isEmpty(userId)) {
                    getData(userId, true);
                }
            }
        });

        // Load-more sends "history" with the saved timestamp; before any page has loaded, time is
        // still "", so the request carries an empty timestamp.
        activity_recent_news_xListView.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!CheckUtil.isEmpty(userId)) {
                    getLoadData(userId, "history", time);
                }
            }
        });

    }

    private void getData(String userId, final boolean isRefresh) {
        RetrofitClient.getInstance().getCircleService().getUserTopic(userId, new Callback<CircleHomeLoadEntity>() {
            @Override
            public void success(CircleHomeLoadEntity circleHomeEntity, Response response) {
                // stopRefresh runs on every success, including the onResume load, so the pull
                // header never stays open.
                activity_recent_news_xListView.stopRefresh();
                if (!CheckUtil.isEmpty(circleHomeEntity.data)) {
                    if (!CheckUtil.isEmpty(circleHomeEntity.data.data)) {

                        activity_recent_news_xListView.setVisibility(View.VISIBLE);

                        no_data.setVisibility(View.GONE);
                        // Showing the footer here undoes an earlier hide by getLoadData, so
                        // load-more works again after a refresh.
                        activity_recent_news_xListView.showOrHideFooter(true);
                        // A pull refresh goes through resetData, while the onResume load goes
                        // through Clear then addData.
                        if (isRefresh) {
                            adapter.resetData(circleHomeEntity.data.data);
                        } else {
                            adapter.Clear();
                            adapter.addData(circleHomeEntity.data.data);
                        }
                        // Example: if the page's last topic has timestamp 1500, time becomes
                        // "1500" and the next load-more asks for history from 1500. If the last
                        // timestamp is empty, time keeps its previous value.
                        if (!CheckUtil.isEmpty(circleHomeEntity.data.data.get(circleHomeEntity.data.data.size() - 1).timestamp)) {
                            time = circleHomeEntity.data.data.get(circleHomeEntity.data.data.size() - 1).timestamp + "";
                        }
                    } else {
                        // An empty first page clears the adapter, hides the footer and swaps the
                        // list for the no-data label.
                        adapter.Clear();
                        activity_recent_news_xListView.showOrHideFooter(false);
                        activity_recent_news_xListView.stopLoadMore();
                        no_data.setVisibility(View.VISIBLE);
                        activity_recent_news_xListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, only the refresh indicator is released; the list keeps whatever it
                // showed before.
                Log.d("error==", error + "");
                activity_recent_news_xListView.stopRefresh();
            }
        });
    }

    private void getLoadData(String userId, String method, String timestamp) {
        RetrofitClient.getInstance().getCircleService().getUserTopic(userId, method, timestamp, new Callback<CircleHomeLoadEntity>() {
            @Override
            public void success(CircleHomeLoadEntity circleHomeEntity, Response response) {
                if (!CheckUtil.isEmpty(circleHomeEntity.data)) {
                    if (!CheckUtil.isEmpty(circleHomeEntity.data.data)) {
                        // Older topics are appended, not reset, so pages accumulate until the next
                        // getData.
                        adapter.addData(circleHomeEntity.data.data);
                        activity_recent_news_xListView.stopLoadMore();
                        if (!CheckUtil.isEmpty(circleHomeEntity.data.data.get(circleHomeEntity.data.data.size() - 1).timestamp)) {
                            time = circleHomeEntity.data.data.get(circleHomeEntity.data.data.size() - 1).timestamp + "";
                        }
                    } else {
                        // An empty page hides the footer, which stops further load-more until a
                        // non-empty getData result shows it again.
                        activity_recent_news_xListView.showOrHideFooter(false);
                        activity_recent_news_xListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
                // Releasing the footer on failure lets the user trigger load-more again.
                activity_recent_news_xListView.stopLoadMore();
            }
        });
    }

}
