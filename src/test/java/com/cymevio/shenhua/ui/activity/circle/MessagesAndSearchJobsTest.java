/*
 * Drives the circle page's header under Robolectric: the bell opens NotificationActivity, whose
 * tab bar switches between reply, mention, news-reply and system-notice pages, and the search
 * button opens SearchActivity. Each test signs a fan in, walks the screens with AppSteps taps and
 * typing, then checks the result twice: on screen, and by asking the server directly through
 * RetrofitClient's services with blocking calls. The private helpers at the end find views by the
 * text they show rather than by position: tab finds a tab in the LibraryTabbar, row finds a list
 * child holding a text, and shown returns the visible fragment of the centre.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.MessageEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;
import com.cymevio.shenhua.entity.news.NewsCommentEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.view.LibraryTabbar;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.UserManager2;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre and search, from the bell and the search button of the circle page's header. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndSearchJobsTest {

    /**
     * AppSteps.server() runs once here for the class and again in resetServer before each test.
     * The tests rely on the seeded posts, replies, comments and notices it provides.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppSteps.server();
    }

    @Before
    public void resetServer() throws Exception {
        AppSteps.server();
    }

    @Test
    public void aReplyToMyPostShowsUnderRepliesAndItsDotClearsWhenRead() throws Exception {
        // This first seeded fan owns the post that was replied to, so the bell's red dot must be
        // visible before anything is read.
        AppSteps.signIn("13800000001", "123456");
        MainActivity main = circlePage();
        assertEquals(View.VISIBLE, main.findViewById(R.id.common_right_image_red).getVisibility());
        AppSteps.click(main, R.id.common_right_image_lLay2);
        // The cast throws ClassCastException, failing the test, if the bell opened any other
        // activity.
        NotificationActivity centre = (NotificationActivity) AppSteps.follow();
        // The tab view itself is kept so its tv_red_oval dot can be checked again after switching
        // tabs at the end.
        View replies = tab(centre, "回复我的");
        assertEquals(View.VISIBLE, replies.findViewById(R.id.tv_red_oval).getVisibility());
        List<String> shown = AppSteps.texts(centre);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("申城少年", "马莱莱那脚倒钩！")));
        // Opening the centre is enough to bring the server's reply count to 0, while the tab's own
        // dot stays visible until the tab is left and picked again.
        assertEquals(0, unread().data.reply);

        // The replies page is the non-hidden fragment, and its view holds both the list and the
        // reply bar used below.
        View replyPage = shown(centre).getView();
        // The row's button picks that reply as the target, so the sent text must turn up as a
        // comment under reply 3 of topic 2.
        AppSteps.click(row(replyPage.findViewById(R.id.fragment_reply_xListView), "马莱莱那脚倒钩！").findViewById(R.id.fragment_reply_item_bn_lLay));
        AppSteps.click(replyPage.findViewById(R.id.activity_issue_face));
        // The test expects the emoji panel to be shown after exactly one tap on
        // activity_issue_face.
        assertTrue(replyPage.findViewById(R.id.emojiLayout).isShown()); // one tap opens the emoji panel
        ((EditText) replyPage.findViewById(R.id.etContent)).setText("谢谢捧场");
        AppSteps.click(replyPage.findViewById(R.id.activity_issue_send_tv));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Scans every floor of topic 2 for reply 3 holding a comment with this text by user 1. A
        // floor whose comments list is null counts as empty instead of throwing.
        boolean reached = false;
        for (CircleDetailEntity.Data.Replies.RepliesData reply : replies("2")) {
            for (CircleDetailEntity.Data.Replies.RepliesData.Comments comment : reply.comments == null
                    ? java.util.Collections.<CircleDetailEntity.Data.Replies.RepliesData.Comments>emptyList() : reply.comments) {
                reached |= reply.replyId == 3 && "谢谢捧场".equals(comment.comment) && "1".equals(comment.authorId);
            }
        }
        assertTrue(reached);

        // Switching away to the mentions tab and back is what must hide the replies tab's dot.
        AppSteps.click(tab(centre, "@我的"));
        AppSteps.click(tab(centre, "回复我的"));
        assertEquals(View.GONE, replies.findViewById(R.id.tv_red_oval).getVisibility());
    }

    @Test
    public void aMentionShowsAndAnInlineReplyReachesThePost() throws Exception {
        AppSteps.signIn("13800000002", "123456");
        NotificationActivity centre = messageCentre();
        AppSteps.click(tab(centre, "@我的"));
        View mentions = shown(centre).getView();
        // The row is matched by the post text with the @name, and the author's name must be among
        // the same row's texts.
        View mention = row(mentions.findViewById(R.id.xrv_recycler_view), "大家觉得哪个进球最漂亮？@申城少年");
        assertTrue(AppSteps.texts(mention).contains("蓝魔老炮"));
        AppSteps.click(mention.findViewById(R.id.ll_all_item));
        // Only the started intent's target is checked, and the test goes on with the same mentions
        // view still in place.
        assertEquals("the row opens its post", InvitationDetailActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());

        // ll_reply picks this mention for the inline reply. On this page the send button is
        // activity_issue_done, not the activity_issue_send_tv used on the replies page.
        AppSteps.click(mention.findViewById(R.id.ll_reply));
        AppSteps.click(mentions.findViewById(R.id.activity_issue_face));
        assertTrue(mentions.findViewById(R.id.emojiLayout).isShown()); // one tap opens the emoji panel
        ((EditText) mentions.findViewById(R.id.etContent)).setText("我选倒钩");
        AppSteps.click(mentions.findViewById(R.id.activity_issue_done));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Unlike the first test, this reply must arrive as a new floor of topic 2 by user 2, not
        // as a comment under an existing floor.
        boolean reached = false;
        for (CircleDetailEntity.Data.Replies.RepliesData reply : replies("2")) {
            reached |= "我选倒钩".equals(reply.content) && "2".equals(reply.authorId);
        }
        assertTrue(reached);
    }

    @Test
    public void aReplyToMyNewsCommentShowsAndIsAnswered() throws Exception {
        AppSteps.signIn("13800000002", "123456");
        NotificationActivity centre = messageCentre();
        AppSteps.click(tab(centre, "新闻回复"));
        // The list is taken as a plain ViewGroup so that row can scan its children.
        ViewGroup list = centre.findViewById(R.id.all_comment_rv);
        View answer = row(list, "中场控制得好");
        // no reply bar before an answer is picked: there is no article to send a reply to
        assertEquals(View.GONE, centre.findViewById(R.id.activity_comment_replay_tv).getVisibility());
        // resting at the end of the list asks for the next page (it called itself until it overflowed)
        ((XRecyclerView) list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // After the next-page load settles, the row is looked up again so the later click goes to
        // a child of the current list.
        AppSteps.settle();
        answer = row(list, "中场控制得好");

        // Tapping an answer picks it, and only then are the reply field and send button used.
        AppSteps.click(answer);
        AppSteps.type(centre, R.id.news_comment_reply_editview, "谢谢支持");
        AppSteps.click(centre, R.id.news_comment_reply_sender_btn);
        assertEquals(centre.getString(R.string.replay_success), ShadowToast.getTextOfLatestToast());
        // The server's first listed comment must be the text just sent, with ref_id 2 pointing at
        // the answered comment.
        NewsCommentEntity sent = RetrofitClient.getInstance().getMiscService().getNewsComments(1, "2", 1, 10, false)
                .toBlocking().first().data.newsCommentList.get(0);
        assertEquals("谢谢支持", sent.context);
        assertEquals(2, sent.ref_id);
    }

    @Test
    public void newsRepliesPageOnBelowTheFirstPage() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        for (int i = 1; i <= 10; i++) { // with the seeded one, eleven answers to fan 2's comment: two pages of ten
            JsonObject answer = new JsonObject();
            // Each answer is posted as user 1 with ref_id 1, the comment of fan 2 that the loop's
            // comment mentions.
            answer.addProperty("user_id", "1");
            answer.addProperty("context", "第" + i + "条回复");
            answer.addProperty("ref_id", "1");
            RetrofitClient.getInstance().getMiscService().postNewsComment(1, answer).toBlocking().first();
        }
        // The test then switches to fan 2, the one whose comment was answered, to read the
        // news-reply tab.
        AppSteps.signIn("13800000002", "123456");
        NotificationActivity centre = messageCentre();
        AppSteps.click(tab(centre, "新闻回复"));
        XRecyclerView list = centre.findViewById(R.id.all_comment_rv);
        // The list is scrolled to its last item and given time to lay out before the idle state is
        // reported, because only resting at the end asks for page 2.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppSteps.wait(Duration.ofMillis(500));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // resting at the end asks for page 2
        AppSteps.settle();
        // With eleven answers and pages of ten, the seeded answer only appears once page 2 is in.
        // row throws if it is not among the laid-out children.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppSteps.wait(Duration.ofMillis(500));
        row(list, "中场控制得好");
        // Scrolling back to the top checks that page 2 was added below page 1 and did not replace
        // it.
        list.scrollToPosition(0);
        AppSteps.wait(Duration.ofMillis(500));
        row(list, "第10条回复"); // the first page stays above it
    }

    @Test
    public void aSystemNoticeOpensItsPage() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        NotificationActivity centre = messageCentre();
        View notices = tab(centre, "系统通知");
        // The notice tab starts with its dot. Tapping the tab must hide the dot and bring the
        // server's notice count to 0.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.tv_red_oval).getVisibility());
        AppSteps.click(notices);
        assertEquals(View.GONE, notices.findViewById(R.id.tv_red_oval).getVisibility());
        assertEquals(0, unread().data.notice);

        // The first notice opens SystemReplyActivity, whose WebView must have loaded that notice's
        // page.
        AppSteps.click(row(centre.findViewById(R.id.recycler_view), "系统维护通知"));
        Activity page = AppSteps.follow();
        assertEquals(SystemReplyActivity.class, page.getClass());
        assertEquals("http://www.club.example/notice/1.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The second notice leads to MainActivity instead, and only the intent's target is
        // checked.
        AppSteps.click(row(centre.findViewById(R.id.recycler_view), "会员签到活动上线"));
        assertEquals(MainActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aNoticeRefreshThatTheServerRefusesStopsItsIndicator() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        NotificationActivity centre = messageCentre();
        AppSteps.click(tab(centre, "系统通知"));
        XRecyclerView list = centre.findViewById(R.id.recycler_view);
        AppSteps.server(); // the session has ended on the server
        // A downward drag of 300 pixels over 30 ms, from y 100 to y 400, is fed straight to the
        // list's onTouchEvent to act as a pull-to-refresh.
        long time = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 250, 0));
        list.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, 400, 0));
        assertNotNull("the pull started a refresh", AppSteps.find(list, "正在刷新..."));
        AppSteps.settle();
        View indicator = AppSteps.find(list, "正在刷新...");
        // Once the refused request has settled, the indicator passes if it is gone or collapsed to
        // height 0.
        assertTrue(indicator == null || indicator.getLayoutParams().height == 0);
    }

    @Test
    public void searchFindsPostsByBodyAndTitleAndUsersByNameAndKeepsTheWords() throws Exception {
        AppSteps.signIn("13800000001", "123456");
        SearchActivity search = search();

        // The default search type finds "投票" in a post title.
        searchFor(search, "投票");
        assertTrue(AppSteps.texts(search).toString(), AppSteps.texts(search).contains("本赛季最佳进球投票"));

        // With tv_content picked, "虹口南门" matches a post through its body, because its title does
        // not contain the word.
        searchType(search, R.id.tv_content);
        searchFor(search, "虹口南门");
        assertTrue(AppSteps.texts(search).toString(), AppSteps.texts(search).contains("周六主场集合贴"));
        AppSteps.click(row(search.findViewById(R.id.xrv_recycler_view), "周六主场集合贴").findViewById(R.id.item_search_topic));
        assertEquals(InvitationDetailActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());

        // With tv_user picked, the user row for 蓝色看台 must open OtherUserCenterActivity with userId
        // "3".
        searchType(search, R.id.tv_user);
        searchFor(search, "看台");
        AppSteps.click(row(search.findViewById(R.id.xrv_recycler_view), "蓝色看台").findViewById(R.id.item_search_user));
        Intent user = AppSteps.nextIntent();
        assertEquals(OtherUserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("3", user.getStringExtra("userId"));

        // A fresh SearchActivity must list all three earlier searches as history. Tapping one must
        // put it back in the search box.
        search.finish();
        SearchActivity again = AppSteps.start(SearchActivity.class);
        List<String> history = AppSteps.texts(again);
        assertTrue(history.toString(), history.containsAll(Arrays.asList("投票", "虹口南门", "看台")));
        AppSteps.click(row(again.findViewById(R.id.xrv_recycler_view), "虹口南门").findViewById(R.id.tv_history_item));
        assertEquals("虹口南门", ((EditText) again.findViewById(R.id.et_search_user_content)).getText().toString());
    }

    @Test
    public void anEmptySearchIsNotSent() throws Exception {
        // No sign-in is needed here. A query of two spaces is refused with a toast, and no text
        // containing 搜索到 may appear.
        SearchActivity search = search();
        searchFor(search, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSteps.texts(search).toString(), AppSteps.texts(search).toString().contains("搜索到"));
    }

    // ---- steps of this area ----

    /** MainActivity as the splash opens it, on the circle page, whose header holds the bell and the search button. */
    private static MainActivity circlePage() throws Exception {
        MainActivity main = AppSteps.startMain();
        // "弄堂" is the tab name under which the tab bar lists the circle page.
        AppSteps.click(tab(main, "弄堂"));
        return main;
    }

    private static NotificationActivity messageCentre() throws Exception {
        // Each call starts MainActivity afresh through circlePage, taps the header bell and
        // follows to the centre.
        AppSteps.click(circlePage(), R.id.common_right_image_lLay2);
        return (NotificationActivity) AppSteps.follow();
    }

    private static SearchActivity search() throws Exception {
        // Same start as messageCentre, but through the header's search button.
        AppSteps.click(circlePage(), R.id.common_right_search);
        return (SearchActivity) AppSteps.follow();
    }

    private static void searchType(SearchActivity search, int type) {
        AppSteps.click(search, R.id.tv_pop_window);
        // Robolectric's latest popup window is the one just opened by tv_pop_window. The type id
        // is then tapped inside its content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppSteps.click(popup.getContentView().findViewById(type));
    }

    private static void searchFor(SearchActivity search, String words) {
        // Typing, then tapping btn_search, runs exactly one search with the typed words.
        AppSteps.type(search, R.id.et_search_user_content, words);
        AppSteps.click(search, R.id.btn_search);
    }

    /** The replies (floors) of a post of the seeded section, as the server holds them. */
    private static List<CircleDetailEntity.Data.Replies.RepliesData> replies(String topicId) {
        // toBlocking().first() waits for the single answer, so the check reads the floors as
        // stored after the reply was sent.
        return RetrofitClient.getInstance().getCircleService().getCircleDetailOfAuthor("4", topicId, null, null)
                .toBlocking().first().data.replies.data;
    }

    /** The unread counts the server holds for the signed-in fan. */
    private static MessageEntity unread() {
        // Keyed by UserManager2's current user id, so the counts belong to whoever signed in last.
        return RetrofitClient.getInstance().getSystemService().getMessageCount(UserManager2.getInstance().getUserId())
                .toBlocking().first();
    }

    /** The page of the message centre now shown. */
    private static Fragment shown(NotificationActivity centre) {
        // Returns the first fragment that is not hidden, in the fragment manager's order, and
        // fails the test if every fragment is hidden.
        for (Fragment page : centre.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The tab of a screen's tab bar with the name. */
    private static View tab(Activity screen, String name) {
        // The tab bar may hold a FrameLayout next to its tab row. The first child that is not a
        // FrameLayout is taken as the row and searched for the name.
        LibraryTabbar bar = screen.findViewById(R.id.tabbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (!(bar.getChildAt(i) instanceof FrameLayout)) {
                return row((ViewGroup) bar.getChildAt(i), name);
            }
        }
        throw new AssertionError("no tab row");
    }

    /** The child of a list or row whose texts hold the text. */
    private static View row(ViewGroup list, String text) {
        // Only direct children are tested, each by all the texts in its subtree, and the first
        // match wins. The error message lists every text found so a failure shows what was there.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppSteps.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppSteps.texts(list));
    }
}
