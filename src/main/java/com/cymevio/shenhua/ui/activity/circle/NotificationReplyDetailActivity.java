/*
 * Screen for one reply ("floor") of a circle topic: it shows the reply's header, its comments in a
 * paged list, and a composer for commenting with emoji and @mentions. launch passes an intent type
 * and a Serializable entity; handleIntentEntity stores the topic id, reply id and authorId in
 * preferences. onResume reads those preferences back to load the first page through loadReplyPage.
 * Each loaded ReplyDetailEntity goes to bindReply, which fills the header and toolbar, and its
 * comments go to commentAdapter. Sending a comment checks the token, then postComment runs, and a
 * successful post reloads the page. Shared state includes the topicId/replyId fields,
 * replyingToComment with its target fields, the parallel mention lists, pageNo, and the static
 * InvitationDetailActivity.refreshFlag written on exit.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;
import com.cymevio.shenhua.entity.circle.ReplyDetailEntity;
import com.cymevio.shenhua.entity.circle.UsersEntity;
import com.cymevio.shenhua.entity.notification.AppointEntity;
import com.cymevio.shenhua.entity.notification.ReplyEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.adapter.circle.InvitationDetailHeaderAdapter;
import com.cymevio.shenhua.ui.adapter.circle.NotificationReplyDetailAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.emoji.EmojiEditText;
import com.cymevio.shenhua.ui.util.emoji.EmojiLayout;
import com.cymevio.shenhua.ui.util.emoji.EmojiManager;
import com.cymevio.shenhua.ui.util.emoji.EmojiSpan;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.CircleImageView;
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
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 回复详情页
 */
public class NotificationReplyDetailActivity extends BaseActivity implements View.OnClickListener {
  /**
   * intentType 2001, 2002 or 2003 selects which entity class handleIntentEntity casts intentEntity
   * to. A mismatched class ends in the ClassCastException handler in initWidget.
   */
  public static void launch(Context context, int intentType,  Serializable intentEntity) {
    Intent intent = new Intent(context, NotificationReplyDetailActivity.class);
    intent.putExtra("intent_type", intentType);
    intent.putExtra("intent_entity", intentEntity);
    context.startActivity(intent);
  }

  /**
   * Header views are found in initHeaderView from the inflated header layout, not through
   * ButterKnife.
   */
  protected CircleImageView avatarView;
  protected TextView nameView, rankView, typeView, timeView;
  protected EmojiTextView contentView;
  /**
   * The layout may lack this list, so the binder leaves the field null and each use below checks
   * it.
   */
  @Nullable
  @Bind(R.id.fragment_invitation_xListView)
  XRecyclerView fragment_invitation_xListView;

  private LinearLayout imageLayout;

  private LinearLayout headerLayout;

  private InvitationDetailHeaderAdapter headerAdapter;

  private View replyView;
  private ImageView tagView;

  /**
   * Created only for an administrator tag, to give the tag icon a fixed size; other tags keep the
   * view's existing layout params.
   */
  private LinearLayout.LayoutParams tagLayoutParams;
  private RecyclerView gridView;
  private InputMethodManager inputMethodManager;
  private int cursorPosition;
  /**
   * 二楼详情单个实体
   */
  private ReplyDetailEntity replyDetailEntity;
  /**
   * 通知单个实体
   */
  private ReplyEntity.Data.DataList rely;
  /**
   * Notification entity kept for intent type 2003.
   */
  private AppointEntity.Data.DataList data;

  @Override
  protected void onResume() {
    super.onResume();
    // Each resume resets paging and reloads the first page using the ids stored in preferences.
    // This also refreshes the screen after returning from the mention picker or a profile.
    // loadReplyPage clears commentAdapter first, so the adapter must already exist.
    pageNo = 2;
    loadReplyPage(PrefUtil.getPref(AppConfig.notificationTopicIdPrefKey, ""), PrefUtil.getPref(AppConfig.notificationReplyIdPrefKey, ""), false);
  }


  /**
   * Topic author id read from preferences. It is handed to the adapter and used by bindReply to
   * show typeView when the reply author matches it.
   */
  private String invUserId = "";
  @Bind(R.id.emojiLayout)
  EmojiLayout mEmojiLayout;
  @Bind(R.id.etContent)
  EmojiEditText mEtContent;
  /**
   * 重新加载回复的页码，从2开始
   */
  private int pageNo = 2;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resizing the window when the keyboard opens keeps the bottom composer above the keyboard.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    setContentView(R.layout.activity_notification_reply_detail);
    // Shared by every handler that shows or hides the keyboard.
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  /**
   * Left empty because the toolbar's title and buttons are set later in bindReply, once reply data
   * has arrived.
   */
  @Override
  protected void initHeader() {
  }

  @Override
  protected void initWidget() {
    initHeaderView();

    try {
      // A missing extra gives -1, which falls to the default case in handleIntentEntity and shows
      // the wrong-parameter toast.
      int  intentType = getIntent().getIntExtra("intent_type", -1);
        Serializable intentEntity = getIntent().getSerializableExtra("intent_entity");

        // Must run before the adapter is built, because it sets invUserId, which the adapter
        // constructor receives.
        handleIntentEntity(intentType, intentEntity);

        commentAdapter = new NotificationReplyDetailAdapter(this, invUserId, new CommentActionListener());
        if (fragment_invitation_xListView != null) {
            fragment_invitation_xListView.setLayoutManager(new LinearLayoutManager(this));
            fragment_invitation_xListView.setPullRefreshEnabled(false);
            fragment_invitation_xListView.setAdapter(commentAdapter);
        }
        // Fetches the user list in the background; until it arrives, the more menu decides delete
        // versus report from the stored authorId alone.
        loadUsers();
    } catch (ClassCastException e) { // wrong extra
      ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong_parameter), Toast.LENGTH_SHORT);
      finish();
    }
  }

    private void initHeaderView() {
        // The header is inflated with no parent and added to the list as its header row. Without
        // the list, the header views still exist but are never shown.
        View view = View.inflate(this, R.layout.activity_notification_reply_detail_header, null);

        headerLayout = (LinearLayout) view
                .findViewById(R.id.activity_notification_reply_detail_lLay);

        avatarView = (CircleImageView) view
                .findViewById(R.id.activity_invitation_detail_user_icon);

        tagView = (ImageView) view.findViewById(R.id.activity_notification_detail_detail_tag);


        nameView = (TextView) view
                .findViewById(R.id.activity_invitation_detail_username);

        rankView = (TextView) view
                .findViewById(R.id.activity_invitation_detail_user_rank);

        typeView = (TextView) view
                .findViewById(R.id.activity_invitation_detail_user_type);

        timeView = (TextView) view.findViewById(R.id.activity_invitation_detail_time);
        contentView = (EmojiTextView) view
                .findViewById(R.id.activity_invitation_detail_reply_content);

        imageLayout = (LinearLayout) view
                .findViewById(R.id.activity_invitation_detail_image_lay);
        gridView = (RecyclerView) view.findViewById(R.id.header_gridview_rv);

        // Three columns, matching the span count of 3 passed to GridSpacingDecoration below.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);

        headerAdapter = new InvitationDetailHeaderAdapter(this, new InvitationDetailHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String item) {
                // The tapped position is the index into the reply's image list that previewImage
                // checks.
                previewImage(position, item);
            }

        });

        gridView.setLayoutManager(mGridLayoutManager);
        gridView.setAdapter(headerAdapter);
        gridView.addItemDecoration(new GridSpacingDecoration(this,
                DensityUtils.dip2px(this, 9.0F), DensityUtils.dip2px(this, 10.0F),
                0, 0, 3));
        replyView = view.findViewById(R.id.activity_invitation_detail_reply_view);

        // Tapping the header switches the composer back to replying to the floor itself. The hint
        // only changes when repliesData, set for intent type 2001 alone, has a nickname.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyingToComment = false;
                if (repliesData != null && repliesData.user != null && !TextUtils.isEmpty(repliesData.user.nickName)) {
                    mEtContent.setHint("回复：" + repliesData.user.nickName);

                }
            }
        });
        if (fragment_invitation_xListView != null) {
            fragment_invitation_xListView.addHeaderView(view);
        }

    }

  @Override
  protected void setWidgetState() {
    // The composer buttons share this activity's onClick, which switches on the view id.
    activity_invitation_detail_select_images.setOnClickListener(this);
    activity_invitation_detail_select_lLay.setOnClickListener(this);

    activity_issue_appoint.setOnClickListener(this);
    activity_issue_done.setOnClickListener(this);
    activity_issue_face.setOnClickListener(this);

    mEtContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          // A locked topic (isLock 1) refuses input: a toast is shown, and the keyboard, emoji
          // panel and its spacer view are closed.
          if (replyDetailEntity != null && replyDetailEntity.data != null && replyDetailEntity.data.topic != null && replyDetailEntity.data.topic.isLock == 1) {
              ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.post_locked_cant_reply), Toast.LENGTH_SHORT);
              inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
              mEmojiLayout.setVisibility(View.GONE);
              activity_issue_El_view.setVisibility(View.GONE);
          } else if (isEmojiVisible()) {
              mEmojiLayout.setVisibility(View.GONE);
              activity_issue_El_view.setVisibility(View.GONE);
              activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
          }

      }
    });

    mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
          // Losing focus hides the keyboard so it does not stay open over other parts of the
          // screen.
          if (!b) {
              inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
          }
      }
    });

    mEmojiLayout.setOnEmojiItemClickListener(new EmojiLayout.EmojiPagerAdapter.EmojiClickListener() {
      @Override
      public void onEmojiClick(EmojiManager.EmojiItem emojiItem) {
          if (emojiItem != null) {
              EmojiSpan[] spans = mEtContent.getText().getSpans(0, mEtContent.length(), EmojiSpan.class);
              // Counts emoji spans already in the text; ten or more rejects the next emoji, so at
              // most ten fit in one message.
              if (spans.length >= 10) {
                  Toast.makeText(NotificationReplyDetailActivity.this, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
              } else {
                  String startStr = "";
                  String lastStr = "";
                  int selection = mEtContent.getSelectionStart();
                  // The text is split at the caret. Example: "abc" with the caret at 2 becomes
                  // "ab" + emoji + "c", and the caret moves to 2 plus the emoji text length. For
                  // empty text both halves stay empty and the caret lands after the emoji.
                  if (!EmptyUtils.isEmpty(mEtContent.getText().toString())) {
                      startStr = mEtContent.getText().toString().substring(0, selection);
                      lastStr = mEtContent.getText().toString().substring(selection, mEtContent.getText().toString().length());
                  }
                  // setEmojiText rebuilds the whole content so the new emoji is rendered as a span
                  // along with the existing ones.
                  mEtContent.setEmojiText(startStr + emojiItem.text + lastStr);

                  mEtContent.setSelection(emojiItem.text.length() + selection);
              }
          }
      }

    });

  }

  /**
   * Parallel lists: index i of mentionUserIds and mentionUserNames describe the same mentioned
   * user. syncMentions and onActivityResult keep them the same length.
   */
  private List<String> mentionUserIds = new ArrayList<>();
  private List<String> mentionUserNames = new ArrayList<>();
  private boolean isAuthor = false;
  /**
   * Replaced by loadUsers when the request returns a non-empty list; otherwise it stays empty.
   */
  private List<UsersEntity> users = new ArrayList<>();
  /**
   * Menu labels recomputed each time the more button is tapped, then passed to showMoreMenu.
   */
  private String deleteLabel = "";
  private String reportLabel = "";
  /**
   * Set only for intent type 2001; the header tap and the report action both depend on it.
   */
  private CircleDetailEntity.Data.Replies.RepliesData repliesData;
  /**
   * Each case casts the entity to its type and stores its topic id, reply id and authorId in
   * preferences, which onResume, onMoreClick, onTopMore and the more menu read later. A null
   * entity or an unknown type only shows a toast, leaving earlier preference values in place.
   */
  private void handleIntentEntity(int intentType, Serializable intentEntity) throws ClassCastException {


    if (intentEntity == null) {
        ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong_parameter), Toast.LENGTH_SHORT);
    } else {
      invUserId = PrefUtil.getPref(AppConfig.invitationUserPrefKey, "");

      switch (intentType) {
        case 2001: {
            repliesData = (CircleDetailEntity.Data.Replies.RepliesData) intentEntity;
            // Ids are stored as strings by concatenating them with an empty string, the form
            // loadReplyPage reads back.
            PrefUtil.putPref(AppConfig.notificationTopicIdPrefKey, repliesData.topicId + "");
            PrefUtil.putPref(AppConfig.notificationReplyIdPrefKey, repliesData.replyId + "");
            PrefUtil.putPref("authorId",repliesData.authorId);


          break;
        }
        case 2002: {
            rely = (ReplyEntity.Data.DataList) intentEntity;
            PrefUtil.putPref(AppConfig.notificationTopicIdPrefKey,rely.target.topicId+"");
            PrefUtil.putPref(AppConfig.notificationReplyIdPrefKey, rely.target.replyId+"");
            PrefUtil.putPref("authorId",rely.target.authorId);

            break;
        }
        case 2003: {
          data = (AppointEntity.Data.DataList) intentEntity;
            PrefUtil.putPref(AppConfig.notificationTopicIdPrefKey,data.target.topicId+"");
            PrefUtil.putPref(AppConfig.notificationReplyIdPrefKey, data.target.replyId+"");
            PrefUtil.putPref("authorId",data.target.authorId);

            break;
        }
        default:
          ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong_parameter), Toast.LENGTH_SHORT);
      }
    }
  }
  /**
   * Package-private so DeleteCommentCallback can reach the visible and full comment lists.
   */
  NotificationReplyDetailAdapter commentAdapter;
  /**
   * Set by bindReply from the loaded reply and overwritten by onReplyClick. handleReplyResult
   * posts only when both are non-empty, so nothing can be sent before the first page loads.
   */
  private String topicId = "";
  private String replyId = "";

  /**
   * Called for every loaded page, from both loadReplyPage and loadFloor. Each call reassigns
   * replyDetailEntity, resets the hint to the floor author and rebuilds the toolbar listeners and
   * header contents.
   */
  public void bindReply(final ReplyDetailEntity reply) {
    replyDetailEntity = reply;

    topicId = reply.data.reply.topicId + "";
    replyId = reply.data.reply.replyId + "";

    mEtContent.setHint("回复：" + reply.data.reply.user.nickName);

    setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // returnMode 1 means a comment was posted here, and "400" is written instead of "401"
            // for InvitationDetailActivity; onKeyDown applies the same rule for the hardware back
            // key.
            if (returnMode == 1) {
                InvitationDetailActivity.refreshFlag = "400";
            } else {
                InvitationDetailActivity.refreshFlag = "401";
            }

            finish();
        }
    });

    setCommonRight(R.drawable.activity_invitation_detail_more_normal, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a logged-in user id the menu is not shown; login opens and the right button
            // is enabled again.
            if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                setCommonRightEnable(true);
            } else {
                // When the user list has loaded and contains the current user, only delete is
                // offered. Otherwise delete is offered if the current user equals the stored
                // authorId, and report if not. Example: with users still empty, only the authorId
                // comparison decides.
                if (!EmptyUtils.isEmpty(users)) {
                    isAuthor = containsCurrentUser(users);
                    deleteLabel = "";
                    reportLabel = "";
                    if (isAuthor) {
                        deleteLabel = "删除";
                    } else {
                        if (UserManager2.getInstance().getUserId().equals(PrefUtil.getPref("authorId", ""))) {
                            deleteLabel = "删除";
                            reportLabel = "";
                        } else {
                            reportLabel = "举报";
                        }
                    }
                    showMoreMenu(reply);
                } else {
                    if (UserManager2.getInstance().getUserId().equals(PrefUtil.getPref("authorId", ""))) {
                        deleteLabel = "删除";
                        reportLabel = "";
                    } else {
                        reportLabel = "举报";
                    }
                    showMoreMenu(reply);
                }
            }
        }
    });


    // The title shows the floor number, for example " • 5楼" when floor is 5; with no floor, the
    // title is left unchanged.
    if (!EmptyUtils.isEmpty(reply.data.reply.floor)) {
        setCommonTitle(" • " + reply.data.reply.floor + "楼");
    }

    if (!EmptyUtils.isEmpty(reply.data.reply.user)) {
        if (!EmptyUtils.isEmpty(reply.data.reply.user.avatar)) {
            // The sized URL uses the avatar view's measured width and height, which are 0 before
            // the header's first layout pass.
            String iconUrl = ImageLoader2.buildSizedUrl(reply.data.reply.user.avatar, this.avatarView.getMeasuredWidth(), this.avatarView.getMeasuredHeight());
            ImageLoader2.displayImage(this, iconUrl, R.drawable.slidingmenu_user_icon,
                    R.drawable.slidingmenu_user_icon, new ImageLoadCallback(), this.avatarView);
        } else {
            this.avatarView.setImageResource(R.drawable.slidingmenu_user_icon);
        }

        if (!EmptyUtils.isEmpty(reply.data.reply.user.nickName)) {
            nameView.setText(reply.data.reply.user.nickName);
        }

        if (!EmptyUtils.isEmpty(reply.data.reply.user.tagList)) {
            // Only the first tag is shown. The "guanliyuan" key gets a fixed 28x12 dp size with a
            // 6 dp left margin, centred vertically; any other tag reuses the current layout
            // params. Both load the tag's icon URL with Picasso.
            if (reply.data.reply.user.tagList.get(0).key.equals("guanliyuan")) {
                tagView.setVisibility(View.VISIBLE);
                tagLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(NotificationReplyDetailActivity.this.getBaseContext(), 28.0F), DensityUtils.dip2px(NotificationReplyDetailActivity.this.getBaseContext(), 12.0F));
                tagLayoutParams.leftMargin = DensityUtils.dip2px(getBaseContext(), 6.0F);
                tagLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                tagView.setLayoutParams(tagLayoutParams);
                Picasso.with(getApplicationContext()).load(reply.data.reply.user.tagList.get(0).iconUrl).into(tagView);
            } else {
                tagView.setVisibility(View.VISIBLE);
                Picasso.with(NotificationReplyDetailActivity.this.getBaseContext()).load(reply.data.reply.user.tagList.get(0).iconUrl).into(tagView);
            }
        } else {
            tagView.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(reply.data.reply.user.level)) {
            rankView.setText("Lv" + reply.data.reply.user.level);
        }
    }

    // typeView is shown only when invUserId is non-empty and equals the reply author's id.
    if (!EmptyUtils.isEmpty(invUserId)) {
        if (invUserId.equals(reply.data.reply.user.userId)) {
            typeView.setVisibility(View.VISIBLE);
        } else {
            typeView.setVisibility(View.GONE);
        }
    } else {
        typeView.setVisibility(View.GONE);
    }

    // Both listeners capture this reply, so a tap after a later reload still uses the reply object
    // passed to the call that created them.
    avatarView.setOnClickListener(new AuthorAvatarClickListener(this, reply));

    nameView.setOnClickListener(new AuthorNameClickListener(this, reply));

    if (!EmptyUtils.isEmpty(reply.data.reply.createdAt)) {
        // The time text is filled only when createdAt is non-empty, and is formatted from
        // postedAt.
        timeView.setText(DateUtil.formatShortDateTime(reply.data.reply.postedAt));
    }

    if (!EmptyUtils.isEmpty(reply.data.reply.content)) {
        contentView.setEmojiText(reply.data.reply.content);
    }


    // The image URLs are gathered into the header grid. previewImage later rebuilds the same list
    // from replyDetailEntity when an image is tapped.
    if (!EmptyUtils.isEmpty(reply.data.reply.imageList)) {
        imageLayout.setVisibility(View.VISIBLE);
        ArrayList<String> images = new ArrayList<>();
        for (ReplyDetailEntity.Data.RepliesData.ImageList image : reply.data.reply.imageList) {
            images.add(image.fileUrl);
        }
        headerAdapter.setImages(images);
        headerAdapter.notifyDataSetChanged();
    } else {
        imageLayout.setVisibility(View.GONE);
    }

  }

  /**
   * 0 until a comment is posted successfully, then 1; it picks the refresh flag written when
   * leaving the screen.
   */
  private int returnMode = 0;


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first press counts (repeat count 0), so holding the key does not rewrite the flag.
    // super.onKeyDown then carries out the normal back handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK)
            && event.getRepeatCount() == 0) {
      if (returnMode == 1) {
          InvitationDetailActivity.refreshFlag = "400";
      } else {
          InvitationDetailActivity.refreshFlag = "401";
      }

    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 获取用户列表
   */
  private void loadUsers() {
      // Retrofit 1 callback form: success and failure are delivered asynchronously, and a failure
      // only logs, leaving users as it was.
      RetrofitClient.getInstance().getCircleService().getUsers(new retrofit.Callback<List<UsersEntity>>() {
          @Override
          public void success(List<UsersEntity> dataEntity, Response response) {
              handleUsersResult(dataEntity, response);
          }

          public void handleUsersResult(List<UsersEntity> dataEntity, Response response) {
              if (!EmptyUtils.isEmpty(dataEntity)) {
                  users = dataEntity;
              }
          }

          @Override
          public void failure(RetrofitError error) {
              Log.d("error==", error + "");
          }

      });
  }

  /**
   * 判断当前登录用户是否在用户列表中
   */
  private boolean containsCurrentUser(List<UsersEntity> users) {
    boolean containsCurrentUser = false;
    for (int i = 0; i < users.size(); i++) {
        // An empty logged-in id never matches, so the result stays false when nobody is logged in.
        if (!TextUtils.isEmpty(UserManager2.getInstance().getUserId()) && UserManager2.getInstance().getUserId().equals(users.get(i).userId)) {
            containsCurrentUser = true;
            break;
        }
    }
    return containsCurrentUser;
  }

  /**
   * 调取删除接口
   *
   * @param topicId
   * @param replyId
   * @param invUserId
   * @param deleteReason
   */
    private void deleteReplyAndFinish(String topicId, String replyId, String invUserId, String deleteReason) {
        // The body carries authorId and the delete reason; the only caller, onDeleteMore, passes
        // the current user's id as invUserId.
        JsonObject tempDelete = new JsonObject();
        tempDelete.addProperty("authorId", invUserId);
        tempDelete.addProperty("deleteReason", deleteReason);

        RetrofitClient.getInstance().getCircleService().deleteReply(topicId, replyId, tempDelete, new retrofit.Callback<BaseEntity>() {
            @Override
            public void success(final BaseEntity baseEntity, Response response) {
                handleDeleteResult(baseEntity, response);
            }

            public void handleDeleteResult(BaseEntity baseEntity, Response response) {
                // A success code writes "400" to refreshFlag and "1" to circleRefreshMode, then
                // closes this screen because the floor no longer exists. Any other result,
                // including a null body, shows the failure toast and stays.
                if (baseEntity != null && baseEntity.oper_code == 1) {
                    ToastUtils.makeToast(ClubApp.getInstance().getAppContext(), getString(R.string.delete_success), Toast.LENGTH_SHORT);
                    InvitationDetailActivity.refreshFlag = "400";
                    AppConfig.circleRefreshMode = "1";
                    finish();
                } else {
                    ToastUtils.makeToast(ClubApp.getInstance().getAppContext(), getString(R.string.delete_failed), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure only logs; no toast is shown and the screen stays open.
                Log.d("error==",error+"");
            }

        });
    }

    /**
     * Loads a further page for the "more" action, picking the page by building the service with
     * pageNum. Only the full list is cleared, so visible comments stay, and new ones are appended
     * when flag is false.
     */
    private void loadFloor(String topicId, String replyId, int pageNum, final boolean flag) {
        showProgressBar("请稍后...", true);
        commentAdapter.clearAllReplies();
        RetrofitClient.getInstance().getFloorServiceForUrl(pageNum + "").getFloor(topicId, replyId, new retrofit.Callback<ReplyDetailEntity>() {
            @Override
            public void success(ReplyDetailEntity replyDetailEntity, Response response) {
                handleFloorResult(replyDetailEntity, response);
            }

            public void handleFloorResult(ReplyDetailEntity replyDetailEntity, Response response) {
                dismissProgressBar();
                if (!EmptyUtils.isEmpty(replyDetailEntity)) {
                    bindReply(replyDetailEntity);
                    if (!EmptyUtils.isEmpty(replyDetailEntity.data) && !EmptyUtils.isEmpty(replyDetailEntity.data.comments) && !EmptyUtils.isEmpty(replyDetailEntity.data.comments.data)) {
                        // pageNo rises only when the page has comments, so an empty page leaves it
                        // unchanged and the next "more" tap requests the same page again.
                        pageNo++;
                        if (flag) {
                            commentAdapter.setVisibleReplies(replyDetailEntity.data.comments.data);
                        } else {
                            commentAdapter.appendReplies(replyDetailEntity.data.comments.data);
                        }
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                dismissProgressBar();
            }
        });
    }

    /**
     * Loads the first page, clearing both the full and visible lists. flag true replaces the
     * visible comments, false appends them; the callers in this screen pass false.
     */
    private void loadReplyPage(String topicId, String replyId, final boolean flag) {
        showProgressBar("请稍后...", true);
        commentAdapter.clearAllReplies();
        commentAdapter.clearVisibleReplies();
        RetrofitClient.getInstance().getFloorService().getFloor(topicId, replyId, new retrofit.Callback<ReplyDetailEntity>() {
            @Override
            public void success(ReplyDetailEntity replyDetailEntity, Response response) {
                handleReplyPageResult(replyDetailEntity, response);
            }

            public void handleReplyPageResult(final ReplyDetailEntity replyDetailEntity, Response response) {
                dismissProgressBar();
                if (!EmptyUtils.isEmpty(replyDetailEntity)) {
                    if (replyDetailEntity.data != null && replyDetailEntity.data.topic != null) {
                        // A locked topic (isLock 1) removes focus and sets input type TYPE_NULL on
                        // the text box; an open topic requests focus for typing.
                        if (replyDetailEntity.data.topic.isLock == 1) {
                            mEtContent.clearFocus();
                            mEtContent.setInputType(InputType.TYPE_NULL);
                        } else {
                            mEtContent.requestFocus();
                        }
                    }

                    // bindReply runs whenever the body is non-null, even when the page has no
                    // comments, so the header always shows the latest reply data.
                    bindReply(replyDetailEntity);
                    if (!EmptyUtils.isEmpty(replyDetailEntity.data) && !EmptyUtils.isEmpty(replyDetailEntity.data.comments) && !EmptyUtils.isEmpty(replyDetailEntity.data.comments.data)) {
                        if (flag) {
                            commentAdapter.setVisibleReplies(replyDetailEntity.data.comments.data);
                        } else {
                            commentAdapter.appendReplies(replyDetailEntity.data.comments.data);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressBar();
            }

        });
    }


  @Bind(R.id.activity_issue_view)
  View activity_issue_view;
  @Bind(R.id.activity_issue_bottom_lLay)
  LinearLayout activity_issue_bottom_lLay;
  @Bind(R.id.activity_invitation_detail_add_lLay)
  LinearLayout activity_invitation_detail_add_lLay;
  @Bind(R.id.activity_invitation_detail_add_image)
  LinearLayout activity_invitation_detail_add_image;
  @Bind(R.id.activity_invitation_detail_image_number)
  TextView activity_invitation_detail_image_number;
  @Bind(R.id.activity_invitation_detail_horizontal)
  HorizontalScrollView activity_invitation_detail_horizontal;
  @Bind(R.id.activity_invitation_detail_select_images)
  ImageView activity_invitation_detail_select_images;
  @Bind(R.id.activity_invitation_detail_select_lLay)
  ImageView activity_invitation_detail_select_lLay;
  @Bind(R.id.activity_issue_face)
  ImageView activity_issue_face;
  @Bind(R.id.activity_issue_appoint)
  ImageView activity_issue_appoint;
  @Bind(R.id.activity_issue_done)
  TextView activity_issue_done;
  @Bind(R.id.activity_issue_El_view)
  View activity_issue_El_view;

  private boolean isEmojiVisible() {
    return mEmojiLayout.getVisibility() == View.VISIBLE;
  }

  private boolean isAddImageVisible() {
    return activity_invitation_detail_add_lLay.getVisibility() == View.VISIBLE;
  }

    /**
     * @param authorId 发布内容的人
     * @param userAtTag     "@"谁
     */
    private void postComment(String replyId, String topicId, String authorId, String authorNick, String content,
                             String targetId, String targetAuthorNick, String commentId, List<String> userAtTag) {
        // The send button stays disabled until the request finishes, so a second tap cannot send
        // the same comment twice.
        activity_issue_done.setEnabled(false);
        JsonObject userAnswerTag = null;
        // userAnswerTag is added only when targetId is non-empty, that is, when the user is
        // answering a specific comment and not the floor.
        if (!EmptyUtils.isEmpty(targetId)) {
            userAnswerTag = new JsonObject();
            userAnswerTag.addProperty("authorId", targetId);
            userAnswerTag.addProperty("authorNick", targetAuthorNick);
            userAnswerTag.addProperty("targetId", commentId);
        }
        JsonObject mComment = new JsonObject();
        mComment.addProperty("authorId", authorId);
        mComment.addProperty("authorNick", authorNick);
        mComment.addProperty("comment", content);
        if (!EmptyUtils.isEmpty(userAnswerTag)) {
            mComment.add("userAnswerTag", userAnswerTag);
        }

        String userAtTagStr = "";
        if (!EmptyUtils.isEmpty(userAtTag)) {
            for (int i = 0; i < userAtTag.size(); i++) {
                // Ids are joined with commas, for example ["11", "22"] gives "11,22". The only
                // callers pass mentionUserIds itself, so this index marks the last element.
                if (i == mentionUserIds.size() - 1) {
                    userAtTagStr += userAtTag.get(i);
                } else {
                    userAtTagStr += userAtTag.get(i) + ",";
                }
            }
        }

        // An empty join, meaning no mentions, leaves userAtTag out of the request body.
        if (!EmptyUtils.isEmpty(userAtTagStr)) {
            mComment.addProperty("userAtTag", userAtTagStr);
        }

        RetrofitClient.getInstance().getCircleServiceThird().postCircleCommentReply(topicId, replyId, mComment, new retrofit.Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                handlePostResult(baseEntity, response);
            }

            public void handlePostResult(BaseEntity baseEntity, Response response) {
                activity_issue_done.setEnabled(true);
                if (!EmptyUtils.isEmpty(baseEntity)) {
                    if (Integer.parseInt(baseEntity.oper_code + "") == 1) {
                        // On success the text box and mentions are cleared and paging is reset
                        // before the first page is reloaded. returnMode 1 and circleRefreshMode
                        // "1" record that a comment was posted.
                        mEtContent.setText("");
                        ToastUtil.showToast("回复成功");
                        pageNo = 2;
                        commentAdapter.clearVisibleReplies();
                        loadReplyPage(PrefUtil.getPref(AppConfig.notificationTopicIdPrefKey, ""), PrefUtil.getPref(AppConfig.notificationReplyIdPrefKey, ""), false);
                        returnMode = 1;
                        activity_issue_done.setEnabled(true);
                        AppConfig.circleRefreshMode = "1";
                        mentionUserNames.clear();
                        mentionUserIds.clear();
                        inputMethodManager.hideSoftInputFromWindow(activity_issue_done.getApplicationWindowToken(), 0);
                    } else {
                        // A non-success code shows the server's message and keeps the typed text
                        // so the user can retry.
                        ToastUtil.showToast(baseEntity.message);
                        activity_issue_done.setEnabled(true);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                activity_issue_done.setEnabled(true);
                activity_issue_done.setEnabled(true);
            }

        });
    }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.activity_issue_face:

          // The face button toggles between the emoji panel and the keyboard; the image-add panel
          // is closed whenever the emoji panel is toggled.
          mEtContent.requestFocus();
          if (isAddImageVisible()) {
              activity_invitation_detail_add_lLay.setVisibility(View.GONE);
          }
          if (isEmojiVisible()) {
              inputMethodManager.showSoftInput(mEtContent, InputMethodManager.SHOW_FORCED);
              mEmojiLayout.setVisibility(View.GONE);
              activity_issue_El_view.setVisibility(View.GONE);
              activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
          } else {
              inputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
              mEmojiLayout.setVisibility(View.VISIBLE);
              activity_issue_El_view.setVisibility(View.VISIBLE);
              activity_issue_face.setImageResource(R.drawable.keyboard);
          }



        break;
      case R.id.activity_issue_appoint:
          // Mentions whose names were deleted from the text are dropped first, so the picker
          // receives only ids still present.
          syncMentions(mEtContent.getText().toString());
          Intent intent = new Intent(NotificationReplyDetailActivity.this, PointListActivity.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("idList", (Serializable) mentionUserIds);
          intent.putExtras(bundle);
          // Request code 1000 is the one onActivityResult handles to insert the picked names.
          startActivityForResult(intent, 1000);
        break;
      case R.id.activity_issue_done: {
          // The button is disabled until the token check answers; handleReplyResult or
          // onSubmitError enables it again.
          activity_issue_done.setEnabled(false);
          RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<String, Object>())
                  .subscribeOn(rx.schedulers.Schedulers.io())
                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                  .compose(bindToLifecycle())
                  .subscribe(this::handleReplyResult, this::onSubmitError);
      }
      default:
        break;
    }
  }

    void handleReplyResult(BaseEntity baseEntity) {
        activity_issue_done.setEnabled(true);
        // A rejected token (errCode not 0) goes straight to login. Otherwise the mentions are
        // synced with the text, then ids, login and non-blank content are checked in that order
        // before posting.
        if (baseEntity.errCode == 0) {
            syncMentions(mEtContent.getText().toString());
            if (!EmptyUtils.isEmpty(topicId) && !EmptyUtils.isEmpty(replyId)) {
                if (EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                    LoginActivity.start((Context) this);
                } else {
                    if (EmptyUtils.isEmpty(mEtContent.getText().toString().trim())) {
                        ToastUtil.showToast("内容不能为空");
                    } else {
                        // Replying to a comment sends the stored comment author and comment id as
                        // the answer target; replying to the floor sends empty target fields, so
                        // postComment leaves userAnswerTag out.
                        if (replyingToComment) {
                            postComment(replyId, topicId, UserManager2.getInstance().getUserId(), UserManager2.getInstance().getNickName(), mEtContent.getText().toString().trim(), authorId, authorNick, commentId, mentionUserIds);
                        } else {
                            postComment(replyId, topicId, UserManager2.getInstance().getUserId(), UserManager2.getInstance().getNickName(), mEtContent.getText().toString().trim(), "", "", "", mentionUserIds);
                        }
                    }
                }
            }
        } else {
            LoginActivity.start((Context) this);
        }
    }

    void onSubmitError(Throwable e) {
        activity_issue_done.setEnabled(true);
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 1000 is handled; any other result leaves the
        // text and mention lists untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Both mention lists are replaced wholesale with the lists the picker
                    // returned.
                    mentionUserIds = (List<String>) data.getSerializableExtra("intent_userid");
                    mentionUserNames = (List<String>) data.getSerializableExtra("intent_username");
                    String startStr = "";
                    String lastStr = "";

                    cursorPosition = mEtContent.getSelectionStart();
                    if (!EmptyUtils.isEmpty(mEtContent.getText().toString())) {
                        // Each picked name is inserted at the caret as "@name ". Example: "hi"
                        // with the caret at 2 and names [A, B] gives "hi@A @B ", with the caret
                        // moved to the end of the inserted part.
                        startStr = mEtContent.getText().toString().substring(0, cursorPosition);
                        lastStr = mEtContent.getText().toString().substring(cursorPosition, mEtContent.getText().toString().length());
                    }
                    if (!EmptyUtils.isEmpty(mentionUserNames)) {
                        for (int j = 0; j < mentionUserNames.size(); j++) {
                            startStr = startStr + "@" + mentionUserNames.get(j) + " ";
                        }
                    }
                    mEtContent.setEmojiText(startStr + lastStr);
                    mEtContent.setSelection(startStr.length());
                    break;
            }
        }
    }
    /**
     * 查看更多弹出窗
     *
     */

    private void showMoreMenu(final ReplyDetailEntity entity) {
        // The reply and view-main-post entries always appear; the delete and report entries depend
        // on the labels computed in bindReply.
        DialogHelper.getInstance().showMoreDialog(this, "", "", "", "", "回复", "", deleteLabel, "", "查看主贴", reportLabel, "取消", new ReplyMenuListener(entity));
    }

    /**
     * Actions from the more dialog; every handled action re-enables the toolbar's right button,
     * and the others do nothing.
     */
    private class ReplyMenuListener implements DialogHelper.MoreListener {
        private ReplyDetailEntity reply;

        public ReplyMenuListener(ReplyDetailEntity reply) {
            this.reply = reply;
        }

        @Override
        public void onLockMore() {

        }

        @Override
        public void onModifyMore() {

        }

        @Override
        public void onReverseMore() {

        }

        @Override
        public void onSeeLordMore() {

        }

        @Override
        public void onLikeMore() {
            setCommonRightEnable(true);
            // Focuses the composer and forces the keyboard open so the user can start typing a
            // reply.
            mEtContent.requestFocus();
            inputMethodManager.showSoftInput(mEtContent, InputMethodManager.SHOW_FORCED);
        }

        @Override
        public void onShareMore() {

        }

        @Override
        public void onDeleteMore() {
            setCommonRightEnable(true);
            DialogHelper.getInstance().showDeleteAddressDialogSimple(NotificationReplyDetailActivity.this, new DialogHelper.DeleteListener() {
                @Override
                public void onDelete() {
                    // After confirmation, the whole floor is deleted using the ids of the reply
                    // shown when the menu was opened.
                    deleteReplyAndFinish(reply.data.reply.topicId + "", reply.data.reply.replyId + "", UserManager2.getInstance().getUserId(), "用户手动删除");
                }
            }, "您确认要删除此楼？", "确认", "取消", R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
        }

        @Override
        public void onAddMore() {

        }

        @Override
        public void onTopMore() {
            setCommonRightEnable(true);

            // The preferences written just after launch are available to InvitationDetailActivity,
            // because starting an activity is asynchronous and the new screen is created only
            // after this method returns.
            InvitationDetailActivity.launchDetail(NotificationReplyDetailActivity.this, 1002);
            PrefUtil.putPref(AppConfig.invitationTopicPrefKey, PrefUtil.getPref(AppConfig.notificationTopicIdPrefKey, ""));
            PrefUtil.putPref(AppConfig.invitationUserPrefKey, invUserId);
            InvitationDetailActivity.refreshFlag = "400";
            PrefUtil.putPref("REPLAY", "no");
            finish();
        }

        @Override
        public void onReportMore() {
            setCommonRightEnable(true);
            // Reporting needs repliesData, so it is available only when the screen was opened with
            // intent type 2001; the report screen receives the loaded reply with type 2002.
            if (EmptyUtils.isEmpty(repliesData)) {
                ToastUtil.showToast("没有帖子，不能举报");
            } else {
                Intent intent = new Intent(NotificationReplyDetailActivity.this, ReportActivity.class);
                intent.putExtra("intent_type", 2002);
                intent.putExtra("intent_entity", reply);
                startActivity(intent);
            }
        }

        @Override
        public void onCancelMore() {
            setCommonRightEnable(true);
        }
    }

    /**
     * Target of the next comment: set by onReplyClick when a comment is chosen and cleared by a
     * tap on the header.
     */
    private boolean replyingToComment = false;
    private String authorId = "";
    private String authorNick = "";
    private String commentId = "";
  /**
   * Receives the adapter's row actions: loading more, replying to a comment, opening a user and
   * deleting a comment.
   */
  class CommentActionListener implements NotificationReplyDetailAdapter.ReplyActionListener {
    private CommentActionListener() {
    }

    @Override
    public void onMoreClick() {
        // Appends the next page, numbered by pageNo, using the ids stored in preferences.
        loadFloor(PrefUtil.getPref(AppConfig.notificationTopicIdPrefKey, ""), PrefUtil.getPref(AppConfig.notificationReplyIdPrefKey, ""), pageNo, false);
    }

    @Override
    public void onReplyClick(ReplyDetailEntity.Data.Comments.CommentData commentData) {
        replyingToComment = true;
        mEtContent.setHint("回复：" + commentData.authorNick);
        // topicId and replyId are overwritten with the chosen comment's ids, and those are the ids
        // the next post is sent to.
        topicId = commentData.topicId + "";
        replyId = commentData.replyId + "";
        authorId = commentData.authorId + "";
        authorNick = commentData.authorNick + "";
        commentId = commentData.commentId + "";
      }

      @Override
      public void onUserClick(final String userId) {
          // Uses the same token-check flow as the author listeners, with the tapped user id
          // supplied by the adapter.
          RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<String, Object>())
                  .subscribeOn(rx.schedulers.Schedulers.io())
                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                  .compose(bindToLifecycle())
                  .subscribe((BaseEntity baseEntity) -> checkLoginAndOpenUser(userId, baseEntity), this::onNetworkError);
    }
      final void checkLoginAndOpenUser(String userId, BaseEntity baseEntity) {
          // A failed token check returns early with a re-login toast, so the profile branches
          // below only run for a valid token.
          if (baseEntity.errCode != 0) {
              ToastUtil.showToast("请重新登录");
              LoginActivity.start((Context) NotificationReplyDetailActivity.this);
              return;
          }
          if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
              if (userId.equals(UserManager2.getInstance().getUserId())) {
                  Intent intent = new Intent();
                  intent.setAction("UserFragment");
                  sendBroadcast(intent);
                  finish();
              } else {
                  OtherUserCenterActivity.start(NotificationReplyDetailActivity.this, userId + "");
              }
          } else {
              LoginActivity.start((Context) NotificationReplyDetailActivity.this);
          }
      }
      void onNetworkError(Throwable e) {
          com.orhanobut.logger.Logger.d(Log.getStackTraceString(e));
          Toast.makeText(NotificationReplyDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onDeleteClick(ReplyDetailEntity.Data.Comments.CommentData commentData) {
          // Confirmation opens a dialog; only when the user confirms does DeleteCommentCallback
          // send the request and update the lists.
          DialogHelper.getInstance().showDeleteAddressDialogSimple(NotificationReplyDetailActivity.this, new DeleteCommentCallback(NotificationReplyDetailActivity.this, commentData), "您确认要删除此楼？", "确认", "取消", R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
      }

  }

    private void syncMentions(String mContent) {
        if (!EmptyUtils.isEmpty(mContent)) {
            if (!EmptyUtils.isEmpty(mentionUserNames)) {
                // 倒序遍历，删除元素时不会跳过后一个
                for (int i = mentionUserNames.size() - 1; i >= 0; i--) {
                    // The match is a plain substring search, so a name also counts as present when
                    // it appears inside a longer word.
                    int index = mContent.indexOf(mentionUserNames.get(i));
                    if (index == -1) {
                        mentionUserIds.remove(i);
                        mentionUserNames.remove(i);
                    }
                }
            }
        } else {
            mentionUserNames.clear();
            mentionUserIds.clear();
        }
    }


    private void previewImage(int image, String imageUrl) {
        // The tapped position must be below the image count; otherwise nothing opens. The clicked
        // URL, the full list and the index go to the preview screen.
        if (replyDetailEntity.data.reply.imageList != null && replyDetailEntity.data.reply.imageList.size() > image) {
            ArrayList<String> images = new ArrayList<>();
            for (ReplyDetailEntity.Data.RepliesData.ImageList item : replyDetailEntity.data.reply.imageList) {
                images.add(item.fileUrl);
            }

            PhotoPreviewActivity.start(this, imageUrl, images, true, image);
        }
    }


}
