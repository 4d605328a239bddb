/*
 * Shows one circle post with its replies, and lets the signed-in user reply with text, images and
 * @ mentions, like, collect and share it; managers can also lock it, mark it essence, pin it or
 * delete it. The post, section and filter user ids are read from PrefUtil keys in AppConfig. Full
 * reloads go through loadCircleDetail or, in author-only mode, loadTopicDetail; bindTopic draws
 * the post into a header view, and replies go both to InvitationDetailAdapter and to the replies
 * list. Sending runs checkTokenBeforePost, then onPostResult, then either postReply at once or the
 * image chain saveImageAndUpload → uploadImage → postReply, which on success clears the draft and
 * reloads. Static AppConfig fields carry the draft text, @ lists and circleRefreshMode between
 * this screen and others.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymevio.imageselector.ui.BoxingActivity;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;
import com.cymevio.shenhua.entity.circle.UsersEntity;
import com.cymevio.shenhua.entity.issue.AvatarEntity;
import com.cymevio.shenhua.entity.user.UserInfoPhone;
import com.cymevio.shenhua.event.FlagHolder;
import com.cymevio.shenhua.event.circle.PairHolder;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.otherapi.tencent.TencentShareHelper;
import com.cymevio.shenhua.otherapi.weibo.WeiboShareActivity;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.activity.video.VideoPlayNCacheActivity;
import com.cymevio.shenhua.ui.adapter.circle.InvitationDetailAdapter;
import com.cymevio.shenhua.ui.adapter.circle.InvitationDetailHeaderAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.emoji.EmojiEditText;
import com.cymevio.shenhua.ui.util.emoji.EmojiLayout;
import com.cymevio.shenhua.ui.util.emoji.EmojiSpan;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.ui.util.emoji.EmojiManager.EmojiItem;
import com.cymevio.shenhua.ui.util.utils.BitmapUtils;
import com.cymevio.shenhua.ui.util.utils.SelectedImages;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.CircleImageView;
import com.cymevio.shenhua.ui.view.ResizableImageView;
import com.cymevio.shenhua.ui.view.percentlayoutextends.PercentRelativeLayout;
import com.cymevio.shenhua.ui.view.recycleviewadapter.GridSpacingDecoration;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.util.image.ImageLoadCallback;
import com.cymevio.shenhua.wxapi.WXApiConnector;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Subscriber;

/**
 * 帖子详情
 */
public class InvitationDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The header widgets from here on are looked up in initWidget from the header layout that is
     * added to xRecyclerView, not from the activity content. They stay null until initWidget has
     * run.
     */
    private CircleImageView userIcon;
    private TextView usernameView;
    private TextView timeView;
    private TextView titleView;
    private EmojiTextView contentView;
    private LinearLayout headerLayout;
    private LinearLayout imagesLayout;
    private LinearLayout replyLayout;
    private RecyclerView headerRecyclerView;

    /**
     * Video widgets in the header. They are used only when the first imageList entry has type
     * "video"; the grid of images is hidden in that case.
     */
    private PercentRelativeLayout videoLayout;
    private VideoView videoView;
    private ImageView videoThumbView;
    private ImageView videoPlayView;
    /**
     * Set in bindTopic from the first entry's fileUrl for video posts. The play click reads
     * topic.imageList again instead of this field.
     */
    private String videoUrl;
    /**
     * Attachment options row inside add_lLay. The image button swaps it with the thumbnail strip
     * (horizontal plus image_number) depending on whether any images are selected.
     */
    @Bind(R.id.activity_invitation_detail_ima_poi_lLay)
    LinearLayout activity_invitation_detail_ima_poi_lLay;
    /**
     * Spacer shown together with the emoji panel or the image panel and hidden with them. Every
     * branch that opens or closes either panel also sets this view.
     */
    @Bind(R.id.activity_issue_El_view)
    View activity_issue_El_view;
    /**
     * The idle bar with share, collect and like. It alternates with activity_issue_bottom_lLay,
     * the reply input bar: one is VISIBLE whenever the other is GONE.
     */
    @Bind(R.id.activity_issue_share_lLay)
    LinearLayout activity_issue_share_lLay;
    //底部
    @Bind(R.id.activity_issue_bottom_lLay)
    LinearLayout activity_issue_bottom_lLay;
    /**
     * Wrapper for the whole image attachment area. isImagePanelShown reads only this view's
     * visibility.
     */
    @Bind(R.id.activity_invitation_detail_add_lLay)
    LinearLayout activity_invitation_detail_add_lLay;
    @Bind(R.id.activity_issue_view)
    View activity_issue_view;
    @Bind(R.id.activity_invitation_detail_add_image)
    LinearLayout activity_invitation_detail_add_image;

    @Bind(R.id.activity_issue_face)
    ImageView activity_issue_face;

    @Bind(R.id.activity_issue_collect_bn)
    ImageView activity_issue_collect_bn;
    //分享
    @Bind(R.id.activity_issue_share_bn)
    ImageView activity_issue_share_bn;
    //点赞
    @Bind(R.id.activity_issue_like_bn)
    ImageView activity_issue_like_bn;
    @Bind(R.id.activity_issue_image)
    ImageView activity_issue_image;
    @Bind(R.id.activity_issue_appoint)
    ImageView activity_issue_appoint;
    @Bind(R.id.etContent)
    EmojiEditText etContent;
    @Bind(R.id.activity_invitation_detail_select_images)
    ImageView activity_invitation_detail_select_images;
    @Bind(R.id.activity_invitation_detail_select_lLay)
    ImageView activity_invitation_detail_select_lLay;
    @Bind(R.id.activity_issue_done)
    TextView activity_issue_done;
    @Bind(R.id.activity_invitation_detail_horizontal)
    HorizontalScrollView activity_invitation_detail_horizontal;
    @Bind(R.id.activity_invitation_detail_image_number)
    TextView activity_invitation_detail_image_number;
    //回复
    @Bind(R.id.activity_issue_replay_bn)
    TextView activity_issue_replay_bn;
    //点赞数
    @Bind(R.id.activity_issue_like_number)
    TextView activity_issue_like_number;

    InvitationDetailHeaderAdapter headerAdapter;

    /**
     * Menu labels. onMoreClick recomputes them from the current state each time, just before
     * showMoreDialog passes them to DialogHelper.
     */
    private String viewFilterText;
    private String orderText;
    private String collectText;
    private String deleteText;
    private String essenceText;
    private String topText;
    private String reportText;
    @Bind(R.id.xrv_recycler_view)
    XRecyclerView xRecyclerView;
    InvitationDetailAdapter detailAdapter;
    @Bind(R.id.emojiLayout)
    EmojiLayout mEmojiLayout;
    /**
     * Obtained in onCreate and used by most handlers to show or hide the soft keyboard for
     * etContent.
     */
    InputMethodManager inputMethodManager;

    /**
     * Read from invitationUserPrefKey in initWidget, not from the logged-in user. It is handed to
     * InvitationDetailAdapter and compared with the topic author in bindTopic.
     */
    private String currentUserId;
    /**
     * 预先获取的录入框光标位置
     */
    private int cursorPosition;
    /**
     * Caret position read when @ names come back from the picker, so the names are spliced in
     * where the caret was.
     */
    private int replyCursorPosition;
    /**
     * Last measured thumbnail size from BitmapUtils.getViewSize. The selected picture is decoded
     * at this size for the preview strip.
     */
    private int imageWidth;
    private int imageHeight;
    private int pendingUploadCount;
    /**
     * Users whose ids grant the manager menu. It is replaced only by a non-empty loadUsers
     * response, so an empty reply keeps the previous list.
     */
    public List<UsersEntity> usersList = new ArrayList<>();
    /**
     * Local paths chosen in the image picker, in picker order. The upload chain walks them by
     * index, so position n in uploadedKeys matches path n.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Mentioned user ids and names, kept index-aligned: syncAtTags removes the same index from
     * both lists, and postReply joins only the ids.
     */
    private List<String> atUserIds = new ArrayList<>();
    private List<String> atUserNames = new ArrayList<>();
    /**
     * Server keys returned by each finished upload, appended in upload order. Cleared before every
     * send so a retry does not resend old keys.
     */
    private List<String> uploadedKeys = new ArrayList<>();
    String topicId;
    /**
     * Id of the current user's like. Null until praiseTopic or onPraiseResult supplies one;
     * without it the like button cannot remove a like.
     */
    private String praiseId = null;
    String authorId;
    private ProgressDialog uploadDialog;
    /**
     * Time of the last share tap that passed the 500 ms debounce in onClick.
     */
    private long lastClickTime;
    /**
     * Favorite record id from the detail or collect responses. 0 means none is known, and
     * onCommentAction then sends no uncollect request.
     */
    private int favorTopicId;
    /**
     * Taken from the author-only detail response and sent as the history cursor when loadReplies
     * pages in author-only mode.
     */
    private long topicTimestamp;
    /**
     * Menu toggles. onlyAuthor chooses the author-only endpoints, and descOrder turns into the
     * "desc" or "asc" order parameter on every load.
     */
    boolean onlyAuthor = false;
    boolean descOrder = false;
    private boolean collected = false;
    /**
     * Praise summary built by appending, so each full load resets it to empty before bindTopic
     * appends again.
     */
    private String praisedText = "";
    private boolean praised = false;
    private String shareUrl;
    private String shareContent;
    private String shareTitle;
    private String shareImageUrl;
    /**
     * Starts as an empty entity so the share, edit and report paths can test data for null before
     * any load has finished.
     */
    CircleDetailEntity detailEntity = new CircleDetailEntity();
    private String shareUrlFormat = "https://topic.sports.example/group/share/club/topic/%s";//分享

    private boolean panelOpen = false;
    private boolean isManager = false;
    /**
     * Next page numbers for load-more, one per mode. They are reset to 2 on every full reload and
     * advanced only when a page returns replies.
     */
    int pageIndex = 2;
    int historyPageIndex = 2;

    /**
     * Copies of topic.isBest, isTop and isLock from bindTopic. onLockResult flips lockState
     * locally, and the menu labels and essence, top and lock requests read these copies.
     */
    int bestState = 0;
    int topState = 0;
    int lockState = 0;
    String lockText = "";
    String editText = "";
    /**
     * Copy of the post's praised users. refreshPraisedText and removePraiseText rebuild the
     * summary from it after a like or an unlike.
     */
    private List<CircleDetailEntity.Data.PraisedUsers> praisedUsers = new ArrayList<>();
    private String ownerNickName = "";
    /**
     * Mirrors the rows held by detailAdapter, so removeComment and removeReplyComment can find the
     * parent row of a comment.
     */
    private List<CircleDetailEntity.Data.Replies.RepliesData> replies = new ArrayList<>();//返回列表
    /**
     * Static, so shared by every instance and open to other classes. onResume reloads when it
     * equals "400" and sets it back to "300"; the author clicks set it to "401".
     */
    public static String refreshFlag = "300";
    public static int loadCount = 0;
    /**
     * Finishes this screen on the "UserFragment" broadcast. openUserCenter sends that same action,
     * so any live instance of this screen closes as well.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UserFragment")) {
                finish();
            }
        }
    };

    /**
     * Starts this screen with the given type stored under "intent_type".
     */
    public static void launchDetail(Context from, int type) {
        Intent intent = new Intent(from, InvitationDetailActivity.class);
        intent.putExtra("intent_type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE makes the window shrink above the soft keyboard, so the bottom input bar
        // stays in view while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_invitation_detail);
        // Registration is needed for onEventMainThread to receive PairHolder events; it is undone
        // in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        inputMethodManager = (InputMethodManager) InvitationDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity_issue_done.getApplicationWindowToken(), 0);
        // Reset to "0" on open. Delete, lock, essence, top and the deleted-post path set it to "1"
        // after they change the post.
        AppConfig.circleRefreshMode = "0";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UserFragment");
        registerReceiver(logoutReceiver, intentFilter);
        // Every show or hide of the soft keyboard is reported to refreshEmojiPanel, which keeps
        // the bottom panels in step with the keyboard.
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, this::refreshEmojiPanel);
        // When the stored "REPLAY" preference is "ok", the screen opens straight into the reply
        // bar with the keyboard up.
        String com = PrefUtil.getPref("REPLAY", "");
        if (com.equals("ok")) {
            activity_issue_share_lLay.setVisibility(View.GONE);
            activity_issue_bottom_lLay.setVisibility(View.VISIBLE);
            etContent.requestFocus();
            inputMethodManager.showSoftInput(etContent, InputMethodManager.RESULT_SHOWN);
        }
    }


    /**
     * 键盘显示状态变化时刷新底部面板
     *
     * @param show 键盘是否显示
     */
    void refreshEmojiPanel(boolean show) {

        // The keyboard and the emoji panel are never shown together: when the keyboard appears,
        // the emoji panel and its spacer close and the face icon returns to its normal drawable.
        if (show && isEmojiPanelShown()) {
            mEmojiLayout.setVisibility(View.GONE);
            activity_issue_El_view.setVisibility(View.GONE);
            activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
        }
        //非相机和图册，则隐藏面板
        if (!show && !panelOpen) {
            // Trimmed, so a draft made only of spaces counts as empty and the idle share bar comes
            // back. Any real text keeps the reply bar open.
            String text = etContent.getText().toString().trim();
            if (text.length() > 0) {
                activity_issue_share_lLay.setVisibility(View.GONE);
                activity_issue_bottom_lLay.setVisibility(View.VISIBLE);
            } else {
                activity_issue_share_lLay.setVisibility(View.VISIBLE);
                activity_issue_bottom_lLay.setVisibility(View.GONE);
            }
            // panelOpen is true while the emoji or image panel is being opened, and that hides the
            // keyboard; skipping this block then keeps the panel open instead of collapsing it.
            activity_invitation_detail_add_lLay.setVisibility(View.GONE);
            //表情
            activity_issue_El_view.setVisibility(View.GONE);
            //添加图片
            activity_invitation_detail_ima_poi_lLay.setVisibility(View.GONE);

            activity_invitation_detail_horizontal.setVisibility(View.GONE);
            activity_invitation_detail_image_number.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full reload, using the endpoint of the current mode, when another screen has set
        // refreshFlag to "400". The paging counters go back to 2 first, so the next load-more
        // starts again from the second page.
        if(refreshFlag.equals("400")){
            refreshFlag = "300";
            pageIndex = 2;
            historyPageIndex = 2;
            if (onlyAuthor) {
                detailAdapter.clearReplies();
                loadTopicDetail();
            } else {
                detailAdapter.clearReplies();
                loadCircleDetail();
            }
        }
        // Starts the chain loadUserInfo → onUserInfoLoaded → loadUsers → setAtUsers, which
        // refreshes ownerNickName and the manager list on each resume.
        loadUserInfo();
        // Like state is asked for only when a user id exists, using the topic id stored in
        // preferences.
        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            loadPraises(PrefUtil.getPref(AppConfig.invitationTopicPrefKey, ""), UserManager2.getInstance().getUserId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard and clears focus from etContent whenever the screen leaves the
        // foreground.
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressBar();
        // Pairs with registerReceiver and EventBus register in onCreate.
        unregisterReceiver(logoutReceiver);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Playback is stopped before the reference is dropped. onWindowFocusChanged checks
        // videoView for null, so later calls do nothing.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        if (headerRecyclerView != null) {
            // Only direct ImageView children of the grid have their bitmaps cleared; children of
            // any other view type are left as they are.
            for (int i = 0; i < headerRecyclerView.getChildCount(); i++) {
                View view = headerRecyclerView.getChildAt(i);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(null);
                }
            }
            headerRecyclerView = null;
        }
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 帖子详情");
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClick);
        // The right-hand button opens the more menu; onMoreClick sends signed-out users to login
        // instead.
        setCommonRight(R.drawable.activity_invitation_detail_more_normal, this::onMoreClick);
    }

    void onBackClick(View v) {
        // Clears the static draft and @ lists so the next opening of this screen does not restore
        // them in initWidget.
        AppConfig.pendingReplyText = "";
        AppConfig.pendingAtUserIds.clear();
        AppConfig.pendingAtUserNames.clear();
        inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
        finish();
    }

    void onMoreClick(View v) {
        // An empty user id sends the user to login. Otherwise, every label for the menu is built
        // from the current state.
        if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
            startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
        } else {
            if (!EmptyUtils.isEmpty(usersList)) {
                // Manager status is worked out again on each tap from usersList, which loadUsers
                // refreshes on each resume.
                isManager = isCurrentUserInList(usersList);
                if (isManager) {
                    if (bestState == 0) {
                        essenceText = "加精";
                    } else {
                        essenceText = "取消加精";
                    }
                    if (topState == 0) {
                        topText = "置顶";
                    } else {
                        topText = "取消置顶";
                    }
                    if (lockState == 0) {
                        lockText = "锁定";
                    } else {
                        lockText = "取消锁定";
                    }
                    // Managers get the re-edit entry only on their own post. For any other post,
                    // or when the detail has not loaded, editText is empty.
                    if (detailEntity != null && detailEntity.data != null && detailEntity.data.topic != null && !TextUtils.isEmpty(detailEntity.data.topic.authorId)) {
                        if (detailEntity.data.topic.authorId.equals(UserManager2.getInstance().getUserId())) {
                            editText = "重新编辑";
                        } else {
                            editText = "";
                        }
                    } else {
                        editText = "";
                    }
                    deleteText = "删除";
                } else {
                    // For non-managers, the post author gets delete with no report entry; anyone
                    // else gets report.
                    if (UserManager2.getInstance().getUserId().equals(authorId)) {
                        deleteText = "删除";
                        reportText = "";
                    } else {
                        reportText = "举报";
                    }
                }
                // The order label names the opposite of the current order, and the filter label
                // names the opposite of onlyAuthor, so choosing an entry switches to that state.
                if (descOrder) {
                    orderText = "正序查看";
                } else {
                    orderText = "倒序查看";
                }
                if (onlyAuthor) {
                    viewFilterText = "查看全部";
                } else {
                    viewFilterText = "只看楼主";
                }
                if (collected) {
                    collectText = "取消收藏";
                } else {
                    collectText = "收藏帖子";
                }
                showMoreDialog();
            } else {
                if (UserManager2.getInstance().getUserId().equals(authorId)) {
                    deleteText = "删除";
                    reportText = "";
                } else {
                    reportText = "举报";
                }
                showMoreDialog();
            }
        }
    }

    private void loadUsers() {
        // Fetched on the io scheduler and handled on the main thread. bindToLifecycle ties the
        // request to this screen's lifecycle, and errors are dropped by ignoreThrowable.
        RetrofitClient.getInstance().getCircleService()
                .getUsers()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(this::setAtUsers, InvitationDetailActivity::ignoreThrowable);
    }

    /**
     * Untyped list from the service. An empty or null result keeps the previous usersList.
     */
    void setAtUsers(List list) {
        if (!EmptyUtils.isEmpty(list))
            usersList = list;
    }


    /**
     * Error sink for loadUsers: a failed fetch leaves usersList unchanged.
     */
    static void ignoreThrowable(Throwable throwable) {

    }

    /**
     * Returns true on the first entry whose userId equals the logged-in user id. It returns false
     * for an empty list or when no user is signed in.
     */
    private boolean isCurrentUserInList(List<UsersEntity> list) {
        boolean result = false;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                if (UserManager2.getInstance().getUserId().equals(list.get(i).userId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sends only the flags that are not empty: the essence click sends isBest only, and the top
     * click sends isTop only. On success, the label the user chose is handed to DialogHelper and
     * the post reloads in the current mode.
     */
    final void updateTopicState(String topicId, final String bestTag, String topTag, final String addText) {
        JsonObject jsonBody = new JsonObject();
        if (!EmptyUtils.isEmpty(bestTag)) {
            jsonBody.addProperty("isBest", bestTag);
        }
        if (!EmptyUtils.isEmpty(topTag)) {
            jsonBody.addProperty("isTop", topTag);
        }
        RetrofitClient.getInstance().getCircleService()
                .putTopic(topicId, jsonBody, new Callback<BaseEntity>() {
                    @Override
                    public void success(BaseEntity entity, Response response) {
                        onPutTopicResult(entity, response);
                    }

                    public void onPutTopicResult(BaseEntity entity, Response response) {
                        // oper_code -1 marks a rejected change. The server message is shown when
                        // present, and nothing reloads.
                        if (entity.oper_code == -1) {
                            if (!EmptyUtils.isEmpty(entity.message)) {
                                ToastUtil.showToast(entity.message);
                            }
                        } else {
                            // bestTag being non-empty tells the essence result apart from the top
                            // result, so the matching setter on DialogHelper receives the label.
                            if (!EmptyUtils.isEmpty(bestTag)) {
                                DialogHelper.getInstance().setAddText(addText);
                            } else {
                                DialogHelper.getInstance().setTopText(addText);
                            }
                            AppConfig.circleRefreshMode = "1";
                            // The paging counters are reset before the reload so the next
                            // load-more asks for the second page again.
                            pageIndex = 2;
                            historyPageIndex = 2;
                            if (onlyAuthor) {
                                detailAdapter.clearReplies();
                                loadTopicDetail();
                            } else {
                                detailAdapter.clearReplies();
                                loadCircleDetail();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", "" + error);
                    }
                });
    }

    /**
     * Deletes the post with the author id and reason in the body. On success it shows a toast,
     * marks circleRefreshMode, posts FlagHolder(true) and closes this screen; on failure it only
     * logs.
     */
    private void deleteTopicAndFinish(String topicId, String authorId, String deleteReason) {
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("authorId", authorId);
        jsonBody.addProperty("deleteReason", deleteReason);
        RetrofitClient.getInstance().getCircleService()
                .deleteTopic(topicId, jsonBody, new Callback<BaseEntity>() {
                    @Override
                    public void success(BaseEntity entity, Response response) {
                        onDeleteTopicResult(entity, response);
                    }

                    public void onDeleteTopicResult(BaseEntity entity, Response response) {
                        if (entity.oper_code == -1) {
                            if (!EmptyUtils.isEmpty(entity.message)) {
                                ToastUtil.showToast(entity.message);
                            }
                            return;
                        }
                        ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.delete_success), Toast.LENGTH_SHORT);
                        AppConfig.circleRefreshMode = "1";
                        // FlagHolder(true) goes out over EventBus to whatever subscribers are
                        // registered elsewhere.
                        de.greenrobot.event.EventBus.getDefault().post(new FlagHolder(true));
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", "" + error);
                    }
                });
    }

    @Override
    protected void initWidget() {
        // Restores the @ lists parked in AppConfig while the image picker was open. The fields
        // then point at the same list objects as AppConfig.
        if (!EmptyUtils.isEmpty(AppConfig.pendingAtUserIds)) {
            atUserIds = AppConfig.pendingAtUserIds;
            atUserNames = AppConfig.pendingAtUserNames;
        }
        currentUserId = PrefUtil.getPref(AppConfig.invitationUserPrefKey, "");
        // The adapter receives the preference user id, not the logged-in user id.
        detailAdapter = new InvitationDetailAdapter(this, currentUserId);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so only the load-more callback of the listener ever does work.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setAdapter(detailAdapter);
        detailAdapter.setListener(new InvitationDetailReplyListener(this));
        // Adapter-side comment deletes go to removeComment, which looks up the row by object;
        // EventBus deletes go to removeReplyComment, which looks it up by id.
        detailAdapter.setOnCommentDeleteListener(new InvitationDetailAdapter.OnCommentDeleteListener() {
            @Override
            public void onCommentDelete(CircleDetailEntity.Data.Replies.RepliesData reply,
                                        CircleDetailEntity.Data.Replies.RepliesData.Comments comment) {
                removeComment(reply, comment);
            }
        });

        // The header is added to xRecyclerView, so the post body scrolls with the replies; every
        // header view is found through headerView.
        View headerView = View.inflate(this, R.layout.activity_invitation_detail_header, null);
        xRecyclerView.addHeaderView(headerView);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.activity_invitation_detail_header_lLay);
        userIcon = (CircleImageView) headerView.findViewById(R.id.activity_invitation_detail_user_icon);
        lockIcon = (ImageView) headerView.findViewById(R.id.activity_invitation_detail_lock);
        tagIcon = (ImageView) headerView.findViewById(R.id.activity_invitation_detail_tag);
        usernameView = (TextView) headerView.findViewById(R.id.activity_invitation_detail_username);
        userRankView = (TextView) headerView.findViewById(R.id.activity_invitation_detail_user_rank);
        userTypeView = (TextView) headerView.findViewById(R.id.activity_invitation_detail_user_type);
        timeView = (TextView) headerView.findViewById(R.id.activity_invitation_detail_time);
        floorView = (TextView) headerView.findViewById(R.id.activity_invitation_detail_floor);
        titleTypeView = (TextView) headerView.findViewById(R.id.activity_invitation_detail_title_type);
        titleView = (TextView) headerView.findViewById(R.id.activity_invitation_detail_title);
        contentView = (EmojiTextView) headerView.findViewById(R.id.activity_invitation_detail_content);
        imagesLayout = (LinearLayout) headerView.findViewById(R.id.activity_invitation_detail_images_lLay);
        headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.header_gridview_rv);
        // Three columns, with spacing of 9 dp and 4 dp from GridSpacingDecoration; taps on an
        // image go to onImageClick.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        headerAdapter = new InvitationDetailHeaderAdapter(this, this::onImageClick);
        headerRecyclerView.setLayoutManager(gridLayoutManager);
        headerRecyclerView.setAdapter(headerAdapter);
        headerRecyclerView.addItemDecoration(new GridSpacingDecoration(this, DensityUtils.dp2px(this, 9.0F), DensityUtils.dp2px(this, 4.0F), 0, 0, 3));

        videoLayout = (PercentRelativeLayout) headerView.findViewById(R.id.fragment_circle_item_invitation_videolayout);
        videoView = (VideoView) headerView.findViewById(R.id.fragment_circle_item_invitation_videoview);
        videoThumbView = (ImageView) headerView.findViewById(R.id.fragment_circle_item_invitation_thumbimage);
        videoPlayView = (ImageView) headerView.findViewById(R.id.fragment_circle_item_invitation_play);

        praisedView = (TextView) headerView.findViewById(R.id.activity_invitation_detail_praised);
        replyLayout = (LinearLayout) headerView.findViewById(R.id.activity_invitation_detail_reply_lay);
    }

    /**
     * 移除某个评论
     *
     * @param reply  某个评论的父楼
     * @param target 被移除的某个评论
     */
    void removeComment(CircleDetailEntity.Data.Replies.RepliesData reply, CircleDetailEntity.Data.Replies.RepliesData.Comments target) {
        // Matches rows with contains and indexOf, so the row must be equal to one in the replies
        // list. Nothing changes when the row or the comment is not found.
        if (replies.contains(reply)) {
            int replyIndex = replies.indexOf(reply);
            CircleDetailEntity.Data.Replies.RepliesData container = replies.get(replyIndex);
            if (container.comments != null
                    && container.comments.size() > 0
                    && container.comments.contains(target)) {
                container.comments.remove(target);
                detailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除某个评论
     *
     * @param replyId 某个评论父楼的ID
     * @param id      被移除的某个评论的ID
     */
    private void removeReplyComment(String replyId, String id) {
        // Ids are compared as strings: a numeric replyId of 15 becomes "15" by appending "" and
        // then matches the string argument "15".
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(replyId)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < replies.size(); i++) {
            String itemId = replies.get(i).replyId + "";
            if (replyId.equals(itemId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            int commentIndex = -1;
            CircleDetailEntity.Data.Replies.RepliesData container = replies.get(index);
            if (container.comments == null || container.comments.size() == 0) {
                return;
            }
            for (int j = 0; j < container.comments.size(); j++) {
                String itemId = container.comments.get(j).commentId + "";
                if (id.equals(itemId)) {
                    commentIndex = j;
                    break;
                }
            }
            // Only the first comment with a matching id is removed, and the whole adapter is then
            // notified.
            if (commentIndex != -1) {
                container.comments.remove(commentIndex);
                detailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On focus loss, the thumbnail and play icon come back and playback pauses, so returning
        // shows the poster frame again.
        if (!hasFocus) {
            videoThumbView.setVisibility(View.VISIBLE);
            videoPlayView.setVisibility(View.VISIBLE);
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @Override
    protected void setWidgetState() {
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more pages by the counter of the current mode: historyPageIndex for
                // author-only mode and pageIndex otherwise.
                if (onlyAuthor) {
                    loadReplies(historyPageIndex + "");
                } else {
                    loadReplies(pageIndex + "");
                }
            }
        });
        // Tapping the input closes any open emoji or image panel and clears panelOpen, so the
        // keyboard can take over.
        etContent.setOnClickListener(this::resetPanels);
        etContent.setOnFocusChangeListener(this::clearPanelFlag);
        activity_invitation_detail_select_images.setOnClickListener(this);
        activity_invitation_detail_select_lLay.setOnClickListener(this);
        activity_issue_appoint.setOnClickListener(this);
        activity_issue_image.setOnClickListener(this);
        activity_issue_face.setOnClickListener(this);
        // Emoji taps go to insertEmoji, which splices the emoji text at the caret.
        mEmojiLayout.setOnEmojiItemClickListener(this::insertEmoji);
        etContent.setOnFocusChangeListener(this::onEditFocusChanged);
        // Tapping the post header clears input focus and hides the keyboard.
        headerLayout.setOnClickListener(this::hideKeyboardAndClearFocus);
        //分享按钮
        activity_issue_share_bn.setOnClickListener(this);
        //收藏
        activity_issue_collect_bn.setOnClickListener(this);
        //点赞
        activity_issue_like_bn.setOnClickListener(this);
        //回复按钮
        activity_issue_replay_bn.setOnClickListener(this);
        // throttleFirst passes the first tap and drops any tap within the next 2 s (1 s for send),
        // which stops double requests.
        com.jakewharton.rxbinding.view.RxView.clicks(activity_issue_collect_bn).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onCollectClicked);
        com.jakewharton.rxbinding.view.RxView.clicks(activity_issue_done).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onSendClicked);
    }

    private void resetPanels(View view) {
        // Cleared first so that, when the keyboard later hides, refreshEmojiPanel is free to
        // collapse the bar.
        panelOpen = false;
        if (isEmojiPanelShown()) {
            mEmojiLayout.setVisibility(View.GONE);
            activity_issue_El_view.setVisibility(View.GONE);
            activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
        }
        if (isImagePanelShown()) {
            activity_invitation_detail_add_lLay.setVisibility(View.GONE);
            activity_issue_El_view.setVisibility(View.GONE);
            activity_invitation_detail_ima_poi_lLay.setVisibility(View.GONE);
            activity_invitation_detail_horizontal.setVisibility(View.GONE);
            activity_invitation_detail_image_number.setVisibility(View.GONE);
        }
    }

    private void clearPanelFlag(View view, boolean needWait) {
        if (needWait) {
            panelOpen = false;
        }
    }

    void insertEmoji(EmojiItem emojiItem) {
        if (emojiItem != null) {
            // The draft may hold at most 10 emoji spans. With 10 already present, a tap shows a
            // toast and nothing is inserted.
            EmojiSpan[] spanSize = etContent.getText().getSpans(0, etContent.length(), EmojiSpan.class);
            if (spanSize.length >= 10) {
                Toast.makeText(InvitationDetailActivity.this, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Splices at the caret. For text "abc" with the caret at 2 and an emoji text 4
            // characters long, the result is "ab", then the emoji, then "c", and the caret moves
            // to 6, just after the emoji.
            cursorPosition = etContent.getSelectionStart();
            String head = "";
            String end = "";
            if (!EmptyUtils.isEmpty(etContent.getText().toString())) {
                head = etContent.getText().toString().substring(0, cursorPosition);
                end = etContent.getText().toString().substring(cursorPosition, etContent.getText().toString().length());
            }
            etContent.setEmojiText(head + emojiItem.text + end);
            etContent.setSelection(cursorPosition + emojiItem.text.length());
        }
    }

    /**
     * Only the focus loss case acts: it hides the keyboard. Gaining focus leaves the keyboard to
     * other code.
     */
    void onEditFocusChanged(View view, boolean show) {
        if (!show) {
            inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    void hideKeyboardAndClearFocus(View view) {
        etContent.clearFocus();
        // Clearing focus first makes onEditFocusChanged hide the keyboard as well; the direct hide
        // call covers the case where etContent had no focus.
        inputMethodManager.hideSoftInputFromWindow(headerLayout.getWindowToken(), 0);
    }

    /**
     * Toggles collecting through onCommentAction, using the topic id from
     * preferences and the cached favorTopicId.
     */
    void onCollectClicked(Void v) {
        // Uses the topic id from preferences and the cached favorTopicId; onCommentAction decides
        // between collecting and uncollecting.
        onCommentAction(PrefUtil.getPref(AppConfig.invitationTopicPrefKey, ""), UserManager2.getInstance().getUserId(), favorTopicId);
    }

    void onSendClicked(Void v) {
        panelOpen = false;
        // Send stays disabled while the token check and the upload chain run; the later steps turn
        // it back on when they finish or fail.
        activity_issue_done.setEnabled(false);
        checkTokenBeforePost();
    }

    /**
     * 只看楼主时加载帖子详情
     */
    final void loadTopicDetail() {
        // Resets the praise text and the replies before the request, because onTopicLoaded
        // replaces both and bindTopic appends to praisedText.
        showProgressBar("请稍后...", true);
        praisedText = "";
        detailAdapter.clearReplies();
        replies = new ArrayList<>();
        String order = "";
        if (descOrder) {
            order = "desc";
        } else {
            order = "asc";
        }
        // The author-only endpoint filters by the user id stored under invitationUserPrefKey and
        // takes the order "asc" or "desc".
        RetrofitClient.getInstance().getCircleServiceSecond()
                .getCircleDetailOfAuthor(AppConfig.defaultSectionId, PrefUtil.getPref(AppConfig.invitationTopicPrefKey, ""), PrefUtil.getPref(AppConfig.invitationUserPrefKey, ""), order)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTopicLoaded,
                        this::onTopicLoadError);
    }

    void onTopicLoaded(CircleDetailEntity detail) {
        dismissProgressBar();
        detailEntity = detail;
        // Kept as the cursor for author-only paging in loadReplies.
        topicTimestamp = detail.data.topic.timestmp;
        if (!EmptyUtils.isEmpty(detail.data.topic)) {
            // isDeleted 1 means the post is gone: a toast shows, circleRefreshMode is set to "1"
            // and the screen closes without binding anything.
            if (detail.data.topic.isDeleted == 1) {
                ToastUtils.showToast(InvitationDetailActivity.this, "该贴已经被删除", Toast.LENGTH_SHORT);
                AppConfig.circleRefreshMode = "1";
                finish();
                return;
            }
            bindTopic(currentUserId, detail.data.topic, detail.data.praisedUsers);
        }
        if (!EmptyUtils.isEmpty(detail.data.replies.data)) {
            // Replaces the list with the response's own list object, unlike onDetailLoaded, which
            // copies the rows into the list that was just reset.
            replies = detail.data.replies.data;
            detailAdapter.addReplies(replies);
        }
        xRecyclerView.loadMoreComplete();
    }

    final void onTopicLoadError(Throwable ignore) {
        xRecyclerView.loadMoreComplete();
        dismissProgressBar();
    }

    /**
     * 加载帖子详情
     */
    final void loadCircleDetail() {
        showProgressBar("请稍后...", true);
        praisedText = "";
        String order = "";
        if (descOrder) {
            order = "desc";
        } else {
            order = "asc";
        }
        detailAdapter.clearReplies();
        replies = new ArrayList<>();
        // Passes the logged-in user id, so the response can carry favorTopic, the collect state of
        // this user.
        RetrofitClient.getInstance().getCircleServiceSecond()
                .getCircleDetail(AppConfig.defaultSectionId, PrefUtil.getPref(AppConfig.invitationTopicPrefKey, ""), order, UserManager2.getInstance().getUserId())
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded,
                        this::onDetailLoadError);
    }

    void onDetailLoaded(CircleDetailEntity detail) {
        dismissProgressBar();
        detailEntity = detail;
        if (!EmptyUtils.isEmpty(detail.data.topic)) {
            if (detail.data.topic.isDeleted == 1) {
                ToastUtils.showToast(InvitationDetailActivity.this, "该贴已经被删除", Toast.LENGTH_SHORT);
                AppConfig.circleRefreshMode = "1";
                finish();
                return;
            }
            bindTopic(currentUserId, detail.data.topic, detail.data.praisedUsers);
        }
        if (!EmptyUtils.isEmpty(detail.data.replies.data)) {
            // replies was reset just before the request, so addAll here leaves exactly the first
            // page.
            replies.addAll(detail.data.replies.data);
            detailAdapter.addReplies(detail.data.replies.data);
        }
        xRecyclerView.loadMoreComplete();
        // A favorTopic object means the user has collected the post; its id is kept so
        // onCommentAction can uncollect it later.
        if (detail.data.favorTopic != null) {
            collected = true;
            favorTopicId = detail.data.favorTopic.id;
        } else {
            collected = false;
        }
        updateCollectIcon(collected);
    }

    final void onDetailLoadError(Throwable ignore) {
        xRecyclerView.loadMoreComplete();
        dismissProgressBar();
    }

    /**
     * Requests the page given as a string, with the same order as the full loads.
     */
    private void loadReplies(String pageIndex) {
        String order = "";
        if (descOrder) {
            order = "desc";
        } else {
            order = "asc";
        }

        if (onlyAuthor) {
            // In author-only mode the right header button is disabled during the request and
            // enabled again by the error handler or by a page that has replies.
            setCommonRightImagelLayEnableFalse();
            // Author-only pages are asked for with "history" and topicTimestamp, using the section
            // id stored in preferences rather than AppConfig.defaultSectionId.
            RetrofitClient.getInstance().getCircleServiceForUrl(pageIndex)
                    .getCircleDetail(PrefUtil.getPref(AppConfig.invitationSectionPrefKey, ""), PrefUtil.getPref(AppConfig.invitationTopicPrefKey, ""), "history", topicTimestamp + "", PrefUtil.getPref(AppConfig.invitationUserPrefKey, ""), order)
                    .compose(bindToLifecycle())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onRepliesLoaded,
                            this::onRepliesLoadError);
        } else {
            RetrofitClient.getInstance().getCircleServiceForUrl(pageIndex)
                    .getCircleDetail(PrefUtil.getPref(AppConfig.invitationSectionPrefKey, ""), PrefUtil.getPref(AppConfig.invitationTopicPrefKey, ""), order, UserManager2.getInstance().getUserId())
                    .compose(bindToLifecycle())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onMoreRepliesLoaded,
                            this::onMoreRepliesError);
        }
    }

    void onRepliesLoaded(CircleDetailEntity detail) {
        if (!EmptyUtils.isEmpty(detail.data.replies.data)) {
            setCommonRightImagelLayEnableTrue();
            replies.addAll(detail.data.replies.data);
            detailAdapter.addReplies(detail.data.replies.data);
            // The counter advances only on a non-empty page, so an empty page asks for the same
            // number again on the next load-more.
            historyPageIndex++;
        }
        xRecyclerView.loadMoreComplete();
    }

    final void onRepliesLoadError(Throwable ignore) {
        setCommonRightImagelLayEnableTrue();
        xRecyclerView.loadMoreComplete();
    }

    void onMoreRepliesLoaded(CircleDetailEntity detail) {
        if (!EmptyUtils.isEmpty(detail.data.replies.data)) {
            setCommonRightImagelLayEnableTrue();
            replies.addAll(detail.data.replies.data);
            detailAdapter.addReplies(detail.data.replies.data);
            pageIndex++;
        }
        xRecyclerView.loadMoreComplete();
    }

    final void onMoreRepliesError(Throwable ignore) {
        setCommonRightImagelLayEnableTrue();
        xRecyclerView.loadMoreComplete();
    }

    private void postReply(String topicId, String authorId, String authorNick, String message, List<String> atId, List<String> imageKeys) {
        // Builds the JSON body: author, nickname and content always; userAtTag and imageList only
        // when there is something to send.
        String atUser = "";
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("authorId", authorId);
        jsonBody.addProperty("authorNick", authorNick);
        jsonBody.addProperty("content", message);
        // Joins the ids with commas, no trailing comma: ["5","9"] gives "5,9", and one id gives
        // just that id.
        if (!EmptyUtils.isEmpty(atId)) {
            for (int i = 0; i < atId.size(); i++) {
                if (i == atId.size() - 1) {
                    atUser += atId.get(i);
                } else {
                    atUser += atId.get(i) + ",";
                }
            }
        }
        if (!EmptyUtils.isEmpty(atUser)) {
            jsonBody.addProperty("userAtTag", atUser);
        }
        JsonArray jsonArray = null;
        // Each key becomes an object with type "image" and fileUrl set to the key, in upload
        // order.
        if (!EmptyUtils.isEmpty(imageKeys)) {
            jsonArray = new JsonArray();
            for (int i = 0; i < imageKeys.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("type", "image");
                jsonObject.addProperty("fileUrl", imageKeys.get(i));
                jsonArray.add(jsonObject);
            }
        }
        if (!EmptyUtils.isEmpty(jsonArray)) {
            jsonBody.add("imageList", jsonArray);
        }

        RetrofitClient.getInstance().getCircleService()
                .postCircleReplyLandlord(topicId, jsonBody, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject entity, Response response) {
                        onPostReplyResult(entity, response);
                    }

                    public void onPostReplyResult(JsonObject object, Response response) {
                        // Send is enabled again before the result is checked, so the user can
                        // retry after a rejection.
                        activity_issue_done.setEnabled(true);
                        if (!EmptyUtils.isEmpty(object)) {
                            // oper_code 1 is success; any other code shows the server message.
                            int code = object.get("oper_code").getAsInt();
                            if (code == 1) {
                                ToastUtil.showToast("回复成功");
                                etContent.setText("");

                                // After success the post reloads in the current mode, and the
                                // draft, images, upload keys, @ lists and paging are all reset so
                                // the next reply starts clean.
                                if (onlyAuthor) {
                                    detailAdapter.clearReplies();
                                    loadTopicDetail();
                                } else {
                                    detailAdapter.clearReplies();
                                    loadCircleDetail();
                                }
                                imagePaths.clear();
                                uploadedKeys.clear();
                                pageIndex = 2;
                                historyPageIndex = 2;
                                atUserNames.clear();
                                atUserIds.clear();
                                inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
                                activity_issue_El_view.setVisibility(View.GONE);
                                mEmojiLayout.setVisibility(View.GONE);
                                activity_invitation_detail_add_lLay.setVisibility(View.GONE);
                                SelectedImages.imagePaths = new ArrayList<>();
                            } else {
                                ToastUtil.showToast(object.get("message").getAsString());
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        activity_issue_done.setEnabled(true);
                    }
                });
    }

    private void bindTopic(String userId, final CircleDetailEntity.Data.TopicsData topic, List<CircleDetailEntity.Data.PraisedUsers> praisedUsers) {
        // Keeps the topic for later like counts and image previews, and copies ids and flags into
        // the fields that the menu and the buttons read.
        this.topic = topic;
        headerLayout.setVisibility(View.VISIBLE);
        topicId = topic.topicId + "";
        authorId = topic.authorId + "";
        bestState = topic.isBest;
        topState = topic.isTop;
        lockState = topic.isLock;
        // Copied into this screen's own list so later like changes can edit it without touching
        // the response object.
        this.praisedUsers.clear();
        this.praisedUsers.addAll(praisedUsers);
        if (!EmptyUtils.isEmpty(topic.user)) {
            if (!EmptyUtils.isEmpty(topic.user.avatar)) {
                // Deferred with post, so the avatar loads on a later main-thread pass after the
                // header has been attached.
                userIcon.post(() -> loadUserAvatar(topic));
            } else {
                userIcon.setImageResource(R.drawable.slidingmenu_user_icon);
            }
            if (!EmptyUtils.isEmpty(topic.user.nickName)) {
                usernameView.setText(topic.user.nickName);
            }
            if (topic.isLock == 1) {
                lockIcon.setVisibility(View.VISIBLE);
            } else {
                lockIcon.setVisibility(View.GONE);
            }
            userRankView.setText("Lv" + topic.user.level + "");
            if (!EmptyUtils.isEmpty(topic.user.userId)) {
                // The author badge shows only when the topic author is the user id this screen was
                // created with (the stored invitationUserPrefKey).
                if (userId.equals(topic.user.userId)) {
                    userTypeView.setVisibility(View.VISIBLE);
                } else {
                    userTypeView.setVisibility(View.GONE);
                }
            }
        }
        // INVISIBLE, not GONE, so the title row keeps its layout whether or not the post is marked
        // essence.
        if (topic.isBest == 0) {
            titleTypeView.setVisibility(View.INVISIBLE);
        } else {
            titleTypeView.setVisibility(View.VISIBLE);
        }

        // Only the first tag is used. When its key equals "guanliyuan", the icon gets a fixed 28 ×
        // 12 dp size, a 6 dp left margin and vertical centering; any other key keeps the layout
        // size.
        if (!EmptyUtils.isEmpty(topic.user.tagList)) {
            if (topic.user.tagList.get(0).key.equals("guanliyuan")) {
                tagIcon.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getBaseContext(), 28.0F), DensityUtils.dp2px(getBaseContext(), 12.0F));
                linearLayoutParams.leftMargin = DensityUtils.dp2px(getBaseContext(), 6.0F);
                linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                tagIcon.setLayoutParams(linearLayoutParams);
                Picasso.with(getApplicationContext()).load(topic.user.tagList.get(0).iconUrl).into(tagIcon);
            } else {
                tagIcon.setVisibility(View.VISIBLE);
                Picasso.with(getBaseContext()).load(topic.user.tagList.get(0).iconUrl).into(tagIcon);
            }
        } else {
            tagIcon.setVisibility(View.GONE);
        }
        // Both the avatar and the name go through a token check before opening a profile.
        userIcon.setOnClickListener(v -> onAuthorIconClick(topic, v));
        usernameView.setOnClickListener(v -> onAuthorNameClick(topic, v));
        if (!EmptyUtils.isEmpty(topic.createdAt)) {
            timeView.setText(DateUtil.formatRelativeFromString(topic.createdAt));
        }
        if (!EmptyUtils.isEmpty(topic.title)) {
            titleView.setText(topic.title);
        }
        if (!EmptyUtils.isEmpty(topic.content)) {
            contentView.setEmojiText(topic.content);
        }
        if (!EmptyUtils.isEmpty(topic.imageList)) {
            imagesLayout.setVisibility(View.VISIBLE);
            // A first entry with type "video" switches the header to the player. Any other or
            // empty type shows every entry's fileUrl in the three-column grid.
            if (!TextUtils.isEmpty(topic.imageList.get(0).type)) {
                if (topic.imageList.get(0).type.equals("video")) {
                    headerRecyclerView.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    videoUrl = topic.imageList.get(0).fileUrl;
                    // The thumbnail URL is sized from the thumb view's measured width and height.
                    Picasso.with(ClubApp.getInstance().getAppContext()).load(ImageLoader2.getThumbUrl(topic.imageList.get(0).thumbUrl, videoThumbView.getMeasuredWidth(), videoThumbView.getMeasuredHeight(), 15)).into(videoThumbView);
                    com.jakewharton.rxbinding.view.RxView.clicks(videoLayout).throttleFirst(1L, TimeUnit.SECONDS).subscribe((Void v) -> onVideoPlayClicked(topic, v));

                } else {
                    videoLayout.setVisibility(View.GONE);
                    ArrayList<String> imageList = new ArrayList<>();
                    for (CircleDetailEntity.Data.TopicsData.ImageList image : topic.imageList) {
                        imageList.add(image.fileUrl);
                    }
                    headerAdapter.setImages(imageList);
                }
            } else {
                videoLayout.setVisibility(View.GONE);
                ArrayList<String> imageList = new ArrayList<>();
                for (CircleDetailEntity.Data.TopicsData.ImageList image : topic.imageList) {
                    imageList.add(image.fileUrl);
                }
                headerAdapter.setImages(imageList);
            }
        } else {
            // Posts with no attachments clear the grid.
            headerAdapter.clearImages();
        }
        // Builds the summary from at most three names. With users A, B, C, D and praiseCount 7, it
        // gives "A、B、C等7人赞过"; with A and B it gives "A、B等N人赞过", where N is praiseCount.
        if (!EmptyUtils.isEmpty(praisedUsers)) {
            for (int i = 0; i < praisedUsers.size(); i++) {
                if (praisedUsers.size() > 3) {
                    if (i == 2) {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "等" + topic.praiseCount + "人赞过";
                    }
                    if (i < 2) {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "、";
                    }
                } else {
                    if (i == praisedUsers.size() - 1) {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "等" + topic.praiseCount + "人赞过";
                    } else {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "、";
                    }
                }
            }
            praisedView.setText(" " + praisedText);
        } else {
            // With no praised users, the summary shows zero.
            praisedView.setText(" 0人赞过");
        }
    }

    void loadUserAvatar(CircleDetailEntity.Data.TopicsData topic) {
        // Requests the avatar sized to the icon's maximum width and height, with the default user
        // icon as both placeholder and error image.
        ImageLoader2.loadImage(this, ImageLoader2.getSizedUrl(topic.user.avatar, userIcon.getMaxWidth(), userIcon.getMaxHeight()), R.drawable.slidingmenu_user_icon,
                R.drawable.slidingmenu_user_icon, new ImageLoadCallback(), userIcon);
    }

    void onAuthorIconClick(CircleDetailEntity.Data.TopicsData topic, View v) {
        // Sets refreshFlag to "401", then checks the token before any profile opens.
        refreshFlag = "401";
        RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((BaseEntity entity) -> openUserCenter(topic, entity), this::onNetworkError);
    }

    void openUserCenter(CircleDetailEntity.Data.TopicsData topic, BaseEntity code) {
        // errCode 0 means the token is valid. Any other code sends the user to login with a toast.
        if (code.errCode == 0) {
            if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                // Tapping your own avatar sends the "UserFragment" broadcast and closes this
                // screen, instead of opening the other-user profile.
                if (topic.user.userId.equals(UserManager2.getInstance().getUserId())) {
                    Intent intent = new Intent();
                    intent.setAction("UserFragment");
                    sendBroadcast(intent);
                    finish();
                } else {
                    OtherUserCenterActivity.start(this, topic.user.userId + "");
                }
            } else {
                inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else {
            ToastUtil.showToast("请重新登录");
            inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
            startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
        }
    }

    final void onNetworkError(Throwable ignore) {
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    void onAuthorNameClick(CircleDetailEntity.Data.TopicsData topic, View v) {
        // Same flow as onAuthorIconClick, entered from the author name; handleTokenForAuthor
        // mirrors openUserCenter.
        refreshFlag = "401";
        RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((BaseEntity entity) -> handleTokenForAuthor(topic, entity), this::onNetworkErrorToast);
    }

    void handleTokenForAuthor(CircleDetailEntity.Data.TopicsData topic, BaseEntity code) {
        if (code.errCode == 0) {
            if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                if (topic.user.userId.equals(UserManager2.getInstance().getUserId())) {
                    Intent intent = new Intent();
                    intent.setAction("UserFragment");
                    sendBroadcast(intent);
                    finish();
                } else {
                    OtherUserCenterActivity.start(InvitationDetailActivity.this, topic.user.userId + "");
                }
            } else {
                inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
                startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
            }
        } else {
            ToastUtil.showToast("请重新登录");
            inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
            startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
        }
    }

    final void onNetworkErrorToast(Throwable ignore) {
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    void onVideoPlayClicked(CircleDetailEntity.Data.TopicsData topic, Void v) {
        // Logs the Umeng event click_play_video_btn with a fixed map and value 1, then opens the
        // player with the first entry's file and thumbnail URLs.
        Map<String, String> map5 = new HashMap<>();
        map5.put("测试统计值1", "2");
        map5.put("测试统计值2", "3");
        MobclickAgent.onEventValue(ClubApp.getInstance().getAppContext(), "click_play_video_btn", map5, 1);
        VideoPlayNCacheActivity.start(InvitationDetailActivity.this, topic.imageList.get(0).fileUrl, topic.imageList.get(0).thumbUrl);
    }

    private void hideKeyboard() {
        // Hiding before clearFocus keeps the window token valid; clearing focus also triggers
        // onEditFocusChanged.
        inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        etContent.clearFocus();
    }

    private TextView praisedView;
    private TextView userRankView, userTypeView;
    private ImageView tagIcon;
    private TextView floorView;
    private TextView titleTypeView;
    /**
     * Set by bindTopic. praiseTopic, onUnlikeResult and previewImage read it, so they need a
     * loaded post.
     */
    private CircleDetailEntity.Data.TopicsData topic;
    private ImageView lockIcon;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the @ picker needs a valid token; openAtPicker starts it, and errors are
            // only logged.
            case R.id.activity_issue_appoint://@
                RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(this::openAtPicker, InvitationDetailActivity::logThrowable);
                break;
            case R.id.activity_invitation_detail_select_images://申请存储权限后打开图库
                // Asks for storage permission first; InvitationDetailStoragePermissionHelper
                // handles the result.
                InvitationDetailStoragePermissionHelper.requestStoragePermission(this);
                break;
            case R.id.activity_invitation_detail_select_lLay://打开图库
                // Drops @ entries whose names were erased, then parks the draft and the @ lists in
                // AppConfig, which initWidget copies back when the screen is rebuilt.
                syncAtTags(etContent.getText().toString());
                AppConfig.pendingReplyText = etContent.getText().toString();
                panelOpen = true;
                ArrayList<BaseMedia> selectedMedias = new ArrayList<>();
                if (!EmptyUtils.isEmpty(imagePaths)) {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        selectedMedias.add(new ImageMedia("", imagePaths.get(i)));
                    }
                }
                // Multi-image mode with the current selection preselected; the request code 52 is
                // handled in onActivityResult.
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
                com.bilibili.boxing.Boxing.of(config)
                        .withIntent(this, BoxingActivity.class, selectedMedias)
                        .start(this, 52);
                // The @ lists and the draft text are parked in static AppConfig fields while the
                // picker is open. initWidget copies pendingAtUserIds and pendingAtUserNames back into atUserIds
                // and atUserNames when the screen is rebuilt.
                AppConfig.pendingAtUserIds = this.atUserIds;
                AppConfig.pendingAtUserNames = this.atUserNames;
                // Adds to AppConfig.selectedImages; onActivityResult clears that list when the
                // picker returns a non-empty result.
                AppConfig.selectedImages.addAll(imagePaths);
                SelectedImages.imagePaths.clear();
                SelectedImages.imagePaths.addAll(imagePaths);
                break;
            case R.id.activity_issue_share_bn:
                // 分享
                long currentTime = System.currentTimeMillis();
                // Debounce: taps at 0 ms and at 300 ms open one dialog, and the second tap is
                // ignored.
                if ((currentTime - lastClickTime) > 500) {
                    lastClickTime = currentTime;
                } else {
                    break;
                }
                if (detailEntity != null
                        && detailEntity.data != null
                        && detailEntity.data.topic != null) {


                    if (detailEntity.data.topic.topicId > 0) {
                        // For topicId 42, the %s in shareUrlFormat becomes "42?sharetype=", and
                        // each channel then appends its own suffix such as "wx_circle" or
                        // "qq_person".
                        shareUrl = String.format(shareUrlFormat, detailEntity.data.topic.topicId + "?sharetype=");
                    } else {
                        shareUrl = "http://league.sports.example/club/images/club.png";
                    }
                    // A null content or title falls back to a fixed club name, so the channel
                    // handlers below can call length and substring.
                    shareContent = (detailEntity.data.topic.content != null ? detailEntity.data.topic.content : "示例俱乐部");
                    shareTitle = (detailEntity.data.topic.title != null ? detailEntity.data.topic.title : "示例俱乐部");
                    // Video posts share their thumbnail and image posts their first file. Both are
                    // sized 300 × 300 through ImageLoader2.getThumbUrl, and a post with no
                    // attachments gets an empty string.
                    if (detailEntity.data.topic.imageList != null
                            && detailEntity.data.topic.imageList.size() > 0 && "video".equals(detailEntity.data.topic.imageList.get(0).type)) {
                        shareImageUrl = ImageLoader2.getThumbUrl(detailEntity.data.topic.imageList.get(0).thumbUrl,
                                300, 300, 15);
                        String thumbUrl = detailEntity.data.topic.imageList.get(0).thumbUrl;
                    } else {
                        shareImageUrl = detailEntity.data.topic.imageList == null
                                || detailEntity.data.topic.imageList.size() <= 0 ? ""
                                : ImageLoader2.getThumbUrl(detailEntity.data.topic.imageList.get(0).fileUrl,
                                300, 300, 15);
                        if (detailEntity.data.topic.imageList != null && detailEntity.data.topic.imageList.size() > 0) {
                            String fileUrl = detailEntity.data.topic.imageList.get(0).fileUrl;
                        }
                    }
                    DialogHelper.getInstance().showShareDialog(InvitationDetailActivity.this, new DialogHelper.ShareListener() {
                        @Override
                        public void onShareWechatCircle() {
                            if (!WXApiConnector.getInstance().isWXInstalled()) {
                                ToastUtil.showToast("未安装微信");
                            } else {
                                // WeChat and QQ shares cut the content to 256 characters; the
                                // Weibo share cuts it to 200.
                                WXApiConnector.getInstance().shareArticle(true,
                                        shareUrl + "wx_circle",
                                        shareTitle,
                                        shareContent.length() > 256 ? shareContent.substring(0, 256) : shareContent, "");
                            }
                        }

                        @Override
                        public void onShareWechat() {
                            if (!WXApiConnector.getInstance().isWXInstalled()) {
                                ToastUtil.showToast("未安装微信");
                            } else {
                                WXApiConnector.getInstance().shareArticle(false,
                                        shareUrl + "wx_person",
                                        shareTitle,
                                        shareContent.length() > 256 ? shareContent.substring(0, 256) : shareContent, "");
                            }
                        }

                        @Override
                        public void onShareQq() {
                            TencentShareHelper tencentShareHelper = new TencentShareHelper(InvitationDetailActivity.this);
                            tencentShareHelper.shareToQq(
                                    shareContent.length() > 256 ? shareContent.substring(0, 256) : shareContent,
                                    shareUrl + "qq_person",
                                    shareTitle,
                                    "");
                        }

                        @Override
                        public void onShareQzone() {
                            TencentShareHelper tencentShareHelper = new TencentShareHelper(InvitationDetailActivity.this);
                            tencentShareHelper.shareToQzone(
                                    shareContent.length() > 256 ? shareContent.substring(0, 256) : shareContent,
                                    shareUrl + "qq_circle",
                                    shareTitle,
                                    "");
                        }

                        @Override
                        public void onShareWeibo() {
                            // Weibo text is the title with a leading space and a trailing newline,
                            // or the fixed club name when there is no title.
                            String sharestr = detailEntity.data.topic.title != null ? " " + detailEntity.data.topic.title + "\n" : "示例俱乐部";
                            WeiboShareActivity.startShare(
                                    InvitationDetailActivity.this,
                                    false,
                                    sharestr,
                                    shareContent.length() > 200 ? shareContent.substring(0, 200) : shareContent,
                                    shareUrl + "wb",
                                    "");
                        }
                    });
                } else {
                    ToastUtil.showToast("获取分享内容失败");
                }
                break;
            case R.id.activity_issue_face:

                // Toggles between the emoji panel and the keyboard. panelOpen is set before the
                // keyboard hides, so refreshEmojiPanel does not collapse the bar opened for emoji.
                etContent.requestFocus();
                if (isImagePanelShown()) {
                    activity_invitation_detail_add_lLay.setVisibility(View.GONE);
                }
                if (isEmojiPanelShown()) {
                    panelOpen = false;
                    inputMethodManager.showSoftInput(etContent, InputMethodManager.RESULT_SHOWN);
                    mEmojiLayout.setVisibility(View.GONE);
                    activity_issue_El_view.setVisibility(View.GONE);
                    activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
                } else {
                    panelOpen = true;
                    inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
                    mEmojiLayout.setVisibility(View.VISIBLE);
                    activity_issue_El_view.setVisibility(View.VISIBLE);
                    activity_issue_face.setImageResource(R.drawable.keyboard);
                }
                break;
            case R.id.activity_issue_image://添加图片
                // panelOpen is set first, so hiding the keyboard for the image panel keeps the
                // bottom bar open.
                panelOpen = true;
                etContent.requestFocus();
                if (isEmojiPanelShown()) {
                    mEmojiLayout.setVisibility(View.GONE);
                }
                // With the panel open, the taps cycle: the options row goes to the thumbnail strip
                // when images exist, or closes when none do; the strip goes back to the options
                // row.
                if (isImagePanelShown()) {
                    if (activity_invitation_detail_ima_poi_lLay.getVisibility() == View.VISIBLE) {
                        if (!EmptyUtils.isEmpty(imagePaths)) {
                            activity_invitation_detail_horizontal.setVisibility(View.VISIBLE);
                            activity_invitation_detail_image_number.setVisibility(View.VISIBLE);
                            activity_invitation_detail_ima_poi_lLay.setVisibility(View.GONE);
                        } else {
                            activity_invitation_detail_add_lLay.setVisibility(View.GONE);
                            activity_issue_El_view.setVisibility(View.GONE);
                            //图片和位置
                            activity_invitation_detail_ima_poi_lLay.setVisibility(View.GONE);

                            activity_invitation_detail_horizontal.setVisibility(View.GONE);
                            activity_invitation_detail_image_number.setVisibility(View.GONE);
                        }
                    } else if (activity_invitation_detail_horizontal.getVisibility() == View.VISIBLE) {
                        activity_invitation_detail_horizontal.setVisibility(View.GONE);
                        activity_invitation_detail_image_number.setVisibility(View.GONE);
                        activity_invitation_detail_ima_poi_lLay.setVisibility(View.VISIBLE);
                    } else {
                        activity_invitation_detail_ima_poi_lLay.setVisibility(View.VISIBLE);
                        activity_invitation_detail_horizontal.setVisibility(View.GONE);
                        activity_invitation_detail_image_number.setVisibility(View.GONE);
                    }
                } else {
                    // Opening the panel shows the thumbnail strip when images are already chosen,
                    // otherwise the options row, and hides the keyboard.
                    if (!EmptyUtils.isEmpty(imagePaths)) {
                        activity_invitation_detail_horizontal.setVisibility(View.VISIBLE);
                        activity_invitation_detail_image_number.setVisibility(View.VISIBLE);
                    } else {
                        activity_invitation_detail_ima_poi_lLay.setVisibility(View.VISIBLE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
                    inputMethodManager.hideSoftInputFromWindow(this.etContent.getWindowToken(), 0);
                    this.activity_invitation_detail_add_lLay.setVisibility(View.VISIBLE);
                    this.activity_issue_El_view.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.activity_issue_replay_bn:
                // A locked post (lockState not 0) keeps the idle bar and shows a toast instead of
                // opening the reply input.
                if (lockState == 0) {
                    etContent.requestFocus();
                    activity_issue_share_lLay.setVisibility(View.GONE);
                    activity_issue_bottom_lLay.setVisibility(View.VISIBLE);
                    inputMethodManager.showSoftInput(etContent, InputMethodManager.RESULT_SHOWN);
                } else {
                    activity_issue_share_lLay.setVisibility(View.VISIBLE);
                    activity_issue_bottom_lLay.setVisibility(View.GONE);
                    hideKeyboard();
                    ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.post_locked_cant_reply), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.activity_issue_like_bn://点赞
                if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                    Intent intent = new Intent(InvitationDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The like button toggles. Without a like it posts one, which needs topicId
                    // and authorId from bindTopic; with a like it deletes it through praiseId.
                    if (!praised) {
                        if (!EmptyUtils.isEmpty(topicId) && !EmptyUtils.isEmpty(authorId)) {
                            praiseTopic(topicId, UserManager2.getInstance().getUserId());
                        }
                    } else {
                        if (praiseId != null) {
                            checkDeleteStatus(topicId, praiseId);

                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void openAtPicker(BaseEntity code) {
        // With a valid token the current ids go to PointListActivity as "idList"; its result comes
        // back under request code 1000.
        if (code.errCode == 0) {
            syncAtTags(etContent.getText().toString());
            Intent i = new Intent(InvitationDetailActivity.this, PointListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("idList", (Serializable) atUserIds);
            i.putExtras(bundle);
            startActivityForResult(i, 1000);
        } else {
            ToastUtil.showToast("请重新登录");
            startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
        }
    }

    static void logThrowable(Throwable throwable) {
        // Logs the full stack trace of a failed token check.
        com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
    }

    /**
     * Same steps as the select_lLay click case: parks the draft and the @ lists, then opens the
     * picker with request code 52.
     */
    void openImagePicker() {
        syncAtTags(etContent.getText().toString());
        panelOpen = true;
        ArrayList<BaseMedia> selectedMedias = new ArrayList<>();
        if (!EmptyUtils.isEmpty(imagePaths)) {
            for (int i = 0; i < imagePaths.size(); i++) {
                selectedMedias.add(new ImageMedia("", imagePaths.get(i)));
            }
        }
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        com.bilibili.boxing.Boxing.of(config)
                .withIntent(this, BoxingActivity.class, selectedMedias)
                .start(this, 52);
        AppConfig.pendingReplyText = etContent.getText().toString();
        AppConfig.pendingAtUserIds = this.atUserIds;
        AppConfig.pendingAtUserNames = this.atUserNames;
        AppConfig.selectedImages.addAll(imagePaths);
        SelectedImages.imagePaths.clear();
        SelectedImages.imagePaths.addAll(imagePaths);
    }

    private void checkTokenBeforePost() {
        // A signed-out user is sent to login and send is enabled again; otherwise the token is
        // checked before posting.
        if (UserManager2.getInstance().isLogin()) {
            RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this::onPostResult,
                            this::onPostError);
        } else {
            activity_issue_done.setEnabled(true);
            inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
            startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
        }
    }

    void onPostResult(BaseEntity code) {
        if (code.errCode == 0) {
            // Drops @ entries that are no longer in the text, so only names still present are
            // tagged.
            syncAtTags(etContent.getText().toString());
            if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                activity_issue_done.setEnabled(true);
                inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
                startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
            } else {
                // Nothing is sent when no post is bound or the trimmed text is empty; the button
                // is enabled again in both cases.
                if (!EmptyUtils.isEmpty(topicId)) {
                    if (!EmptyUtils.isEmpty(etContent.getText().toString().trim())) {
                        uploadedKeys.clear();
                        if (!EmptyUtils.isEmpty(imagePaths)) {
                            // With images selected, posting goes through the upload chain, which
                            // starts at index 0 and ends in postReply. Without images, the reply
                            // is posted at once with no image keys.
                            pendingUploadCount = imagePaths.size();
                            if (imagePaths.size() > 0) {
                                // Starts the chain at index 0. uploadImage moves on one index
                                // after each key and calls postReply after the last image.
                                saveImageAndUpload(activity_issue_done, imagePaths.get(0), 0);
                            }
                        } else {
                            postReply(topicId,
                                    UserManager2.getInstance().getUserId(),
                                    UserManager2.getInstance().getNickName(),
                                    etContent.getText().toString().trim(),
                                    atUserIds,
                                    uploadedKeys);
                        }
                    } else {
                        ToastUtil.showToast("输入内容不能为空");
                        activity_issue_done.setEnabled(true);
                    }
                } else {
                    activity_issue_done.setEnabled(true);
                }
            }
        } else {
            activity_issue_done.setEnabled(true);
            ToastUtil.showToast("请重新登录");
            inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
            startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
        }
    }

    final void onPostError(Throwable ignore) {
        activity_issue_done.setEnabled(true);
        com.orhanobut.logger.Logger.d(Log.getStackTraceString(ignore));
        inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * 先保存图片，然后再上传
     *
     * @param view      触发上传的控件
     * @param imagePath 图片路径
     * @param position  图片序号
     */
    public void saveImageAndUpload(final View view, final String imagePath, final int position) {
        String filePath = null;
        // The picture is decoded through loadScaledBitmap with 600, 600. A null bitmap stops the
        // chain, enables send again and closes the upload dialog.
        Bitmap bm = BitmapUtils.loadScaledBitmap(imagePath + "", 600, 600);
        if (bm == null) {
            Log.e("--", "选择的是手机中的损坏图片");
            activity_issue_done.setEnabled(true);
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
        } else {
            try {
                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/club/";
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();// 创建文件夹
                }
                // Named by the source path's hashCode, so the same picture always maps to the same
                // file under the "club" folder; createNewFile then returns false, and the stream
                // below writes over the existing file.
                filePath = file.getAbsolutePath() + "/" + imagePath.hashCode() + ".png";
                File targetFile = new File(filePath);
                try {
                    if (!targetFile.createNewFile()) {
                        System.out.println("File already exists");
                    }
                } catch (IOException e) {
                    System.out.println(e);
                }
                FileOutputStream fos = new FileOutputStream(targetFile);
                if (null != fos) {
                    try {
                        // Saved as PNG; the quality value 90 has no effect for PNG.
                        bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a write failure the bitmap is freed, send is enabled again, the dialog
                // closes, and no upload starts.
                bm.recycle();
                activity_issue_done.setEnabled(true);
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                return;
            }
            bm.recycle();
            System.gc();
            uploadImage(view, filePath, position);
        }
    }

    /**
     * 上传图片
     *
     * @param view     触发上传的控件
     * @param filePath 本地文件路径
     * @param position 图片序号
     */
    public void uploadImage(final View view, final String filePath, final int position) {

        if (uploadDialog == null) {
            // The dialog is created once and reused, its message showing which image is uploading:
            // the second of 3 shows 2/3.
            uploadDialog = DialogHelper.getInstance().showProgressDialog(this, "正在上传第" + (position + 1) + "/" + imagePaths.size() + "张图片", false, false);
        } else {
            uploadDialog.setMessage("正在上传第" + (position + 1) + "/" + imagePaths.size() + "张图片");
        }
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
        File file = new File(filePath);
        TypedFile body = new TypedFile("multipart/form-data", file);
        RetrofitClient.getInstance().getIssueServiceCommon()
                .uploadAvatar(body, new Callback<AvatarEntity>() {
                    @Override
                    public void success(AvatarEntity entity, Response response) {
                        onUploadResult(entity, response);
                    }

                    public void onUploadResult(AvatarEntity entity, Response response) {
                        pendingUploadCount--;
                        // The dialog closes once the last index answers, before its key is
                        // checked.
                        if (imagePaths.size() - 1 == position) {
                            uploadDialog.dismiss();
                        }

                        if (!EmptyUtils.isEmpty(entity)) {
                            if (!EmptyUtils.isEmpty(entity.key)) {
                                uploadedKeys.add(entity.key);
                                // With 3 images, position 0 goes on to 1 and 1 goes on to 2;
                                // position 2 calls postReply with all three keys. A response with
                                // no key stops the chain and enables send again.
                                if (position < imagePaths.size() - 1) {
                                    saveImageAndUpload(view, imagePaths.get(position + 1), position + 1);
                                } else {
                                    postReply(topicId,
                                            UserManager2.getInstance().getUserId(),
                                            UserManager2.getInstance().getNickName(),
                                            etContent.getText().toString().trim(),
                                            atUserIds,
                                            uploadedKeys);
                                }
                            } else {
                                activity_issue_done.setEnabled(true);
                            }
                        } else {
                            activity_issue_done.setEnabled(true);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        activity_issue_done.setEnabled(true);
                        uploadDialog.dismiss();
                        // A timeout is recognized by the text form of the error, and only then
                        // does a toast show; other failures just close the dialog.
                        if (("" + error).equals("retrofit.RetrofitError: timeout")) {
                            Toast.makeText(InvitationDetailActivity.this, "网络超时", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private boolean isEmojiPanelShown() {
        // The emoji panel counts as shown only while mEmojiLayout is VISIBLE.
        return mEmojiLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isImagePanelShown() {
        return activity_invitation_detail_add_lLay.getVisibility() == View.VISIBLE;
    }


    private void praiseTopic(String topicId, String userId) {
        // The request body names the liking user as authorId.
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("authorId", userId);
        RetrofitClient.getInstance().getCircleServiceThird()
                .postCircleMainPraises(topicId, jsonBody, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject object, Response response) {
                        onPraiseResponse(object, response);
                    }

                    public void onPraiseResponse(JsonObject object, Response response) {
                        if (!EmptyUtils.isEmpty(object)) {
                            int code = object.get("oper_code").getAsInt();
                            if (code == 1) {
                                praised = true;
                                // The returned praiseId is kept so the next tap can delete this
                                // like; the local count and the summary text go up by one.
                                praiseId = object.getAsJsonObject("data").get("praiseId").getAsString();
                                ToastUtil.showToast("点赞成功");
                                topic.praiseCount = topic.praiseCount + 1;
                                activity_issue_like_bn.setImageResource(R.drawable.activity_invitation_detail_praise_pressed);
                                refreshPraisedText();
                            } else {
                                praised = false;
                                ToastUtil.showToast("点赞失败");
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", "" + error);
                    }
                });
    }

    private void loadUserInfo() {
        // The user's own nickname is read for the praise summary, then the manager list is
        // reloaded.
        RetrofitClient.getInstance().getCommonService()
                .postUserInfo(new JsonObject())
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoLoaded, InvitationDetailActivity::ignoreUserInfoError);
    }

    void onUserInfoLoaded(UserInfoPhone user) {
        if (!EmptyUtils.isEmpty(user) && !EmptyUtils.isEmpty(user.tag)) {
            ownerNickName = user.tag.nickName;
        }
        loadUsers();
    }

    static void ignoreUserInfoError(Throwable ignore) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves the selection and the @
        // lists as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 52:
                    // Cleared even when the picker returns nothing, so a confirmed empty result
                    // drops the earlier selection.
                    imagePaths.clear();
                    ArrayList<BaseMedia> medias = com.bilibili.boxing.Boxing.getResult(data);
                    if (!EmptyUtils.isEmpty(medias)) {
                        AppConfig.selectedImages.clear();
                        activity_invitation_detail_ima_poi_lLay.setVisibility(View.GONE);
                        activity_invitation_detail_horizontal.setVisibility(View.VISIBLE);
                        activity_invitation_detail_add_image.removeAllViews();
                        activity_invitation_detail_image_number.setVisibility(View.VISIBLE);
                        // Shows the count out of 9, for example "3/9" followed by the limit note.
                        activity_invitation_detail_image_number.setText(medias.size() + "" + "/9\n总共可以上传9张图片");
                        for (int i = 0; i < medias.size(); i++) {
                            imagePaths.add(String.valueOf(medias.get(i).getPath()));
                            final View view = View.inflate(this, R.layout.activity_invitation_detail_add_image, null);
                            final ResizableImageView add_lLay = (ResizableImageView) view.findViewById(R.id.activity_invitation_detail_select_image);
                            final ImageView add_delete = (ImageView) view.findViewById(R.id.activity_invitation_detail_select_delete);
                            int[] size = BitmapUtils.getViewSize(add_lLay);
                            imageWidth = size[0];
                            imageHeight = size[1];
                            add_lLay.setImageBitmap(BitmapUtils.loadScaledBitmap("" + medias.get(i).getPath(), imageWidth, imageHeight));
                            activity_invitation_detail_add_image.addView(view);
                            // Each delete icon is tagged with its index into medias; removeImage
                            // uses the tag to find the path to drop.
                            add_delete.setTag(i);
                            add_delete.setOnClickListener(self -> removeImage(medias, view, self));
                        }
                    }
                    break;
                case 1000:
                    // The picker's lists replace the current ones, and each name is inserted at
                    // the caret as "@name ". For "hi there" with the caret at 2 and names A and B,
                    // the text becomes "hi@A @B  there" and the caret stops after "@B ".
                    atUserIds = (List<String>) data.getSerializableExtra("intent_userid");
                    atUserNames = (List<String>) data.getSerializableExtra("intent_username");
                    replyCursorPosition = etContent.getSelectionStart();
                    String head = "";
                    String end = "";
                    if (!EmptyUtils.isEmpty(etContent.getText().toString())) {
                        head = etContent.getText().toString().substring(0, replyCursorPosition);
                        end = etContent.getText().toString().substring(replyCursorPosition, etContent.getText().toString().length());
                    }
                    if (!EmptyUtils.isEmpty(atUserNames)) {
                        for (int i = 0; i < atUserNames.size(); i++) {
                            head = head + "@" + atUserNames.get(i) + " ";
                        }
                    }
                    etContent.setEmojiText(head + end);
                    etContent.setSelection(head.length());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 图片移除
     *
     * @param filePaths 已选择的图片数据
     * @param parent    图片所在的条目
     * @param self      被点击的删除按钮
     */
    void removeImage(ArrayList filePaths, View parent, View self) {
        // Looks up the path of the tagged media and removes entries equal to it from imagePaths,
        // then updates the count and removes the thumbnail row.
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).equals(((BaseMedia) filePaths.get(Integer.parseInt(self.getTag() + ""))).getPath())) {
                imagePaths.remove(i);
            }
        }

        activity_invitation_detail_image_number.setText(imagePaths.size() + "" + "/9\n总共可以上传9张图片");
        activity_invitation_detail_add_image.removeView(parent);
    }

    /**
     * 大图预览
     *
     * @param index 图片位置
     * @param url   图片地址
     */
    private void previewImage(int index, String url) {
        // An index past the end of topic.imageList opens nothing; otherwise every fileUrl of the
        // post goes to the preview, opened at that index.
        if (topic.imageList == null || topic.imageList.size() <= index) {
            return;
        }
        ArrayList<String> imageUrls = new ArrayList<>();
        for (CircleDetailEntity.Data.TopicsData.ImageList image : topic.imageList) {
            imageUrls.add(image.fileUrl);
        }
        PhotoPreviewActivity.start(InvitationDetailActivity.this, url, imageUrls, true, index);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press clears the parked draft and the @ lists, like onBackClick, then
        // finishes; super still handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AppConfig.pendingReplyText = "";
            AppConfig.pendingAtUserIds.clear();
            AppConfig.pendingAtUserNames.clear();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showMoreDialog() {
        // Passes the labels in the order DialogHelper expects, with two empty labels and a fixed
        // cancel label; each listener method below handles one entry.
        DialogHelper.getInstance().showMoreDialog(
                InvitationDetailActivity.this,
                lockText, editText, orderText, viewFilterText,
                "", "",
                deleteText, essenceText, topText, reportText, "取消",
                new DialogHelper.MoreDialogClickListener() {
                    @Override
                    public void onLockClick() {
                        if (!EmptyUtils.isEmpty(topicId)) {
                            // Sends the current lockState; lockOrUnlock asks for the opposite
                            // state.
                            lockOrUnlock(lockState, topicId);
                        }
                    }

                    @Override
                    public void onEditClick() {
                        if (detailEntity != null && detailEntity.data != null && detailEntity.data.topic != null) {
                            IssueActivity.start(InvitationDetailActivity.this, IssueActivity.TYPE_REEDIT, null, detailEntity.data.topic);
                        }
                    }

                    @Override
                    public void onOrderClick() {
                        // Flipping the order resets both page counters and reloads in the current
                        // mode with the new order.
                        descOrder = !descOrder;
                        pageIndex = 2;
                        historyPageIndex = 2;
                        if (onlyAuthor) {
                            detailAdapter.clearReplies();
                            loadTopicDetail();
                        } else {
                            detailAdapter.clearReplies();
                            loadCircleDetail();
                        }
                    }

                    @Override
                    public void onFilterClick() {
                        // Flipping the filter switches the reload between the author-only endpoint
                        // and the full detail endpoint.
                        onlyAuthor = !onlyAuthor;
                        pageIndex = 2;
                        historyPageIndex = 2;
                        if (onlyAuthor) {
                            detailAdapter.clearReplies();
                            loadTopicDetail();
                        } else {
                            detailAdapter.clearReplies();
                            loadCircleDetail();
                        }
                    }

                    @Override
                    public void onDeleteClick() {
                        // The delete request names the logged-in user as authorId, not the post
                        // author.
                        deleteTopicAndFinish(topicId, UserManager2.getInstance().getUserId(), "");
                    }

                    @Override
                    public void onEssenceClick() {
                        // Asks for the opposite of bestState: "1" when the post is not essence,
                        // "0" when it is. onTopClick does the same with topState.
                        updateTopicState(topicId, bestState == 0 ? "1" : "0", "", essenceText);
                    }

                    @Override
                    public void onTopClick() {
                        updateTopicState(topicId, "", topState == 0 ? "1" : "0", topText);
                    }

                    @Override
                    public void onReportClick() {
                        // The report screen receives the whole detailEntity under "intent_entity".
                        Intent intent = new Intent(InvitationDetailActivity.this, ReportActivity.class);
                        intent.putExtra("intent_type", 2001);
                        intent.putExtra("intent_entity", detailEntity);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }


    private void syncAtTags(String text) {
        // Walks backward, so removing index i does not shift the entries still to be checked. With
        // names [A, B] and text "@B hi", A is removed from both lists and B stays at index 0.
        if (!EmptyUtils.isEmpty(text)) {
            if (!EmptyUtils.isEmpty(atUserNames)) {
                for (int i = atUserNames.size() - 1; i >= 0; i--) {
                    if (!text.contains(atUserNames.get(i))) {
                        atUserIds.remove(i);
                        atUserNames.remove(i);
                    }
                }
            }
        } else {
            // An empty draft drops every mention.
            atUserNames.clear();
            atUserIds.clear();
        }
    }

    private void checkDeleteStatus(String topicId, String data) {
        // Deletes the like by topic id and praiseId; the result goes to onUnlikeResult.
        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            RetrofitClient.getInstance().getCircleService()
                    .getDelete(topicId, data)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this::onUnlikeResult, this::onTopicError);
        }
    }

    void onUnlikeResult(BaseEntity code) {
        // On success the icon returns to normal, the count drops by one and the current user is
        // removed from the praise summary.
        if (code.oper_code == 1) {
            ToastUtil.showToast("已取消点赞");
            activity_issue_like_bn.setImageResource(R.drawable.activity_invitation_detail_praise_normal);
            praised = false;
            topic.praiseCount = topic.praiseCount - 1;
            removePraiseText();
        } else {
            ToastUtil.showToast("取消点赞失败");
        }
    }

    final void onTopicError(Throwable e) {
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    private void onCommentAction(String topicId, String userId, int favorTopicId) {
        if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
        } else {
            // Collected posts are uncollected through favorTopicId; a known collect with
            // favorTopicId 0 sends nothing.
            if (collected) {
                if (favorTopicId != 0) {
                    uncollectTopic(userId, "" + favorTopicId);//取消收藏
                }
            } else {
                collectTopic(userId, topicId);
            }
        }
    }

    private void updateCollectIcon(boolean collected) {
        if (collected) {
            activity_issue_collect_bn.setImageResource(R.drawable.activity_invitation_detail_uncollect);
        } else {
            activity_issue_collect_bn.setImageResource(R.drawable.activity_invitation_detail_collect);
        }
    }

    private void loadPraises(String topicId, String authorId) {
        // Only asked for when a user is signed in. The response tells whether this user has liked
        // the post.
        if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            RetrofitClient.getInstance().getCircleService()
                    .getPraises(topicId, authorId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this::onPraiseResult, InvitationDetailActivity::ignoreDefaultError);
        }
    }

    void onPraiseResult(JsonObject object) {
        int code = object.get("oper_code").getAsInt();
        if (code == 1) {
            // An empty data object means no like: praised is cleared, and praiseId and the icon
            // are left as they were.
            if (EmptyUtils.isEmpty(object.getAsJsonObject("data"))) {
                praised = false;
            } else {
                activity_issue_like_bn.setImageResource(R.drawable.activity_invitation_detail_praise_pressed);
                praised = true;
                praiseId = object.getAsJsonObject("data").get("praiseId").getAsString();
            }
        }
    }

    static void ignoreDefaultError(Throwable ignore) {

    }

    private void refreshPraisedText() {
        // Puts ownerNickName in front of the rebuilt list. With owner O, users A, B, C and
        // praiseCount 4, it gives "O、A、B等4人赞过"; with no users it gives "O等1人赞过".
        if (!EmptyUtils.isEmpty(praisedUsers)) {
            praisedText = "";
            for (int i = 0; i < praisedUsers.size(); i++) {
                if (praisedUsers.size() > 2) {
                    if (i == 1) {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "等" + topic.praiseCount + "人赞过";
                    }
                    if (i < 1) {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "、";
                    }
                } else {
                    if (i == praisedUsers.size() - 1) {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "等" + topic.praiseCount + "人赞过";
                    } else {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "、";
                    }
                }
            }
            String result = ownerNickName + "、" + praisedText;
            praisedView.setText(" " + result);
        } else {
            praisedText = ownerNickName + "等1人赞过";
            praisedView.setText(" " + praisedText);
        }
    }

    private void removePraiseText() {
        // Removes every entry whose userId matches the logged-in user, then rebuilds the text the
        // same way, without the owner prefix.
        praisedUsers.removeIf(user -> user.userId.equals(UserManager2.getInstance().getUserId()));
        if (!EmptyUtils.isEmpty(praisedUsers)) {
            praisedText = "";
            for (int i = 0; i < praisedUsers.size(); i++) {
                if (praisedUsers.size() > 2) {
                    if (i == 1) {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "等" + topic.praiseCount + "人赞过";
                    }
                    if (i < 1) {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "、";
                    }
                } else {
                    if (i == praisedUsers.size() - 1) {
                        praisedText = praisedText + praisedUsers.get(i).nickName + "等" + topic.praiseCount + "人赞过";
                    } else {
                        if (praisedUsers.size() == 0) {
                            praisedText = "0人赞过";
                        } else {
                            praisedText = praisedText + praisedUsers.get(i).nickName + "、";
                        }
                    }
                }
                // Written on each pass; the text after the last pass is what stays visible.
                praisedView.setText(" " + praisedText);
            }
        } else {
            // An empty list after the removal shows zero likes.
            praisedText = "0人赞过";
            praisedView.setText(" " + praisedText);
        }
    }

    private void collectTopic(String authorId, String favorId) {
        HashMap<String, String> jsonObject = new HashMap<>();
        jsonObject.put("topic_id", favorId);
        // Collects, then, in the same stream, fetches the detail again so the collect state and
        // favorTopicId come from the server instead of being guessed.
        RetrofitClient.getInstance().getAuxService()
                .collectPost(authorId, jsonObject)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .flatMap(new rx.functions.Func1<BaseEntity, rx.Observable<CircleDetailEntity>>() {
                    @Override
                    public rx.Observable<CircleDetailEntity> call(BaseEntity code) {
                        String order = "";
                        if (descOrder) {
                            order = "desc";
                        } else {
                            order = "asc";
                        }
                        // The toast reports the collect response before the detail request
                        // returns.
                        onCollectResult(code);
                        return RetrofitClient.getInstance().getCircleServiceSecond()
                                .getCircleDetail(AppConfig.defaultSectionId, PrefUtil.getPref(AppConfig.invitationTopicPrefKey, ""), order, UserManager2.getInstance().getUserId());
                    }

                    public void onCollectResult(BaseEntity code) {
                        if (code.oper_code != 1) {
                            ToastUtil.showToast("收藏失败," + code.message);
                        } else {
                            ToastUtil.showToast("收藏成功");
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CircleDetailEntity>() {
                    @Override
                    public void onNext(CircleDetailEntity detail) {
                        onCollectDetail(detail);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the collect request or in the detail fetch shows the post
                        // as not collected.
                        collected = false;
                        updateCollectIcon(collected);
                    }

                    public void onCollectDetail(CircleDetailEntity detail) {
                        if (detail.data.favorTopic != null) {
                            collected = true;
                            favorTopicId = detail.data.favorTopic.id;
                        } else {
                            collected = false;
                        }
                        updateCollectIcon(collected);
                    }
                });
    }

    private void uncollectTopic(String authorId, String favorId) {
        RetrofitClient.getInstance().getAuxService()
                .unCollectPost(authorId, favorId + "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onUncollectResult, this::onCollectError);
    }

    void onUncollectResult(BaseEntity code) {
        if (code.oper_code == 1) {
            ToastUtil.showToast("取消收藏成功");
            collected = false;
            updateCollectIcon(collected);
        } else {
            ToastUtil.showToast("取消收藏失败" + code.message);
            // A rejected uncollect keeps the collected state; onCollectError does the same on a
            // network error.
            collected = true;
            updateCollectIcon(collected);
        }
    }

    final void onCollectError(Throwable ignore) {
        collected = true;
        updateCollectIcon(collected);
    }

    /**
     * 进行锁定或解锁帖子
     *
     * @param lockState 锁定状态 0：锁定 1：解锁
     * @param topicId   帖子ID
     */
    void lockOrUnlock(int lockState, @NonNull String topicId) {
        // Wraps the state in an Observable so the request is built inside the stream. The same
        // lockState goes to onLockResult so it knows which way the change went.
        rx.Observable.just(Integer.valueOf(lockState))
                .flatMap((Integer state) -> buildLockRequest(topicId, state))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe((BaseEntity entity) -> onLockResult(lockState, entity), this::onLockError);

    }

    /**
     * 请求锁定和解锁的接口
     *
     * @param topicId   帖子ID
     * @param lockState 锁定状态 0：锁定 1：解锁
     * @return 锁定或解锁请求
     */
    static rx.Observable<BaseEntity> buildLockRequest(@NonNull String topicId, Integer lockState) {
        JsonObject body = new JsonObject();
        // Asks for the opposite: lockState 0 sends isLock 1, and anything else sends isLock 0.
        if (lockState == 0) {
            body.addProperty("isLock", 1);
        } else {
            body.addProperty("isLock", 0);
        }
        return RetrofitClient.getInstance().getCircleService().lockOrUnlockPost(topicId, body);
    }

    /**
     * 锁定或解锁操作返回
     *
     * @param lockState 锁定状态 0：锁定 1：解锁
     * @param code      返回状态码
     */
    void onLockResult(int lockState, BaseEntity code) {
        // Any oper_code other than 1 shows the failure message for the attempted direction and
        // leaves the state unchanged.
        if (code.oper_code != 1) {
            if (lockState == 0) {
                ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.lock_fail), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.unlock_fail), Toast.LENGTH_SHORT);
            }
            return;
        }
        AppConfig.circleRefreshMode = "1";
        // After a successful lock, lockState becomes 1 and the lock icon shows; after an unlock,
        // it becomes 0 and the icon hides. onClick reads the new value to block or allow replies.
        if (lockState == 0) {
            this.lockState = 1;
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.lock_success), Toast.LENGTH_SHORT);
            lockIcon.setVisibility(View.VISIBLE);

        } else {
            this.lockState = 0;
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.unlock_success), Toast.LENGTH_SHORT);
            lockIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 锁定或解锁返回错误回调
     *
     * @param ignore 错误
     */
    final void onLockError(Throwable ignore) {
        ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_message_check_network), Toast.LENGTH_SHORT);
    }

    /**
     * 列表内图片点击事件
     *
     * @param currentView 当前列表项
     * @param position    当前列表位置
     * @param url         图片地址
     */
    void onImageClick(View currentView, int position, String url) {
        // Logs the Umeng event click_circle_detail_picture, hides the keyboard, then opens the
        // preview at the tapped position.
        Map<String, String> map = new HashMap<>();
        map.put("查看视频", "帖子详情界面");
        MobclickAgent.onEventValue(this, "click_circle_detail_picture", map, 1);
        hideKeyboard();
        previewImage(position, url);
    }

    /**
     * 删除评论事件处理
     *
     * @param holder 事件参数
     */
    public void onEventMainThread(PairHolder holder) {
        // holder.first is the parent reply id and holder.second the comment id. EventBus delivers
        // this on the main thread, and only while this screen is registered.
        removeReplyComment(holder.first, holder.second);
    }

    /**
     * The rationale, denied and never-ask cases all show the same storage permission alert.
     */
    void showPictureRationale(permissions.dispatcher.PermissionRequest request) {
        DialogHelper.showAlert(InvitationDetailActivity.this, getResources().getString(R.string.picture_request_permisson));
    }

    void onPictureDenied() {
        DialogHelper.showAlert(InvitationDetailActivity.this, getResources().getString(R.string.picture_request_permisson));
    }

    void onPictureNeverAsk() {
        DialogHelper.showAlert(InvitationDetailActivity.this, getResources().getString(R.string.picture_request_permisson));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed to InvitationDetailStoragePermissionHelper, which
        // matches it to the request made from the select_images click.
        InvitationDetailStoragePermissionHelper.handlePermissionResult(InvitationDetailActivity.this, requestCode, grantResults);
    }

}
