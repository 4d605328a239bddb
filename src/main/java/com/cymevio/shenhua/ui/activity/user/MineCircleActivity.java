/*
 * Shows the user's circle hub screen, with rows for recent posts, followed users and fans. Each
 * row click first asks the server to check the login token before navigating. The check runs on an
 * IO thread and its result is handled on the main thread, tied to the activity lifecycle. An
 * errCode of 0 opens the target list with the unified user id. Any other errCode shows a re-login
 * toast and opens LoginActivity, and a transport error shows a network-error toast. initHeader
 * sets the title and back button, and initWidget copies three count strings from the launching
 * intent's extras into fields.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.employ.library.util.ToastUtil;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MineCircleActivity extends BaseActivity {

    /**
     * Extra keys under which the launching screen passes the follow, fan and topic counts as
     * strings; initWidget reads all three.
     */
    public static final String INTENT_ATTENT_COUNT = "intent_attent_count";
    public static final String INTENT_FAN_COUNT = "intent_fan_count";
    public static final String INTENT_TOPIC_COUNT = "intent_topic_count";
    @Bind(R.id.activity_mine_circle_recent_lLay)
    LinearLayout activity_mine_circle_recent_lLay;
    @Bind(R.id.activity_mine_circle_recent)
    TextView activity_mine_circle_recent;
    @Bind(R.id.activity_mine_circle_attention)
    LinearLayout activity_mine_circle_attention;
    @Bind(R.id.activity_mine_circle_attention_num)
    TextView activity_mine_circle_attention_num;
    @Bind(R.id.activity_mine_circle_fans)
    LinearLayout activity_mine_circle_fans;
    @Bind(R.id.activity_mine_circle_fans_num)
    TextView activity_mine_circle_fans_num;
    /**
     * These "0" defaults are overwritten in initWidget; Bundle.getString yields null for a key
     * that was not put, so a missing extra leaves the field null.
     */
    private String attentionCount = "0";
    private String fansCount = "0";
    private String newsCount = "0";

    /**
     * Bound to the recent-news row by the generated ViewBinder, which calls this through a
     * debouncing listener.
     */
    @OnClick(R.id.activity_mine_circle_recent_lLay)
    protected void RecentIntent() {
        // An empty map is sent as the request body, so the check relies on whatever credentials
        // the shared Retrofit client adds itself.
        RetrofitClient.getInstance().getAuxService()
                .checkToken(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // Only errCode 0 counts as a valid session; every other code, whatever its
                        // cause, is treated as an expired login.
                        if (baseEntity.errCode == 0) {
                            Intent intent = new Intent(MineCircleActivity.this, RecentNewsActivity.class);
                            // The key "userId" equals RecentNewsActivity.INTENT_USERID; that
                            // screen loads nothing when the id is empty.
                            intent.putExtra("userId", UserManager2.getInstance().getUnionUserId());
                            startActivity(intent);
                        } else {
                            ToastUtil.toast("请重新登录");
                            Intent intent = new Intent(MineCircleActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeouts, connection and parse failures land here instead of in the
                        // success action; the stack trace is logged before the toast.
                        Logger.d(Log.getStackTraceString(throwable));
                        Toast.makeText(MineCircleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Same token-check flow as RecentIntent, but on success it opens AttentionActivity.
     */
    @OnClick(R.id.activity_mine_circle_attention)
    protected void AttentionIntent() {

        RetrofitClient.getInstance().getAuxService()
                .checkToken(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if (baseEntity.errCode == 0) {
                            Intent intent = new Intent(MineCircleActivity.this, AttentionActivity.class);
                            // The follow-list and fan-list handlers pass the same user id and
                            // differ only in this label string sent as intent_type.
                            intent.putExtra("intent_type", "我的关注");
                            intent.putExtra("intent_entity", UserManager2.getInstance().getUnionUserId());
                            startActivity(intent);
                        } else {
                            ToastUtil.toast("请重新登录");
                            Intent intent = new Intent(MineCircleActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(Log.getStackTraceString(throwable));
                        Toast.makeText(MineCircleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Identical to AttentionIntent except for the intent_type label passed to AttentionActivity.
     */
    @OnClick(R.id.activity_mine_circle_fans)
    protected void FansIntent() {

        RetrofitClient.getInstance().getAuxService()
                .checkToken(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if (baseEntity.errCode == 0) {
                            Intent intent = new Intent(MineCircleActivity.this, AttentionActivity.class);
                            intent.putExtra("intent_type", "我的粉丝");
                            intent.putExtra("intent_entity", UserManager2.getInstance().getUnionUserId());
                            startActivity(intent);
                        } else {
                            ToastUtil.toast("请重新登录");
                            Intent intent = new Intent(MineCircleActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(Log.getStackTraceString(throwable));
                        Toast.makeText(MineCircleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout whose ids the generated ViewBinder looks up; binding before this
        // would fail on the first required view.
        setContentView(R.layout.activity_mine_circle);

    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle(" • 我的弄堂");
        setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes this screen; no result is returned to the caller.
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // getExtras() is used without a null check, so this screen must be launched with an extras
        // bundle.
        attentionCount = getIntent().getExtras().getString(INTENT_ATTENT_COUNT);
        fansCount = getIntent().getExtras().getString(INTENT_FAN_COUNT);
        newsCount = getIntent().getExtras().getString(INTENT_TOPIC_COUNT);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
    }
}
