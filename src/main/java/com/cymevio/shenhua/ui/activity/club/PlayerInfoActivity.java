/*
 * Shows one league player's profile (name, position, age, birth date, height, weight, country,
 * match totals, avatar) plus a per-year career list, with a follow toggle and, when opened with a
 * list, previous and next arrows for paging. onCreate reads the player or the list from the
 * intent, initWidget draws the current player, and onResume asks the server for the followed
 * players and the career history. Network calls run on the io scheduler, deliver on the main
 * thread and are bound to the lifecycle. The follow icon comes from comparing the shown player's
 * playerId with the cached followedPlayers, and any follow or unfollow reply triggers a reload of
 * that cache. The paging methods and the arrow visibility in showPlayerInfo share currentIndex,
 * playerList and player.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.data.PlayerResume;
import com.cymevio.shenhua.entity.data.UnionPlayerList;
import com.cymevio.shenhua.entity.data.UnionPlayerResumeList;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 俱乐部球员资料界面
 */
public class PlayerInfoActivity extends BaseActivity{

    @Bind(R.id.llHistoryInfo)
    LinearLayout llHistoryInfo;

    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;

    @Bind(R.id.ivFollow)
    ImageView ivFollow;

    @Bind(R.id.ivLeft)
    ImageView ivLeft;

    @Bind(R.id.ivRight)
    ImageView ivRight;

    /**
     * Read from the "isFollow" extra, which only startWithList sets to true; when true,
     * showPlayerInfo shows the paging arrows.
     */
    boolean isFollow;

    boolean isUnion;

    @Bind(R.id.tvName)
    TextView tvName;

    @Bind(R.id.tvPosition)
    TextView tvPosition;

    @Bind(R.id.tvAge)
    TextView tvAge;

    @Bind(R.id.tvBirth)
    TextView tvBirth;

    @Bind(R.id.tvHeight)
    TextView tvHeight;

    @Bind(R.id.tvWeight)
    TextView tvWeight;

    @Bind(R.id.tvBirthPlace)
    TextView tvBirthPlace;

    @Bind(R.id.tvTimes)
    TextView tvTimes;

    @Bind(R.id.tvGoals)
    TextView tvGoals;

    @Bind(R.id.tvAssist)
    TextView tvAssist;

    @Bind(R.id.tvYellow)
    TextView tvYellow;

    @Bind(R.id.tvRed)
    TextView tvRed;

    @Bind(R.id.rl_assist)
    RelativeLayout rlAssist;

    @Bind(R.id.rl_yellow)
    RelativeLayout rlYellow;

    @Bind(R.id.rl_red)
    RelativeLayout rlRed;

    List<PlayerResume> resumeList = new ArrayList<>();

    List<PlayerResume> playerResumes = new ArrayList<>();

    /**
     * Position of the shown player in playerList; it starts at 0 because onCreate shows
     * playerList.get(0) when a list is given.
     */
    int currentIndex = 0;

    List<UnionPlayerResumeList.UnionPlayerResume> historyList = new ArrayList<>();

    /**
     * The server's list of followed players; each successful load replaces it entirely, and
     * isFollowing reads it to pick the follow icon.
     */
    List<UnionPlayerList.UnionPlayer> followedPlayers = new ArrayList<>();

    List<UnionPlayerList.UnionPlayer> playerList = new ArrayList<>();

    /**
     * The player currently on screen; paging replaces it, and onResume and toggleFollow read its
     * playerId.
     */
    UnionPlayerList.UnionPlayer player;

    ProgressDialog progressDialog;

    // 来源页面类型
    private int type;

    /**
     * On API 21 and above the start uses a shared element transition from v under the name
     * TRANSIT_PIC; below that it is a plain start. Here "is_union" is always true and "isFollow"
     * is not set, so the paging arrows stay hidden.
     */
    public static void start(Activity activity, UnionPlayerList.UnionPlayer player, int type, int revealX, int revealY, int roundedSize , View v, String TRANSIT_PIC){
        Intent intent = new Intent(activity, PlayerInfoActivity.class);
        // 携带球员信息
        intent.putExtra("info", player);
        //是否是联盟球员
        intent.putExtra("is_union", true);
        //获取自定义View的圆心X坐标
        intent.putExtra("reveal_x", revealX);
        //获取自定义View的圆心Y坐标
        intent.putExtra("reveal_y", revealY);
        //自定义View的半径
        intent.putExtra("reveal_radius", roundedSize);
        //页面类型
        intent.putExtra("type", type);
        // 判断版本是否在5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The pair (v, TRANSIT_PIC) links the caller's view to the avatar in this screen, and
            // scheduleStartPostponedTransition later releases the enter transition.
            activity.startActivity(intent, ActivityOptions.
                    makeSceneTransitionAnimation(activity,v,TRANSIT_PIC).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the screen in paging mode: onCreate shows the first entry of the list, and
     * isFollow=true makes the arrows visible.
     */
    public static void startWithList(Context appContext, ArrayList<UnionPlayerList.UnionPlayer> followedPlayers) {
        Intent intent = new Intent(appContext, PlayerInfoActivity.class);
        intent.putExtra("isFollow", true);
        intent.putExtra("is_union", true);
        intent.putParcelableArrayListExtra("list", followedPlayers);
        appContext.startActivity(intent);
    }

    /**
     * The extras are read before the layout is set, and the type-based visibility changes run only
     * after setContentView, when the layout exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this,R.style.progress_dialog_style);
        ClubApp.getInstance().setProgressDialog(progressDialog);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Without the extra this defaults to false, which hides both paging arrows.
        isFollow = getIntent().getBooleanExtra("isFollow", false);
        if (getIntent().hasExtra("is_union"))
            this.isUnion = getIntent().getBooleanExtra("is_union", false);
        if (getIntent().hasExtra("info"))
            player = getIntent().getParcelableExtra("info");

        // A "list" extra overrides any "info" player; an empty list would throw at get(0).
        if (getIntent().hasExtra("list")) {
            playerList = getIntent().getParcelableArrayListExtra("list");
            player = playerList.get(0);
        }

        setContentView(R.layout.activity_club_player);
        // 获取来源界面类型
        type = getIntent().getIntExtra("type", 0);
        // type 为 3 时隐藏关注按钮和助攻、黄牌、红牌数据
        if (type == 3){
            ivFollow.setVisibility(View.GONE);
            rlAssist.setVisibility(View.GONE);
            rlYellow.setVisibility(View.GONE);
            rlRed.setVisibility(View.GONE);
        }
        // type 为 1 时显示关注按钮和助攻、黄牌、红牌数据
        if (type == 1){
            ivFollow.setVisibility(View.VISIBLE);
            rlAssist.setVisibility(View.VISIBLE);
            rlYellow.setVisibility(View.VISIBLE);
            rlRed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 球员信息");
        setCommonLeft(R.drawable.home_navigation_back, "", v -> onBackClick(v));
    }

    void onBackClick(View v) {
        exit();
    }

    @Override
    protected void initWidget() {
        // Draws whatever player the intent supplied before any network reply arrives. With no
        // player, showPlayerInfo leaves the text fields alone and only sets the arrows.
        showPlayerInfo(player);
        ivLeft.setOnClickListener(v -> showPrevious(v));
        ivRight.setOnClickListener(v -> showNext(v));
    }

    /**
     * Does nothing at index 0. Observable.just with no scheduler delivers synchronously, so this
     * acts like calling selectPlayer directly.
     */
    private void showPrevious(View v) {
        if (currentIndex > 0) {
            --currentIndex;
            Observable.just(playerList.get(currentIndex))
                    .subscribe(item -> selectPlayer(item));
        }
    }

    /**
     * Redraws the new player, fetches its career list, and sets the follow icon from the cached
     * followedPlayers without reloading them.
     */
    void selectPlayer(UnionPlayerList.UnionPlayer item) {
        player = item;
        showPlayerInfo(player);
        loadPlayerResume(player.playerId+"");
        ivFollow.setImageResource(isFollowing(player, followedPlayers) ? R.drawable.cancle_attention : R.drawable.add_attention);
    }

    void showNext(View v) {
        // Example: with 3 players and index 1, the index becomes 2 and that player is shown; at
        // index 2 the check fails and nothing happens.
        if (currentIndex < playerList.size() -1) {
            ++currentIndex;
            Observable.just(playerList.get(currentIndex))
                    .subscribe(item -> updateSelectedPlayer(item));
        }
    }

    /**
     * Does the same as selectPlayer, for the forward direction.
     */
    private void updateSelectedPlayer(UnionPlayerList.UnionPlayer playerDetail) {
        player = playerDetail;
        showPlayerInfo(player);
        loadPlayerResume(player.playerId+"");
                ivFollow.setImageResource(isFollowing(player, followedPlayers) ? R.drawable.cancle_attention : R.drawable.add_attention);
    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * Both lists are fetched again each time the screen comes to the front, so follow changes made
     * elsewhere show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFollowedPlayers();
        loadPlayerResume(player.playerId+"");
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it is not left attached to a window that is being
        // destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The throwable is not inspected; every failure shows the same toast after the base progress
     * bar is hidden.
     */
    private void onNetworkError(Throwable throwable) {
        dismissProgressBar();
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * On API 21 and above, finishAfterTransition plays the shared element transition in reverse;
     * older versions just finish.
     */
    private void exit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else finish();
    }

    /**
     * Waits for the view's next pre-draw, then releases the postponed enter transition through
     * both the framework and the support calls. showPlayerInfo calls this on every redraw, so each
     * page change adds another one-shot listener.
     */
    public void scheduleStartPostponedTransition(final View sharedElement) {
        sharedElement.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself before doing anything else, so it fires once
                        // per registration.
                        sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 判断系统的版本
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startPostponedEnterTransition();
                            supportStartPostponedEnterTransition();
                        }
                        // Returning true lets the pending frame draw.
                        return true;
                    }
                });
    }

    /**
     * Linear scan comparing playerId with ==. A null player or an empty or null list gives false.
     * Example: followed ids [7, 12] and a player with id 12 gives true.
     */
    private boolean isFollowing(UnionPlayerList.UnionPlayer player, List<UnionPlayerList.UnionPlayer> followedPlayers) {
        if (player == null || followedPlayers == null || followedPlayers.size() <= 0) return false;

        for (UnionPlayerList.UnionPlayer p : followedPlayers) {
            if (p.playerId == player.playerId)  return true;    // 已关注
        }
        return false;
    }

    private void loadFollowedPlayers() {
        // The season is sent as the string form of AppConfig.currentSeason. Failures are dropped, so
        // the icon keeps its last state.
        RetrofitClient.getInstance().getCommonService().getUnionPlaysList(UserManager2.getInstance().getToken(), ""+AppConfig.currentSeason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(value -> onFollowedPlayersLoaded(value), throwable -> ignoreError(throwable));
    }

    /**
     * The cache is replaced only when errCode is 0 and tag is non-null; any other reply keeps the
     * old list and the old icon.
     */
    void onFollowedPlayersLoaded(UnionPlayerList value) {
        if (value.errCode == 0 && value.tag != null) {
            followedPlayers.clear();
            followedPlayers.addAll(value.tag);
            ivFollow.setImageResource(isFollowing(player, followedPlayers) ? R.drawable.cancle_attention : R.drawable.add_attention);

        }
    }

    static void ignoreError(Throwable throwable) {
    }

    /**
     * A null player skips every field update, but the arrow visibility below is still set.
     */
    void showPlayerInfo(UnionPlayerList.UnionPlayer playerDetail) {

        if (playerDetail != null) {
            if (!TextUtils.isEmpty(playerDetail.playerName))
                tvName.setText(playerDetail.playerName);
            else
                tvName.setText("");

            if (!TextUtils.isEmpty(playerDetail.position))
                tvPosition.setText(playerDetail.position);
            else tvPosition.setText("");

            // Both fields are blanked first, so a bad or missing birth value never leaves the
            // previous player's age or date on screen.
            tvAge.setText("");
            tvBirth.setText("");
            // The literal text "null" counts as a missing birth value, just like an empty one.
            if (!(EmptyUtils.isEmpty(playerDetail.birth) || playerDetail.birth.equals("null"))) {
                try {
                    // Age is the current calendar year minus the text before the first "-", so the
                    // birthday within the year is not considered. A non-numeric year throws before
                    // either field is set, so both stay blank.
                    String birth = playerDetail.birth.split("-")[0];
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    tvAge.setText((calendar.get(Calendar.YEAR) - Integer.valueOf(birth)) + "");
                    // The date shows the first 10 characters. For a birth text of 8 characters,
                    // the age is already set when substring throws, so the age stays and the date
                    // stays blank.
                    tvBirth.setText(playerDetail.birth.substring(0, 10));
                } catch (NumberFormatException e) {
                    tvAge.setText("");

                } catch (IndexOutOfBoundsException e) {
                    tvBirth.setText("");
                }
            }
            tvHeight.setText(playerDetail.height + "");
            tvWeight.setText(playerDetail.weight + "");
            tvBirthPlace.setText(!TextUtils.isEmpty(playerDetail.country) ? playerDetail.country : "");
            tvTimes.setText(playerDetail.onfield + "");
            tvGoals.setText(playerDetail.goals + "");
            tvAssist.setText(playerDetail.assistTimes + "");
            tvYellow.setText(playerDetail.yellowTimes + "");
            tvRed.setText(playerDetail.redTimes + "");
            if (!TextUtils.isEmpty(playerDetail.playerAvaterMini))
                ImageLoader2.loadImage(ClubApp.getInstance().getAppContext(), playerDetail.playerAvaterMini, R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, ivAvatar);
            else ivAvatar.setImageResource(R.drawable.slidingmenu_user_icon);

            // Every redraw schedules the release of the postponed transition on the avatar.
            scheduleStartPostponedTransition(ivAvatar);

            // The click listener is replaced on every redraw, so it always captures the player
            // being shown.
            ivFollow.setOnClickListener(v -> toggleFollow(playerDetail, v));
        }

        // Example: with 3 players, index 0 hides the left arrow, index 2 hides the right one, and
        // index 1 shows both; a single-player list hides both.
        if (isFollow) {
            ivLeft.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
            ivRight.setVisibility(currentIndex == playerList.size() - 1 ? View.GONE : View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        }
    }

    /**
     * The follow check uses the field player, while the request sends playerDetail's id. Every
     * shown call of showPlayerInfo passes the field, so the two refer to the same player.
     */
    void toggleFollow(UnionPlayerList.UnionPlayer playerDetail, View v) {
        if (UserManager2.getInstance().isLoggedIn()) {
            if (isFollowing(player, followedPlayers)) {
                // An empty map is sent as the extra parameters. Success and failure both end in
                // handleFollowResult or onNetworkError.
                RetrofitClient.getInstance().getAuxService().unionCancelFollowPlayer(UserManager2.getInstance().getToken(), "" + playerDetail.playerId, new HashMap<String, String>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(result -> onUnfollowResult(result), throwable -> onNetworkError(throwable));
            } else {
                RetrofitClient.getInstance().getAuxService().unionFollowPlayer(UserManager2.getInstance().getToken(), "" + playerDetail.playerId, new HashMap<String, String>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(result -> onFollowResult(result), throwable -> onNetworkError(throwable));
            }
        } else {
            // When not logged in, only a prompt is shown and no request is sent.
            ToastUtil.showToast("请您先登录");
        }
    }


    void onUnfollowResult(BaseEntity result) {
        handleFollowResult(result, false);
    }

    void onFollowResult(BaseEntity result) {
        handleFollowResult(result, true);
    }

    /**
     * An empty id returns without a request. A failure shows the generic network toast and leaves
     * the current history rows in place.
     */
    private void loadPlayerResume(String playerId) {
        if (TextUtils.isEmpty(playerId)) return;
        RetrofitClient.getInstance().getUnionService().getUnionPlayerResume(playerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(value -> onResumeLoaded(value), throwable -> onResumeError(throwable));
    }

    /**
     * The history rows are redrawn only for a successful reply with a non-null tag.
     */
    void onResumeLoaded(UnionPlayerResumeList value) {
        if (value.errCode == 0 && value.tag != null) showHistory(llHistoryInfo, value.tag);
    }

    void onResumeError(Throwable throwable) {
        onNetworkError(throwable);
    }

    /**
     * The parameter hides the field of the same name, so the field is never updated here. Rows are
     * cleared first, then one is inflated per entry and added in list order; attachToRoot is false
     * because addView attaches each row.
     */
    private void showHistory(LinearLayout llHistoryInfo, List<UnionPlayerResumeList.UnionPlayerResume> historyList) {
        llHistoryInfo.removeAllViews();
        for (int i=0; i<historyList.size(); ++i) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_player_history, llHistoryInfo, false);
            // The subscription is synchronous, so each row is filled before it is added.
            Observable.just(historyList.get(i))
                    .subscribe(item -> bindResumeItem(v, item));
            llHistoryInfo.addView(v);
        }
    }

    /**
     * Looks up the row's child views by id and writes the numbers through string concatenation; an
     * empty clubName becomes an empty string.
     */
    static void bindResumeItem(View v, UnionPlayerResumeList.UnionPlayerResume item) {
        TextView tvYear = (TextView) v.findViewById(R.id.tvYear);
        tvYear.setText(item.playerYear+"");

        TextView tvTimes = (TextView) v.findViewById(R.id.tvTimes);
        tvTimes.setText(item.onfield+"");

        TextView tvTime = (TextView) v.findViewById(R.id.tvTime);
        tvTime.setText(item.onfieldLast+"");

        TextView tvGoal = (TextView) v.findViewById(R.id.tvGoal);
        tvGoal.setText(item.goals+"");

        TextView tvAssist = (TextView) v.findViewById(R.id.tvAssist);
        tvAssist.setText(item.assistTimes+"");

        TextView tvClub = (TextView) v.findViewById(R.id.tvClub);
        tvClub.setText(!TextUtils.isEmpty(item.clubName) ? item.clubName : "");

        TextView tvNumber = (TextView) v.findViewById(R.id.tvNumber);
        tvNumber.setText(item.playerNumber + "");
    }

    /**
     * The parameter isFollow hides the field and only picks the success text. Both the local
     * dialog and the base progress bar are closed. On a non-zero errCode the server's message is
     * shown. The followed list is reloaded whatever the outcome, so the icon matches the server.
     */
    private void handleFollowResult(BaseEntity result, boolean isFollow) {
        if(progressDialog.isShowing()) progressDialog.dismiss();
        dismissProgressBar();
        if (result.errCode == 0) {
            ToastUtil.showToast(isFollow ? "关注成功" : "取消关注成功");
        } else {
            ToastUtil.showToast(result.message);
        }
        loadFollowedPlayers();
    }

}
