/*
 * Shows another user's profile and lets the signed-in user follow or unfollow that user. Once the
 * target id is read from the intent, two chains of requests start. One is getLevels then getData
 * then setMainUI, and the level table must arrive first so the experience bar can find its
 * maximum. The other is getAttentionList then getFansList then isCheckAttentionState, which sets
 * isAttented and isFansed and picks the follow-state image. The follow button then calls
 * getUserFollows or deleteUserFollows, and a success reruns both chains. The other rows check the
 * login token before opening a detail screen, or the login screen if the check fails.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.employ.library.net.ImageLoading;
import com.employ.library.util.CheckUtil;
import com.employ.library.util.Lg;
import com.employ.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.user.AttentionEntity;
import com.cymevio.shenhua.entity.user.LevelEntity;
import com.cymevio.shenhua.entity.user.UserFollowEntity;
import com.cymevio.shenhua.entity.user.UserInfoCount;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.WaitProgressDialog;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so one onClick can serve the five rows registered in
 * setWidgetState, telling them apart by view id.
 */
@SuppressWarnings("ResourceType")
public class OtherUserActivity extends BaseActivity implements  View.OnClickListener{
    @Bind(R.id.fragment_user_info_lLay)
    LinearLayout fragment_user_info_lLay;
    @Bind(R.id.fragment_user_icon)
    ImageView fragment_user_icon;
    @Bind(R.id.fragment_user_sex_girl)
    ImageView fragment_user_sex_girl;
    @Bind(R.id.fragment_user_name_text)
    TextView fragment_user_name_text;
    @Bind(R.id.fragment_user_introduce_text)
    TextView fragment_user_introduce_text;
    @Bind(R.id.fragment_user_sign_text)
    TextView fragment_user_sign_text;
    @Bind(R.id.fragment_user_rank_text)
    TextView fragment_user_rank_text;
    @Bind(R.id.fragment_user_rank_name)
    TextView fragment_user_rank_name;
    @Bind(R.id.fragment_user_rank_pro)
    ProgressBar fragment_user_rank_pro;
    @Bind(R.id.fragment_user_attention_text)
    TextView fragment_user_attention_text;
    @Bind(R.id.fragment_user_fans_text)
    TextView fragment_user_fans_text;
    @Bind(R.id.fragment_user_news_lLay)
    LinearLayout fragment_user_news_lLay;
    @Bind(R.id.fragment_user_other_attention_lLay)
    LinearLayout fragment_user_other_attention_lLay;
    @Bind(R.id.fragment_user_other_fans_lLay)
    LinearLayout fragment_user_other_fans_lLay;
    @Bind(R.id.fragment_user_title_state_image)
    ImageView fragment_user_title_state_image;
    @Bind(R.id.fragment_user_title_attention_lLay)
    LinearLayout fragment_user_title_attention_lLay;
    @Bind(R.id.fragment_user_rank_pro_text)
    TextView fragment_user_rank_pro_text;
    @Bind(R.id.common_left_lLay)
    LinearLayout common_left_lLay;
    /**
     * One key is used twice: it reads the target user's id from the incoming intent and passes
     * that id on to RecentNewsActivity.
     */
    public static final String USERID = "userId";
    /**
     * The profile owner's id, taken from the USERID extra. It keys every profile, follow and
     * navigation request on this screen.
     */
    String otherUserId;
    /**
     * Set only when the profile has a non-empty portrait, so it stays null until then and
     * iconImage passes null in that case.
     */
    public String urlImage;
    /**
     * Starts as an empty entity and is replaced by whatever getLevels receives, which may be null.
     * setMainUI checks for empty before reading it.
     */
    private LevelEntity levels = new LevelEntity();
    private boolean isAttent = false;

    /**
     * Opens CheckHeadActivity with the portrait URL under "image_url". It is reached through the
     * icon's debounced listener set by the view binder.
     */
    @OnClick(R.id.fragment_user_icon)
    public void iconImage() {
        Intent intent_icon = new Intent(this, CheckHeadActivity.class);
        intent_icon.putExtra("image_url", urlImage);
        startActivity(intent_icon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_other_user);
        ClubConfig.Change = "0";
    }

    /**
     * The back arrow closes the screen. The follow button and the left row are forced visible
     * because this layout also appears without them.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        setCommonTitle(" • " + "个人中心");
        setCommonLeft(R.drawable.home_navigation_back, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragment_user_title_attention_lLay.setVisibility(View.VISIBLE);
        common_left_lLay.setVisibility(View.VISIBLE);
        // Both loading chains below depend on this id. If it is empty, the screen keeps its layout
        // defaults and no request is made.
        otherUserId = this.getIntent().getExtras().getString(USERID);
        // The follow lists are fetched for the signed-in user's own id, not for otherUserId. They
        // answer whether the viewer follows, or is followed by, this profile.
        if (!CheckUtil.isEmpty(otherUserId)) {
            //获取等级列表，随后加载对方信息
            getLevels();
            //获取自己关注列表
            getAttentionList(UserManager2.getInstance().getUnionUserId());
        }
    }

    /**
     * All five rows share this activity as their listener. Their behaviour lives in onClick's
     * switch, so a new row needs both a registration here and a case there.
     */
    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        fragment_user_news_lLay.setOnClickListener(this);
        fragment_user_other_attention_lLay.setOnClickListener(this);
        fragment_user_other_fans_lLay.setOnClickListener(this);
        common_left_lLay.setOnClickListener(this);
        fragment_user_title_attention_lLay.setOnClickListener(this);
    }

    /**
     * 获取对方用户信息
     */
    private void getData(String userId) {
        // Posts an empty JSON body with the target id. It is called after the level table arrives
        // and again after each successful follow or unfollow. A failure only logs and hides the
        // progress dialog.
        WaitProgressDialog.showProgressBar("正在加载...",true);
        RetrofitClient.getInstance().getCommonService()
                .postOtherInfo(userId, new JsonObject(), new Callback<UserInfoCount>() {
                    @Override
                    public void success(UserInfoCount userInfoCount, Response response) {
                        setMainUI(userInfoCount);
                        WaitProgressDialog.dismissProgressBar();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        WaitProgressDialog.dismissProgressBar();
                        Lg.d("error==", "" + error);
                    }
                });
    }

    /**
     * 对控件进行赋值
     *
     * @param userInfoCount
     */
    private void setMainUI(UserInfoCount userInfoCount) {
        // Each field is written only when its value is non-empty. On a refresh, an empty value
        // therefore leaves the previous text in place instead of clearing it.
        if (!CheckUtil.isEmpty(userInfoCount)) {
            if (!CheckUtil.isEmpty(userInfoCount.tag.nickName)) {
                fragment_user_name_text.setText(userInfoCount.tag.nickName);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.sex)) {
                // Sex code 0 hides the icon, 1 shows the boy drawable and 2 the girl drawable. Any
                // other code leaves the icon as it was.
                switch (userInfoCount.tag.sex) {
                    case 0:
                        fragment_user_sex_girl.setVisibility(View.GONE);
                        break;
                    case 1:
                        fragment_user_sex_girl.setImageResource(R.drawable.fragment_user_sex_boy);
                        break;
                    case 2:
                        fragment_user_sex_girl.setImageResource(R.drawable.fragment_user_sex_girl);
                        break;
                }
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.portrait)) {
                urlImage = userInfoCount.tag.portrait;
                ImageLoading.getInstance().downLoadImage(fragment_user_icon,
                        userInfoCount.tag.portrait,
                        R.drawable.slidingmenu_user_icon,
                        5);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.signature)) {
                fragment_user_introduce_text.setText(userInfoCount.tag.signature);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.level)) {
                // The level number is prefixed for display, e.g. level 3 becomes "Lv3".
                fragment_user_rank_text.setText("Lv" + userInfoCount.tag.level);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.score)) {
                fragment_user_rank_pro.setProgress(userInfoCount.tag.score);
                if (!CheckUtil.isEmpty(levels) && !CheckUtil.isEmpty(levels.tag)) {
                    // Scans the level table for the entry whose id equals the user's level and
                    // stops at the first match. The maximum comes from the entry before it, except
                    // at index 0, which uses its own experience. Example: if level 3 sits at index
                    // 2 and index 1 has experience 300, a score of 250 shows "250/300" with max
                    // 300. With no match, the max and the text stay unchanged.
                    for (int i = 0; i < levels.tag.size(); i++) {
                        if (userInfoCount.tag.level == levels.tag.get(i).id) {
                            if (i == 0) {
                                fragment_user_rank_pro.setMax(levels.tag.get(i).experience);
                                fragment_user_rank_pro_text.setText(userInfoCount.tag.score + "/" + levels.tag.get(i).experience);
                            } else {
                                fragment_user_rank_pro.setMax(levels.tag.get(i - 1).experience);
                                fragment_user_rank_pro_text.setText(userInfoCount.tag.score + "/" + levels.tag.get(i - 1).experience);
                            }
                            break;
                        }
                    }
                }
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.title)) {
                fragment_user_rank_name.setText(userInfoCount.tag.title);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.attentionCount)) {
                // Appending "" makes the count a String. TextView.setText(int) would treat the
                // number as a string resource id instead.
                fragment_user_attention_text.setText(userInfoCount.tag.attentionCount + "");
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.fansCount)) {
                fragment_user_fans_text.setText(userInfoCount.tag.fansCount + "");
            }
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Rows are identified by view id, so each case must match an id registered in
        // setWidgetState.
        switch (v.getId()) {

            case R.id.common_left_lLay:
                finish();
                break;
            // Without a signed-in id this goes to login. Otherwise the four branches reduce to
            // isAttented alone: true unfollows and false follows, and isFansed never changes the
            // action.
            case R.id.fragment_user_title_attention_lLay:
                if (CheckUtil.isEmpty(UserManager2.getInstance().getUnionUserId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (isAttented && isFansed) {
                    //取消关注
                    deleteUserFollows(UserManager2.getInstance().getUnionUserId(), otherUserId);
                } else if (!isAttented && isFansed) {
                    //添加关注
                    getUserFollows(UserManager2.getInstance().getUnionUserId(), otherUserId);
                } else if (isAttented && !isFansed) {
                    //取消关注
                    deleteUserFollows(UserManager2.getInstance().getUnionUserId(), otherUserId);
                } else if (!isAttented && !isFansed) {
                    //添加关注
                    getUserFollows(UserManager2.getInstance().getUnionUserId(), otherUserId);
                }
                break;
            // The token check runs on an IO thread and its result is delivered on the main thread,
            // where the screen can be started. It is bound to the activity lifecycle through
            // bindToLifecycle. errCode 0 opens recent news for this user; any other code asks the
            // user to log in again, and a thrown error shows a network error toast.
            case R.id.fragment_user_news_lLay:
                RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            if (baseEntity.errCode == 0) {
                                Intent intentNews = new Intent(this, RecentNewsActivity.class);
                                intentNews.putExtra(USERID, otherUserId);
                                startActivity(intentNews);
                            } else {
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(this, LoginActivity.class));
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                        });
                break;
            // Same token gate as the news row. OtherAttentionActivity receives the title under
            // "intent_type" and the user id under "intent_entity"; the fans row sends the same
            // keys with a different title.
            case R.id.fragment_user_other_attention_lLay:
                RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            if (baseEntity.errCode == 0) {
                                Intent intent = new Intent(this, OtherAttentionActivity.class);
                                intent.putExtra("intent_type", " • " + "他的关注");
                                intent.putExtra("intent_entity", otherUserId);
                                startActivity(intent);
                            } else {
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(this, LoginActivity.class));
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                        });
                break;
            case R.id.fragment_user_other_fans_lLay:
                RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            if (baseEntity.errCode == 0) {
                                Intent intentFans = new Intent(this, OtherAttentionActivity.class);
                                intentFans.putExtra("intent_entity", otherUserId);
                                intentFans.putExtra("intent_type", " • " + "他的粉丝");
                                startActivity(intentFans);
                            } else {
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(this, LoginActivity.class));
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                        });
                break;
        }
    }

    /**
     * Holds the signed-in user's follow list from the latest getAttentionList. getFansList reads
     * it, so it must be stored before the fans request is issued, as getAttentionList does.
     */
    private AttentionEntity attentionList = new AttentionEntity();

    /**
     * 获取关注列表
     */
    private void getAttentionList(String _userId) {
        // A null or empty response skips the fans request, so the follow-state image and flags
        // keep their previous values. A failure only logs.
        RetrofitClient.getInstance().getCircleService().getAttention(_userId,
                new Callback<AttentionEntity>() {
                    @Override
                    public void success(AttentionEntity attentionEntity, Response response) {
                        if (!CheckUtil.isEmpty(attentionEntity)) {
                            attentionList = attentionEntity;
                            getFansList(_userId);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d("error==", "" + retrofitError);
                    }
                });
    }

    /**
     * Both flags are derived from the signed-in user's lists. isAttented means the viewer follows
     * this profile, and isFansed means this profile follows the viewer.
     */
    private boolean isAttented = false;
    private boolean isFansed = false;

    /**
     * 获取粉丝
     *
     * @param userId
     */
    private void getFansList(String userId) {
        // Sets the state image from the four flag combinations; the caption is written only in the
        // two cases where isFansed is false. Example: followed both ways shows the mutual image,
        // and followed only by the viewer shows the already-followed image with the caption
        // "取消关注".
        RetrofitClient.getInstance().getCircleService().getFans(userId,
                new Callback<AttentionEntity>() {
                    @Override
                    public void success(AttentionEntity baseEntity, Response response) {
                        isCheckAttentionState(attentionList, baseEntity);
                        if (isAttented && isFansed) {
                            fragment_user_title_state_image.setImageResource(R.drawable.mutual_attention);
                        } else if (!isAttented && isFansed) {
                            fragment_user_title_state_image.setImageResource(R.drawable.add_attention);
                        } else if (isAttented && !isFansed) {
                            fragment_user_title_state_image.setImageResource(R.drawable.already_attentioned);
                            fragment_user_sign_text.setText("取消关注");
                        } else if (!isAttented && !isFansed) {
                            fragment_user_title_state_image.setImageResource(R.drawable.add_attention);
                            fragment_user_sign_text.setText("添加关注");
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d("error==", "" + retrofitError);
                    }
                });
    }

    /**
     * 判断自己的关注和粉丝列表中是否包含对方
     *
     * @param attentionList 关注列表
     * @param fansList      粉丝列表
     */
    private void isCheckAttentionState(AttentionEntity attentionList, AttentionEntity fansList) {
        // Scans each list linearly and compares userId with otherUserId, stopping at the first
        // match. This method only ever sets the flags to true. isAttented returns to false only in
        // deleteUserFollows, and isFansed never does.
        if (!CheckUtil.isEmpty(attentionList.data)) {
            for (int i = 0; i < attentionList.data.size(); i++) {
                if (attentionList.data.get(i).userId.equals(otherUserId)) {
                    isAttented = true;
                    break;
                }
            }
        }
        if (!CheckUtil.isEmpty(fansList.data)) {
            for (int i = 0; i < fansList.data.size(); i++) {
                if (fansList.data.get(i).userId.equals(otherUserId)) {
                    isFansed = true;
                    break;
                }
            }
        }
    }

    /**
     * 添加用户关注
     */
    private void getUserFollows(String fansId, String userId) {
        // fansId is the signed-in user and userId the profile being followed. An empty fansId
        // sends the user to login instead of sending anything.
        if (CheckUtil.isEmpty(fansId)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The button stays disabled during the request to block double submits. It is
            // re-enabled once the request completes.
            fragment_user_title_attention_lLay.setEnabled(false);
            JsonObject jsonObject = new JsonObject();
            // The follower id travels in the JSON body, while the followed user's id is a separate
            // argument of postUserFollows.
            jsonObject.addProperty("fansId", fansId);
            RetrofitClient.getInstance().getCommonService()
                    .postUserFollows(userId, jsonObject,
                            new Callback<UserFollowEntity>() {
                                @Override
                                public void success(UserFollowEntity baseEntity, Response response) {
                                    // Only oper_code 1 counts as success. The server message is
                                    // shown, isAttented is set at once, and both request chains
                                    // rerun to refresh the lists, image and counts. Any other
                                    // outcome only re-enables the button.
                                    if (!CheckUtil.isEmpty(baseEntity) && baseEntity.oper_code == 1) {
                                        ToastUtil.toast(baseEntity.message);
                                        isAttented = true;
                                        getAttentionList(UserManager2.getInstance().getUnionUserId());
                                        getData(otherUserId);
                                    }
                                    fragment_user_title_attention_lLay.setEnabled(true);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.d("error==", "" + error);
                                    fragment_user_title_attention_lLay.setEnabled(true);
                                }
                            });
        }
    }

    /**
     * 删除用户关注 --- 取消关注
     */
    private void deleteUserFollows(String fansId, String userId) {
        // Mirrors getUserFollows, but both ids go to deleteUserFollows as arguments and no JSON
        // body is built.
        if (CheckUtil.isEmpty(fansId)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            fragment_user_title_attention_lLay.setEnabled(false);
            RetrofitClient.getInstance().getCommonService()
                    .deleteUserFollows(fansId, userId,
                            new Callback<BaseEntity>() {
                                @Override
                                public void success(BaseEntity baseEntity, Response response) {
                                    // Same rule as adding: only oper_code 1 updates the state, and
                                    // the button is re-enabled once the request completes. The
                                    // toast shows the data field as text.
                                    if (baseEntity.oper_code == 1) {
                                        ToastUtil.toast(baseEntity.data.toString());
                                        isAttented = false;
                                        getAttentionList(UserManager2.getInstance().getUnionUserId());
                                        getData(otherUserId);
                                    }
                                    fragment_user_title_attention_lLay.setEnabled(true);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.d("error==", "" + error);
                                    fragment_user_title_attention_lLay.setEnabled(true);
                                }
                            });
        }
    }


    /***
     * 获取等级列表
     */
    private void getLevels() {
        // Starts the profile chain. On success the level table, which may be null, is stored
        // before getData runs, so setMainUI can size the bar. On failure this only logs and does
        // not call getData.
        RetrofitClient.getInstance().getCommonService().getLevels(new Callback<LevelEntity>() {
            @Override
            public void success(LevelEntity levelEntity, Response response) {
                OtherUserActivity.this.levels = levelEntity;
                getData(otherUserId);
            }

            @Override
            public void failure(RetrofitError error) {
                Lg.d("error==", "" + error);
            }
        });
    }
}
