/*
 * UI tests of the forum under Robolectric, run through AppSteps against a ClubServer that
 * AppSteps.server() resets before each test. Each test signs in a seeded fan, reaches the circle
 * tab with openCircle and a post with openPost, then taps views. It asserts on view texts, toasts,
 * started intents and rows the server has stored. Screens opened by a tap are picked up with
 * AppSteps.follow, or, when a screen returns a result, are started by hand and their result is fed
 * back. The private helpers at the end locate views. seek scrolls a list until a text shows, shown
 * and commentRow match whole texts or floor comment rows, withText and withId collect views by id
 * in tree order, and rowOf climbs to a view's list row.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.user.MineCollectActivity;
import com.cymevio.shenhua.ui.activity.video.VideoPlayNCacheActivity;
import com.cymevio.shenhua.ui.util.emoji.EmojiSpan;
import com.google.gson.JsonObject;

import com.tencent.tauth.Tencent;
import clubserver.ClubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import clubserver.ClubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fan forum from the circle tab: the feed, a post with its video and replies, replying with an emoji and a
 * mention, likes, favourites, sharing, moderation, a floor's comments and reports, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
    private static final String PINNED = "周六主场集合贴";      // topic 1, pinned, by fan 2
    private static final String NEWEST = "第一次去虹口看球";    // topic 3, newest, by fan 3

    @Before
    public void freshStart() throws Exception {
        // Called again in the middle of a test, as in the avatar test, it drops the tokens the app
        // still holds.
        AppSteps.server();
    }

    @Test
    public void feedListsPinnedPostsFirstAndResortsByReply() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        MainActivity main = openCircle();
        // Five seeded topics; the admin-delete test expects this header to read 4 afterwards.
        assertEquals("5", text(main, R.id.fragment_circle_header_invitation_number));
        assertEquals(List.of(PINNED), AppSteps.texts(main.findViewById(R.id.fragment_circle_top_invitation)));
        // rowTitles reads only shown title views, so it lists the rows on screen, newest post
        // first in this default order.
        assertEquals(List.of(NEWEST, PINNED), rowTitles(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.common_right_image_red).getVisibility()); // fan 1 has unread messages

        TextView order = (TextView) main.findViewById(R.id.fragment_circle_top_ordertype);
        assertEquals("按发帖时间", order.getText().toString());
        AppSteps.click(order);
        // The popup's second entry switches the order; the label then reads the other mode.
        AppSteps.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text2));
        assertEquals("按回复时间", order.getText().toString());
        assertEquals(List.of(PINNED, NEWEST), rowTitles(main)); // topic 1 has the latest reply
    }

    @Test
    public void anAvatarTappedWhenTheSessionHasEndedOpensOnlyTheLogin() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        MainActivity main = openCircle();
        AppSteps.server(); // the server no longer knows the token the app holds
        while (AppSteps.nextIntent() != null) ; // the screens opened so far
        AppSteps.click(rowOf(seek(main, R.id.xrv_recycler_view, NEWEST)).findViewById(R.id.fragment_circle_item_user_icon));
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
        assertEquals(null, AppSteps.nextIntent()); // and no fan's page behind it
    }

    @Test
    public void postOpensWithItsVideoAndRepliesAndTheNextPageFollows() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        Activity detail = openPost(openCircle(), "主场观赛日记接龙"); // seeded with a video and 11 replies, 10 a page
        assertTrue(AppSteps.texts(detail).contains("每人一句，接力写下今年的主场。"));
        AppSteps.click(detail, R.id.fragment_circle_item_invitation_videolayout); // the post's video
        Intent player = AppSteps.nextIntent();
        assertEquals(VideoPlayNCacheActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://static.club.example/video/5.mp4", player.getStringExtra("videocache_videourl"));

        RecyclerView replies = (RecyclerView) detail.findViewById(R.id.xrv_recycler_view);
        // Taken before scrolling: with 11 replies at 10 a page, reaching the last row loads page
        // 2, which adds exactly one.
        int before = replies.getAdapter().getItemCount();
        assertTrue(seek(detail, R.id.xrv_recycler_view, "第1棒：开幕战，座无虚席") != null);
        replies.smoothScrollToPosition(before - 1);
        AppSteps.wait(Duration.ofSeconds(1));
        // The one-second wait lets the scroll trigger the load, and until then waits for the new
        // row to be bound.
        AppSteps.until(() -> replies.getAdapter().getItemCount() > before);
        assertEquals(before + 1, replies.getAdapter().getItemCount());
        assertTrue(seek(detail, R.id.xrv_recycler_view, "第11棒：最后一轮，全场合唱") != null);
    }

    @Test
    public void replyWithAnEmojiAndAMentionAppearsAndReachesTheMentionedFan() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        Activity detail = openPost(openCircle(), NEWEST);
        AppSteps.click(detail, R.id.activity_issue_replay_bn);
        AppSteps.type(detail, R.id.etContent, "一起去");
        ((EditText) detail.findViewById(R.id.etContent)).setSelection(3); // the cursor after the typed text
        AppSteps.click(detail, R.id.activity_issue_face);
        AppSteps.wait(Duration.ofMillis(500));
        // The first page of the emoji pager is a GridView; clicking item 0 inserts that emoji's
        // bracketed code at the cursor.
        GridView emojis = (GridView) ((ViewPager) detail.findViewById(R.id.vpEmoji)).getChildAt(0);
        emojis.performItemClick(null, 0, 0);

        AppSteps.click(detail, R.id.activity_issue_appoint);
        Intent pick = AppSteps.nextIntent();
        // The mention button only starts an intent for a result, so the test starts the picker
        // itself with that intent and later hands its result back with receiveResult.
        Activity picker = AppSteps.start(PointListActivity.class, pick);
        assertEquals("申城少年", text(picker, R.id.activity_point_item_name)); // whom fan 1 follows
        Thread.sleep(600); // the list ignores a tick within half a second of showing the row
        CheckBox check = (CheckBox) picker.findViewById(R.id.activity_point_item_check);
        check.setPressed(true);
        AppSteps.click(check);
        AppSteps.click(picker, R.id.activity_point_confirm_bn);
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("一起去[爱你]@申城少年", text(detail, R.id.etContent)); // the name follows the cursor

        AppSteps.click(detail, R.id.activity_issue_done);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        AppSteps.wait(Duration.ofMillis(500));
        TextView reply = seek(detail, R.id.xrv_recycler_view, "一起去[爱你]@申城少年");
        // The stored text keeps the bracketed code, but exactly one EmojiSpan over it shows the
        // reply renders the code as an image.
        assertEquals(1, ((Spanned) reply.getText()).getSpans(0, reply.length(), EmojiSpan.class).length); // drawn as a picture

        // Signs in as the mentioned fan, who should find the reply under the mentions tab of the
        // messages screen.
        AppSteps.signIn("13800000002", "123456");
        MainActivity main = openCircle();
        AppSteps.click(main, R.id.common_right_image_lLay2); // the bell
        Activity messages = AppSteps.follow();
        AppSteps.clickText(messages.getWindow().getDecorView(), "@我的");
        AppSteps.until(() -> AppSteps.texts(messages).contains("一起去[爱你]@申城少年"));
        // The screen's texts are passed as the failure message so a miss shows what was listed.
        assertTrue(AppSteps.texts(messages).toString(), AppSteps.texts(messages).contains("一起去[爱你]@申城少年"));
    }

    @Test
    public void likeThenUnlikeChangesTheCount() throws Exception {
        AppSteps.signIn("13800000003", "654321");
        Activity detail = openPost(openCircle(), PINNED);
        assertEquals("蓝魔老炮等1人赞过", text(detail, R.id.activity_invitation_detail_praised));
        // Fan 3's name is added before the existing liker, and the count goes from 1 to 2.
        AppSteps.click(detail, R.id.activity_issue_like_bn);
        assertEquals("蓝色看台、蓝魔老炮等2人赞过", text(detail, R.id.activity_invitation_detail_praised));
        AppSteps.click(detail, R.id.activity_issue_like_bn);
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("蓝魔老炮等1人赞过", text(detail, R.id.activity_invitation_detail_praised));

        AppSteps.click(detail, R.id.activity_issue_like_bn);   // liked again, and the post opened anew
        Activity again = openPost(openCircle(), PINNED);
        assertEquals("蓝色看台、蓝魔老炮等2人赞过", text(again, R.id.activity_invitation_detail_praised));   // newest first
        AppSteps.click(again, R.id.activity_issue_like_bn);
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());   // no 网络错误 after it
        assertEquals("蓝魔老炮等1人赞过", text(again, R.id.activity_invitation_detail_praised));

        // 申城少年 likes the newest post, 蓝魔老炮 after him; 申城少年, no longer first, takes his back
        AppSteps.signIn("13800000002", "123456");
        // Each sign-in is followed by opening the circle afresh so the post screen loads as the
        // new user.
        AppSteps.click(openPost(openCircle(), NEWEST), R.id.activity_issue_like_bn);
        AppSteps.signIn("13800000001", "123456");
        AppSteps.click(openPost(openCircle(), NEWEST), R.id.activity_issue_like_bn);
        AppSteps.signIn("13800000002", "123456");
        Activity later = openPost(openCircle(), NEWEST);
        assertEquals("蓝魔老炮、申城少年等2人赞过", text(later, R.id.activity_invitation_detail_praised));
        AppSteps.click(later, R.id.activity_issue_like_bn);
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("蓝魔老炮等1人赞过", text(later, R.id.activity_invitation_detail_praised));
    }

    @Test
    public void aPostSharedToQqCarriesItsTitleAndLink() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        Activity detail = openPost(openCircle(), PINNED);
        // The test relies on createInstance handing back the instance the share dialog uses;
        // getQqShares lists what was shared through it, and counting before and after isolates
        // this test's share.
        Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", detail);
        int before = qq.getQqShares().size();
        AppSteps.click(detail, R.id.activity_issue_share_bn);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_qq));
        assertEquals(before + 1, qq.getQqShares().size());
        Bundle shared = qq.getQqShares().get(before);
        assertEquals(PINNED, shared.getString("title"));
        // PINNED is topic 1, so its link ends with that topic id plus the QQ share type.
        assertTrue(shared.getString("targetUrl"), shared.getString("targetUrl").endsWith("/topic/1?sharetype=qq_person"));
    }

    @Test
    public void aPostWhosePictureHasNoTypeShowsInTheFeedAndIsShared() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        JsonObject picture = new JsonObject(); // listed without a type; the post screen shows it as a picture
        picture.addProperty("fileUrl", "http://static.club.example/topic/1-1.png");
        // Publishes through the same step as the publishing tests, with a picture entry that
        // carries no type.
        PublishJobsTest.post("看台一角", picture);
        MainActivity main = openCircle();
        View row = rowOf(seek(main, R.id.xrv_recycler_view, "看台一角"));
        // The first image slot of the feed row shows, so a picture with no type is still drawn in
        // the feed.
        assertEquals(View.VISIBLE, row.findViewById(R.id.fragment_circle_item_invitation_images1).getVisibility());
        Activity detail = openPost(main, "看台一角");
        Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", detail);
        int before = qq.getQqShares().size();
        AppSteps.click(detail, R.id.activity_issue_share_bn);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_qq));
        assertEquals("看台一角", qq.getQqShares().get(before).getString("title"));
    }

    @Test
    public void favouriteShowsInMyFavouritesUntilTakenBack() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        MainActivity main = openCircle();
        Activity detail = openPost(main, PINNED);
        AppSteps.click(detail, R.id.activity_issue_collect_bn);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        AppSteps.clickText(main.getWindow().getDecorView(), "我的");
        // The tab loads asynchronously; the click listener appears only once fan 1's data has been
        // bound.
        AppSteps.until(() -> main.findViewById(R.id.item_my_center_collect) != null
                && main.findViewById(R.id.item_my_center_collect).hasOnClickListeners()); // the user centre has loaded fan 1
        View collect = main.findViewById(R.id.item_my_center_collect);
        AppSteps.click(collect);
        Activity favourites = AppSteps.follow();
        assertEquals(MineCollectActivity.class, favourites.getClass());
        AppSteps.until(() -> AppSteps.texts(favourites).contains(PINNED));
        assertTrue(AppSteps.texts(favourites).toString(), AppSteps.texts(favourites).contains(PINNED));

        Thread.sleep(2000); // the star takes one tap in two seconds
        // The post screen is still alive behind the favourites screen, so the same star is tapped
        // again to take the favourite back.
        AppSteps.click(detail, R.id.activity_issue_collect_bn);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Opening favourites again starts a fresh screen that re-reads the list from the server.
        AppSteps.click(collect);
        Activity none = AppSteps.follow();
        AppSteps.until(() -> AppSteps.texts(none).contains("暂无收藏"));
        assertTrue(AppSteps.texts(none).toString(), AppSteps.texts(none).contains("暂无收藏"));
    }

    @Test
    public void twoFavouritesDeletedInQuickSuccessionBothLeaveTheList() throws Exception {
        AppSteps.signIn("13800000002", "123456"); // fan 2 keeps "本赛季最佳进球投票" among the favourites
        MainActivity main = openCircle();
        AppSteps.click(openPost(main, NEWEST), R.id.activity_issue_collect_bn);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        AppSteps.clickText(main.getWindow().getDecorView(), "我的");
        AppSteps.until(() -> main.findViewById(R.id.item_my_center_collect) != null
                && main.findViewById(R.id.item_my_center_collect).hasOnClickListeners());
        AppSteps.click(main.findViewById(R.id.item_my_center_collect));
        Activity favourites = AppSteps.follow();
        AppSteps.until(() -> AppSteps.texts(favourites).containsAll(java.util.Arrays.asList(NEWEST, "本赛季最佳进球投票")));

        // both rows' delete taps come before the first answer
        ViewGroup rows = (ViewGroup) favourites.findViewById(R.id.activity_mine_collect_collections);
        // Taps every row's delete directly, without waiting, so the second request is sent before
        // the first answer arrives.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View delete = rows.getChildAt(i).findViewById(R.id.item_collections_delete);
            // Some children of the list hold no delete button, so they are skipped.
            if (delete != null) {
                delete.performClick();
            }
        }
        AppSteps.until(() -> AppSteps.texts(favourites).contains("暂无收藏"));
        assertTrue(AppSteps.texts(favourites).toString(), !AppSteps.texts(favourites).contains("本赛季最佳进球投票"));
    }

    @Test
    public void adminLocksAPostAReplyIsThenRefusedAndTheAdminUnlocksIt() throws Exception {
        AppSteps.signIn("13800000001", "123456"); // fan 1 is the forum admin
        Activity detail = openPost(openCircle(), NEWEST);
        Dialog menu = openMenu(detail);
        // The same menu entry locks a post and, on a locked post, unlocks it, as the later tap
        // shows.
        AppSteps.click(menu.findViewById(R.id.common_dialog_more_lock));
        assertEquals(detail.getString(R.string.lock_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_invitation_detail_lock).getVisibility());

        AppSteps.click(detail, R.id.activity_issue_replay_bn);
        // With the lock shown, the reply button refuses with a toast instead of opening the input.
        assertEquals(detail.getString(R.string.post_locked_cant_reply), ShadowToast.getTextOfLatestToast());
        Activity again = openPost(openCircle(), NEWEST); // the lock is held by the server
        assertEquals(View.VISIBLE, again.findViewById(R.id.activity_invitation_detail_lock).getVisibility());
        AppSteps.click(openMenu(again).findViewById(R.id.common_dialog_more_lock)); // 取消锁定
        assertEquals(again.getString(R.string.unlock_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, again.findViewById(R.id.activity_invitation_detail_lock).getVisibility());
    }

    @Test
    public void adminMarksAPostBestAndTopThenDeletesIt() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        Activity detail = openPost(openCircle(), NEWEST);
        AppSteps.click(openMenu(detail).findViewById(R.id.common_dialog_more_add)); // 加精
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_invitation_detail_title_type).getVisibility());
        AppSteps.click(openMenu(detail).findViewById(R.id.common_dialog_more_top)); // 置顶
        MainActivity main = openCircle();
        // Once marked top, NEWEST is listed ahead of the already pinned PINNED.
        assertEquals(List.of(NEWEST, PINNED), AppSteps.texts(main.findViewById(R.id.fragment_circle_top_invitation)));

        detail = openPost(main, NEWEST);
        AppSteps.click(openMenu(detail).findViewById(R.id.common_dialog_more_delete));
        // Deleting finishes the post screen; reopening the circle shows the header back at 4 and
        // only PINNED pinned.
        assertTrue(detail.isFinishing());
        main = openCircle();
        assertEquals("4", text(main, R.id.fragment_circle_header_invitation_number));
        assertEquals(List.of(PINNED), AppSteps.texts(main.findViewById(R.id.fragment_circle_top_invitation)));
    }

    @Test
    public void commentOnAFloorThenDeleteIt() throws Exception {
        AppSteps.signIn("13800000003", "654321");
        Activity detail = openPost(openCircle(), PINNED);
        // Taps the reply area of the floor whose text is the first reply, which opens that floor's
        // screen.
        AppSteps.click(rowOf(AppSteps.find(detail.getWindow().getDecorView(), "准时到！")).findViewById(R.id.activity_invitation_detail_item_reply_lay));
        Activity floor = AppSteps.follow();
        assertEquals(NotificationReplyDetailActivity.class, floor.getClass());
        assertTrue(AppSteps.texts(floor).contains("准时到！"));
        AppSteps.click(floor, R.id.activity_issue_face);
        assertTrue(floor.findViewById(R.id.emojiLayout).isShown()); // one tap opens the emoji panel

        AppSteps.type(floor, R.id.etContent, "我也去");
        AppSteps.click(floor, R.id.activity_issue_done);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        AppSteps.wait(Duration.ofMillis(500));
        // The floor screen's list is a RecyclerView too, so seek and its comment-row matching work
        // on it.
        View mine = rowOf(seek(floor, R.id.fragment_invitation_xListView, "我也去"));
        AppSteps.click(mine.findViewById(R.id.activity_invitation_detail_reply_delete)); // shown on one's own comment
        // Deletion goes through a confirm dialog; the row is gone only after confirming and
        // waiting for the refresh.
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_confirm));
        AppSteps.wait(Duration.ofMillis(500));
        assertTrue(AppSteps.texts(floor).toString(), seek(floor, R.id.fragment_invitation_xListView, "我也去") == null);
    }

    @Test
    public void myCommentUnderAFloorIsDeletedFromThePostScreen() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        Activity detail = openPost(openCircle(), PINNED);
        // Two parents up from the comment text is the row that holds its delete button.
        View mine = (View) seek(detail, R.id.xrv_recycler_view, "没问题").getParent().getParent(); // seed comment 2, under floor 1
        AppSteps.click(mine.findViewById(R.id.activity_invitation_detail_reply_delete));
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_confirm));
        AppSteps.toast(detail.getString(R.string.delete_success));
        // The server keeps the comment and sets isDeleted to 1, and the list must still hide it.
        assertEquals(1, ClubServer.shared().stored("comments", "commentId", 2).get("isDeleted").getAsInt());
        assertTrue(AppSteps.texts(detail).toString(), seek(detail, R.id.xrv_recycler_view, "没问题") == null);   // gone from the list too
    }

    @Test
    public void reportsOfAPostAndOfAFloorAreTaken() throws Exception {
        AppSteps.signIn("13800000003", "654321");
        Activity detail = openPost(openCircle(), PINNED);
        Dialog menu = openMenu(detail);
        // Lock stays hidden for a non-admin, while the report entry is still offered.
        assertEquals(View.GONE, menu.findViewById(R.id.common_dialog_more_lock).getVisibility()); // no admin
        AppSteps.click(menu.findViewById(R.id.common_dialog_more_report));
        report(AppSteps.follow(), PINNED, R.id.activity_report_rb_info);

        // A floor is reported from its own screen's menu, with a different preset reason from the
        // post's.
        AppSteps.click(rowOf(AppSteps.find(detail.getWindow().getDecorView(), "准时到！")).findViewById(R.id.activity_invitation_detail_item_reply_lay));
        Activity floor = AppSteps.follow();
        AppSteps.click(openMenu(floor).findViewById(R.id.common_dialog_more_report));
        report(AppSteps.follow(), "准时到！", R.id.activity_report_rb_ad);
    }

    @Test
    public void repliesTurnNewestFirstAndToTheAuthorOnly() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        Activity detail = openPost(openCircle(), PINNED);
        assertEquals("准时到！", withText(detail, R.id.activity_invitation_detail_reply_content).get(0)); // floor 1 first
        // Reversing makes the last reply come first.
        AppSteps.click(openMenu(detail).findViewById(R.id.common_dialog_more_reverse));
        assertEquals("带上围巾", withText(detail, R.id.activity_invitation_detail_reply_content).get(0));
        // The see-author entry toggles: the first tap shows only the author's replies, which are
        // none here, and the second tap restores all of them in the reversed order.
        AppSteps.click(openMenu(detail).findViewById(R.id.common_dialog_more_see_lord));
        assertEquals(List.of(), withText(detail, R.id.activity_invitation_detail_reply_content)); // the author did not reply
        AppSteps.click(openMenu(detail).findViewById(R.id.common_dialog_more_see_lord)); // 查看全部
        assertEquals("带上围巾", withText(detail, R.id.activity_invitation_detail_reply_content).get(0));
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        Activity detail = openPost(openCircle(), NEWEST);
        AppSteps.click(detail, R.id.activity_issue_replay_bn);
        // Only spaces: the content is treated as empty and nothing is sent.
        AppSteps.type(detail, R.id.etContent, "   ");
        AppSteps.click(detail, R.id.activity_issue_done);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.findViewById(R.id.activity_issue_done).isEnabled()); // ready for the next try
        // Reopening the post shows no replies, which confirms the server stored nothing.
        assertEquals(List.of(), withText(openPost(openCircle(), NEWEST), R.id.activity_invitation_detail_reply_content));
    }

    // ---- steps of this area ----

    /** Picks the preset reason on the report screen for the shown post or floor and sends it; the server stores the label. */
    private static void report(Activity report, String reported, int reasonId) throws Exception {
        // The report screen must name what is being reported before anything is sent.
        assertTrue(AppSteps.texts(report).contains(reported));
        // Submitting before a reason is picked must be refused with a toast and keep the screen
        // open.
        AppSteps.click(report, R.id.common_right_text_lLay1); // no reason picked yet
        assertEquals("举报内容不能为空！", ShadowToast.getTextOfLatestToast());
        AppSteps.click(report, reasonId);
        AppSteps.click(report, R.id.common_right_text_lLay1); // 提交
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // The chosen option's own text is the label looked up among the server's stored reports
        // under reason.
        String label = ((TextView) report.findViewById(reasonId)).getText().toString();
        assertTrue(label, ClubServer.shared().stored("reports", "reason", label) != null);
    }

    /** From the launcher to the main screen, then the circle tab as the user taps it. */
    private static MainActivity openCircle() throws Exception {
        AppConfig.circleRefreshMode = "1"; // as a fresh process has it; the post screen sets it to "0"
        MainActivity main = AppSteps.startMain();
        AppSteps.clickText(main.getWindow().getDecorView(), "弄堂");
        // Waits until at least one row title is shown, so callers can read the feed at once.
        AppSteps.until(() -> !rowTitles(main).isEmpty());
        return main;
    }

    /** Taps the post with the title in the feed (a pinned entry or a row) and follows to its detail screen. */
    private static Activity openPost(MainActivity main, String title) throws Exception {
        // Scrolls first so the row is bound and shown before clickText looks for it; the result is
        // not needed here.
        seek(main, R.id.xrv_recycler_view, title);
        AppSteps.clickText(main.findViewById(R.id.xrv_recycler_view), title);
        Activity detail = AppSteps.follow();
        // Waits until the detail screen shows the title, which means the post has loaded.
        AppSteps.until(() -> AppSteps.texts(detail).contains(title));
        return detail;
    }

    /** The "more" button at the top right of a post or floor, and the menu it opens. */
    private static Dialog openMenu(Activity screen) {
        AppSteps.click(screen, R.id.common_right_image_lLay2);
        // Valid only when the tap opened a dialog; otherwise this returns whichever dialog was
        // shown last.
        return ShadowDialog.getLatestDialog();
    }

    /** Scrolls the list down, as the user does, until a row shows the text (or a floor's comment row holds it). */
    private static TextView seek(Activity screen, int listId, String text) {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // At most 20 steps of 200 px, settling after each, so about 4000 px are searched; returns
        // null if the text never shows.
        for (int i = 0; i < 20 && shown(list, text) == null; i++) {
            list.scrollBy(0, 200);
            AppSteps.settle();
        }
        return shown(list, text);
    }

    private static TextView shown(View list, String text) {
        View found = AppSteps.find(list, text);
        // A whole-text match wins; only when none is found are floor comment rows searched.
        return found != null ? (TextView) found : commentRow(list, text);
    }

    /**
     * The shown comment row of a floor ("name 回复 : text  time", one TextView) that holds the text; AppSteps.find
     * matches a view's whole text only, so it misses these rows.
     */
    private static TextView commentRow(View view, String text) {
        // The text must sit between " : " and a following space, as in a comment row, and the view
        // must be shown; the search is depth-first and returns the first match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(" : " + text + " ")) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = commentRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> rowTitles(MainActivity main) {
        return withText(main, R.id.fragment_circle_item_invitation_title);
    }

    /** The texts of the shown views with the id, in screen order. */
    private static List<String> withText(Activity screen, int id) {
        // Only shown views are kept, and each is assumed to be a TextView.
        List<String> texts = new ArrayList<>();
        for (View v : withId(screen.getWindow().getDecorView(), id)) {
            if (v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static String text(Activity screen, int id) {
        // Trimmed, so padding spaces in a label do not break equality checks.
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    /**
     * Pre-order walk: the view itself comes before its children, giving screen order for simple
     * layouts.
     */
    private static List<View> withId(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(withId(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The list row holding the view. */
    private static View rowOf(View view) {
        // The view must sit inside a RecyclerView; the loop climbs until the parent is the list,
        // so the returned view is the list's direct child.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
