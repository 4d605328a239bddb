/*
 * Shows a ranking of consecutive sign-ins as an XListView filled by SignRankAdapter, with a header
 * row for the current user above it. The view fields are annotated for ButterKnife, and the
 * BaseActivity hooks do the setup: initHeader sets the title and a back button, and initWidget
 * creates the adapter and starts the requests. getStatisticsList asks the common service for 50
 * entries and adds the returned tag to the adapter. getUserInfo runs only when a union user id is
 * present and hands the reply to UserInfoCallback, which writes into this activity's
 * package-private adapter and header views directly.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.employ.library.swiperefresh.XListView;
import com.employ.library.util.CheckUtil;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.SignRankEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.user.SignRankAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.UserManager2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignRankActivity extends BaseActivity {

    @Bind(R.id.activity_sing_rank_xListView)
    XListView activity_sing_rank_xListView;

    @Bind(R.id.activity_sign_rank_item_num)
    TextView activity_sign_rank_item_num;

    @Bind(R.id.activity_sign_rank_item_user_icon)
    ImageView activity_sign_rank_item_user_icon;

    @Bind(R.id.activity_sign_rank_item_name)
    TextView activity_sign_rank_item_name;

    @Bind(R.id.activity_sign_rank_item_days)
    TextView activity_sign_rank_item_days;

    /**
     * Package-private so that UserInfoCallback can pass it the user id. It is created in
     * initWidget and stays null until that hook runs.
     */
    SignRankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_rank);
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        setCommonTitle("连续签到排行榜");
        setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes this screen and passes no result.
                finish();
            }
        });

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The adapter is created and attached before iniData starts the requests, because both
        // success callbacks dereference it when a reply arrives.
        adapter = new SignRankAdapter(this);
        activity_sing_rank_xListView.setAdapter(adapter);

        iniData();

    }

    private void iniData() {
        getStatisticsList("50");
        // The header request is sent only when the union user id is non-empty. Otherwise the four
        // header views keep whatever the layout gives them.
        if (!CheckUtil.isEmpty(UserManager2.getInstance().getUnionUserId())){
            getUserInfo(UserManager2.getInstance().getUnionUserId());
        }

    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
    }

    /**
     * 連續簽到排行榜列表
     */
    private void getStatisticsList(String count) {
        RetrofitClient.getInstance().getCommonService().getStatistics(count, new Callback<SignRankEntity>() {
            @Override
            public void success(SignRankEntity signRankEntity, Response response) {
                // A null reply or an empty tag is ignored and leaves the list as it was.
                if (!CheckUtil.isEmpty(signRankEntity) && !CheckUtil.isEmpty(signRankEntity.tag)){
                    adapter.addData(signRankEntity.tag);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged, so the list stays as it is and nothing is retried.
                Log.d("error==", error + "");
            }

        });

    }

    private void getUserInfo(String userId) {

        // The callback keeps a reference to this activity until the request completes.
        RetrofitClient.getInstance().getCommonService().getUserInfo(userId, new UserInfoCallback(this));
    }


}
