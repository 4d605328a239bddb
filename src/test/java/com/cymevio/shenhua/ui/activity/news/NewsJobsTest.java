/*
 * Robolectric tests that drive the news area of the app through its screens: category lists and
 * their paging, news pages whose URL carries the login, sharing to WeChat, QQ, Qzone and Weibo,
 * and posting, liking and replying to comments. Each test starts MainActivity through newsPage,
 * reaches views with the private helpers at the end (tab, row, shownList, open, share, webView),
 * and checks the result twice, once on screen and once by reading the server back through
 * RetrofitClient with blocking calls. The WeChat and Weibo request lists are static and are
 * emptied before every test.
 */
package com.cymevio.shenhua.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.news.NewsCommentEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.news.comment.NewsCommentListActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.common.BaseCommentsWebViewActivity;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.otherapi.weibo.WeiboShareActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news jobs: the menu's news page with its four categories, news pages, their comments and sharing. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppSteps.server();
    }

    /**
     * Runs before every test. It repeats the server step and empties the static lists that record
     * sent WeChat and Weibo requests, so the share test's exact count of two WeChat requests and
     * its read of Weibo's entry 0 only see that test's sends.
     */
    @Before
    public void resetServer() throws Exception {
        AppSteps.server();
        WXAPIFactory.sentRequests.clear();
        WeiboShareSDK.sentRequests.clear();
    }

    @Test
    public void aCategoryListsItsNewsAndTheNextPageFollows() throws Exception {
        MainActivity main = newsPage();
        NewsBaseFragment notices = shownList(main);
        // The first category shown after switching to the news page is the notice list, and it
        // holds one page of 10 items.
        assertEquals(NewsNoticeFragment.class, notices.getClass());
        assertTrue(AppSteps.texts(notices.mXlNews).contains("关于本周六主场比赛入场安排的公告"));
        assertEquals(10, notices.newsList.size());

        // a pull to refresh first: the next page still follows it
        long time = SystemClock.uptimeMillis();
        // Simulates a pull-down drag: down at y 100, move to y 500, then up, all with the same
        // down time and 10 ms steps. After it settles, the list still has 10 items, so the refresh
        // replaces the first page instead of adding to it.
        notices.mXlNews.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        notices.mXlNews.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
        notices.mXlNews.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 500, 0));
        AppSteps.settle();
        assertEquals(10, notices.newsList.size());

        // Scrolls to the last item and then reports the idle scroll state, which is what asks for
        // the next page. The list grows from 10 to 11, so the new item sits at index 10.
        notices.mXlNews.scrollToPosition(notices.mXlNews.getAdapter().getItemCount() - 1);
        AppSteps.wait(Duration.ofMillis(100));
        notices.mXlNews.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppSteps.settle();
        assertEquals(11, notices.newsList.size());
        assertEquals("会员日活动公告第1期", notices.newsList.get(10).title);

        // After the tab switch, shownList returns whichever category fragment is not hidden, and
        // here that is the club list.
        AppSteps.click(tab(main, "球队"));
        NewsBaseFragment club = shownList(main);
        assertEquals(NewsClubFragment.class, club.getClass());
        assertTrue(AppSteps.texts(club.mXlNews).containsAll(Arrays.asList("新赛季主客场球衣正式发布", "青训营U17梯队开营")));
    }

    @Test
    public void aNewsPageLoadsWithTheLoginAndCountsTheRead() throws Exception {
        // Signed in, so the page URL ends with the user's name and id instead of empty values.
        AppSteps.signIn();
        MainActivity main = newsPage();
        BaseWebViewActivity page = open(main, "球队", "新赛季主客场球衣正式发布", BaseWebViewActivity.class);

        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://www.club.example/news/2.html?deviceToken="));
        // The expected tail is built with URLEncoder in UTF-8, so the check compares the
        // percent-encoded form of the Chinese user name, not the raw characters.
        assertTrue(url, url.endsWith("&userName=" + java.net.URLEncoder.encode("蓝魔老炮", "UTF-8") + "&userId=1"));
        // Reads news 2 back from the server with a blocking call. A read count of 981 shows that
        // opening the page was counted.
        assertEquals("981", RetrofitClient.getInstance().getMiscService().getNewsById(2).toBlocking().first().readTimes);

        // back on the list, the row the user read shows the new count
        page.finish();
        // Hands the finished page's result code and intent to main's result handling, which is
        // what lets the list row show the new count.
        shadowOf(main).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        AppSteps.settle();
        assertTrue(AppSteps.texts(row(shownList(main).mXlNews, "新赛季主客场球衣正式发布")).contains("981"));
    }

    @Test
    public void aNewsPageIsSharedToEachChannelWithItsTitleAndLink() throws Exception {
        // Installs a package under WeChat's name in the shadow package manager, so a check for an
        // installed WeChat finds one.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        AppSteps.signIn();
        MainActivity main = newsPage();
        BaseWebViewActivity page = open(main, "球队", "新赛季主客场球衣正式发布", BaseWebViewActivity.class);
        // All channels share this same link. Only the sharetype suffix differs: wx_person,
        // wx_circle, qq_person, qq_circle or wb.
        String link = "http://www.club.example/news/2.html?nhid=1&userid=1&sharetype=";

        share(page, R.id.dialog_share_wechat);
        share(page, R.id.dialog_share_wechat_circle);
        // Waits until at least two requests are recorded before checking for exactly two.
        AppSteps.until(() -> WXAPIFactory.sentRequests.size() >= 2);
        assertEquals(2, WXAPIFactory.sentRequests.size());
        for (Object sent : WXAPIFactory.sentRequests) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent;
            assertEquals("新赛季主客场球衣正式发布", req.message.title);
            String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
            // The request's scene picks the suffix: the timeline scene expects wx_circle, and any
            // other scene expects wx_person.
            assertEquals(link + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? "wx_circle" : "wx_person"), url);
        }

        // QQ and Qzone shares are checked through this handle's recorded share lists, and last()
        // takes the newest entry of each.
        Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", page);
        share(page, R.id.dialog_share_qq);
        share(page, R.id.dialog_share_qzone);
        assertEquals("新赛季主客场球衣正式发布", last(qq.getQqShares()).getString("title"));
        assertEquals(link + "qq_person", last(qq.getQqShares()).getString("targetUrl"));
        assertEquals(link + "qq_circle", last(qq.getQzoneShares()).getString("targetUrl"));

        share(page, R.id.dialog_share_weibo);
        // The Weibo channel starts WeiboShareActivity. The test then waits for its request and
        // checks the text and the action URL.
        Activity weibo = AppSteps.follow();
        assertEquals(WeiboShareActivity.class, weibo.getClass());
        AppSteps.until(() -> !WeiboShareSDK.sentRequests.isEmpty());
        SendMultiMessageToWeiboRequest sent = (SendMultiMessageToWeiboRequest) WeiboShareSDK.sentRequests.get(0);
        assertTrue(sent.multiMessage.textObject.text.contains("新赛季主客场球衣正式发布"));
        assertEquals(link + "wb", sent.multiMessage.mediaObject.actionUrl);

        // the page with comments shares through its own dialog
        Activity commented = open(main, "比赛", "申花主场3:1击败山东泰山", BaseCommentsWebViewActivity.class);
        share(commented, R.id.dialog_share_qq);
        assertEquals("申花主场3:1击败山东泰山", last(qq.getQqShares()).getString("title"));
        assertEquals("http://www.club.example/news/1.html?nhid=1&userid=1&sharetype=qq_person", last(qq.getQqShares()).getString("targetUrl"));
    }

    @Test
    public void aCommentPostedOnANewsPageJoinsItsComments() throws Exception {
        AppSteps.signIn();
        BaseCommentsWebViewActivity page = open(newsPage(), "比赛", "申花主场3:1击败山东泰山", BaseCommentsWebViewActivity.class);
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith("http://www.club.example/news/1.html?deviceToken="));
        List<String> shown = AppSteps.texts(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("这场踢得太漂亮了！", "下一场继续加油")));
        // Shows the two comment texts in the page and a count of 3 before anything is posted.
        assertEquals("3", ((TextView) page.findViewById(R.id.comment_count_tv)).getText().toString());

        AppSteps.click(page, R.id.activity_comment_replay_tv);
        AppSteps.type(page, R.id.news_comment_reply_editview, "主场气氛真好");
        AppSteps.click(page, R.id.news_comment_reply_sender_btn);
        assertEquals(page.getString(R.string.replay_success), ShadowToast.getTextOfLatestToast());

        // After the reply, the full comment list contains it, and its header is formatted with 4,
        // which is the 3 earlier comments plus the new one.
        AppSteps.click(page, R.id.comment_count_layout);
        Activity list = AppSteps.follow();
        assertEquals(NewsCommentListActivity.class, list.getClass());
        assertTrue(AppSteps.texts(list).contains("主场气氛真好"));
        assertTrue(AppSteps.texts(list).contains(list.getString(R.string.news_comment_title_all, 4)));
    }

    @Test
    public void aHotCommentIsUnlikedAndLikedAgain() throws Exception {
        AppSteps.signIn();
        BaseCommentsWebViewActivity page = open(newsPage(), "比赛", "申花主场3:1击败山东泰山", BaseCommentsWebViewActivity.class);
        View liked = row(page.findViewById(R.id.hot_comment_rv), "这场踢得太漂亮了！").findViewById(R.id.comment_praise_count);

        // Comment 1 starts liked by the signed-in user, so the first tap unlikes it: praises drop
        // to 1 and praise_id becomes -1. The second tap brings praises back to 2.
        AppSteps.click(liked);
        assertEquals(page.getString(R.string.cancal_praise_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, comment(1).praises);
        assertEquals(-1, comment(1).praise_id);

        AppSteps.wait(Duration.ofSeconds(1));
        // The row is looked up again instead of reusing liked, so the tap lands on the view that
        // shows the comment at that moment.
        AppSteps.click(row(page.findViewById(R.id.hot_comment_rv), "这场踢得太漂亮了！").findViewById(R.id.comment_praise_count));
        assertEquals(page.getString(R.string.praise_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, comment(1).praises);
        assertTrue(AppSteps.texts(row(page.findViewById(R.id.hot_comment_rv), "这场踢得太漂亮了！")).contains("2"));
    }

    @Test
    public void aLikeGivenInTheHotListIsTakenBackInTheFullList() throws Exception {
        AppSteps.signIn();
        BaseCommentsWebViewActivity page = open(newsPage(), "比赛", "申花主场3:1击败山东泰山", BaseCommentsWebViewActivity.class);
        AppSteps.click(page, R.id.show_more_comments_btn);
        Activity list = AppSteps.follow();
        // In the full list's hot section, two taps unlike and then like comment 1, leaving 2
        // praises.
        AppSteps.click(row(list.findViewById(R.id.hot_comment_rv), "这场踢得太漂亮了！").findViewById(R.id.comment_praise_count));
        AppSteps.wait(Duration.ofSeconds(1));
        AppSteps.click(row(list.findViewById(R.id.hot_comment_rv), "这场踢得太漂亮了！").findViewById(R.id.comment_praise_count));
        assertEquals(2, comment(1).praises);

        AppSteps.wait(Duration.ofSeconds(1));
        // Tapping the same comment in the all section then cancels the like (2 to 1), so both
        // sections act on one like state.
        AppSteps.click(row(list.findViewById(R.id.all_comment_rv), "这场踢得太漂亮了！").findViewById(R.id.comment_praise_count));
        assertEquals(list.getString(R.string.cancal_praise_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, comment(1).praises);
    }

    @Test
    public void theFullCommentListRepliesLikesAndOpensTheCommenter() throws Exception {
        AppSteps.signIn();
        BaseCommentsWebViewActivity page = open(newsPage(), "比赛", "申花主场3:1击败山东泰山", BaseCommentsWebViewActivity.class);
        AppSteps.click(page, R.id.show_more_comments_btn);
        Activity list = AppSteps.follow();
        ViewGroup all = list.findViewById(R.id.all_comment_rv);

        // Tapping a row makes that comment the reply target. The stored reply is the newest
        // comment, and its ref_id of 3 is the id of the tapped comment.
        AppSteps.click(row(all, "下一场继续加油"));
        AppSteps.type(list, R.id.news_comment_reply_editview, "同意，继续加油");
        AppSteps.click(list, R.id.news_comment_reply_sender_btn);
        assertEquals(list.getString(R.string.replay_success), ShadowToast.getTextOfLatestToast());
        NewsCommentEntity reply = comments(false).get(0);
        assertEquals("同意，继续加油", reply.context);
        assertEquals(3, reply.ref_id);

        AppSteps.wait(Duration.ofSeconds(1));
        AppSteps.click(row(all, "下一场继续加油").findViewById(R.id.comment_praise_count));
        assertEquals(2, comment(3).praises);

        AppSteps.wait(Duration.ofSeconds(1));
        // Tapping the commenter's name opens their profile, with the user id passed as the string
        // "3".
        AppSteps.click(row(all, "下一场继续加油").findViewById(R.id.user_name));
        Activity profile = AppSteps.follow();
        assertEquals(OtherUserCenterActivity.class, profile.getClass());
        assertEquals("3", profile.getIntent().getStringExtra("userId"));
        assertTrue(AppSteps.texts(profile).toString(), AppSteps.texts(profile).contains("蓝色看台"));
    }

    @Test
    public void aBlankCommentAndAReplyToOnesOwnCommentAreNotSent() throws Exception {
        AppSteps.signIn();
        BaseCommentsWebViewActivity page = open(newsPage(), "比赛", "申花主场3:1击败山东泰山", BaseCommentsWebViewActivity.class);
        AppSteps.click(page, R.id.activity_comment_replay_tv);
        AppSteps.type(page, R.id.news_comment_reply_editview, "   ");
        AppSteps.click(page, R.id.news_comment_reply_sender_btn);
        // A text of three spaces is refused with the minimum-length message, formatted with 0.
        assertEquals(page.getString(R.string.comment_min_count, 0), ShadowToast.getTextOfLatestToast());

        AppSteps.click(page, R.id.show_more_comments_btn);
        Activity list = AppSteps.follow();
        // This comment belongs to the signed-in user, so replying to it is refused, and the server
        // still holds 3 comments.
        AppSteps.click(row(list.findViewById(R.id.all_comment_rv), "中场控制得好"));
        AppSteps.type(list, R.id.news_comment_reply_editview, "自己回复自己");
        AppSteps.click(list, R.id.news_comment_reply_sender_btn);
        assertEquals("不能回复自己的评论!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, comments(false).size());
    }

    @Test
    public void aGuestOpeningNewsFromTheHomeFeedIsSentToLoginToComment() throws Exception {
        // No sign-in here, so the page URL ends with an empty userName and an empty userId.
        Activity main = AppSteps.startMain();
        AppSteps.click(scrolledTo(main.findViewById(R.id.xlHome), "关于本周六主场比赛入场安排的公告"));
        Activity page = AppSteps.follow();
        assertEquals(BaseCommentsWebViewActivity.class, page.getClass());
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://www.club.example/news/3.html?deviceToken=") && url.endsWith("&userName=&userId="));

        AppSteps.click(page, R.id.activity_comment_replay_tv);
        AppSteps.type(page, R.id.news_comment_reply_editview, "我也去");
        AppSteps.click(page, R.id.news_comment_reply_sender_btn);
        // Sending as a guest starts LoginActivity, and news 3 still has 0 comments on the server.
        assertEquals(LoginActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
        assertEquals(0, RetrofitClient.getInstance().getMiscService().getNewsComments(3, null, 1, 10, false)
                .toBlocking().first().data.newsCommentCount);
    }

    // ---- steps of this area ----

    /** MainActivity as the splash opens it, switched to the menu's news page. */
    private static MainActivity newsPage() throws Exception {
        // Taps the news entry of the sliding menu, then waits 500 ms before the tests look for its
        // fragments.
        MainActivity main = AppSteps.startMain();
        AppSteps.click(main, R.id.slidingmenu_news);
        AppSteps.wait(Duration.ofMillis(500));
        return main;
    }

    /**
     * Returns the first NewsFragment among main's fragments, and fails the test if there is none.
     */
    private static NewsFragment newsFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return (NewsFragment) f;
            }
        }
        throw new AssertionError("no news page");
    }

    /** The category list now shown on the news page. */
    private static NewsBaseFragment shownList(MainActivity main) {
        // Searches the news page's child fragments, not main's own, and returns the first category
        // fragment that is not hidden.
        for (Fragment f : newsFragment(main).getChildFragmentManager().getFragments()) {
            if (f instanceof NewsBaseFragment && !f.isHidden()) {
                return (NewsBaseFragment) f;
            }
        }
        throw new AssertionError("no category shown");
    }

    /** The tab of the news page with the name. */
    private static View tab(MainActivity main, String name) {
        // The tab bar's first child is the row of tabs, and row() picks the tab whose texts
        // contain the name.
        ViewGroup row = (ViewGroup) newsFragment(main).tabbar.getChildAt(0);
        return row(row, name);
    }

    /** The child of a list or row whose texts hold the text. */
    private static View row(ViewGroup list, String text) {
        // Checks only direct children and returns the first one whose collected texts contain the
        // text anywhere. The failure message lists every text of the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppSteps.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppSteps.texts(list));
    }

    /** The row of a list with the text, scrolled into view as the user does. */
    private static View scrolledTo(RecyclerView list, String text) {
        // Checks the children attached at the moment, and if none matches, scrolls to the next
        // position and waits 50 ms. Each position is tried once, so with 12 items the search ends
        // after position 11.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppSteps.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(position);
            AppSteps.wait(Duration.ofMillis(50));
        }
        throw new AssertionError(text + " not in " + AppSteps.texts(list));
    }

    /** Opens a news item of a category as the user taps it, and follows to the page it starts. */
    private static <T extends Activity> T open(MainActivity main, String category, String title, Class<T> screen) throws Exception {
        // Taps the category tab, waits 300 ms, taps the titled row in the list now shown, follows
        // the started activity and asserts its class before casting it.
        AppSteps.click(tab(main, category));
        AppSteps.wait(Duration.ofMillis(300));
        AppSteps.click(row(shownList(main).mXlNews, title));
        Activity page = AppSteps.follow();
        assertEquals(screen, page.getClass());
        return screen.cast(page);
    }

    /** Opens the share dialog of a page and taps a channel. */
    private static void share(Activity page, int channel) {
        // Waits 600 ms, taps the page's right header button that opens the share dialog, then taps
        // the channel view inside the latest dialog.
        AppSteps.wait(Duration.ofMillis(600));
        AppSteps.click(page, R.id.common_right_image_lLay2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppSteps.click(dialog.findViewById(channel));
    }

    private static <T> T last(List<T> items) {
        // Throws IndexOutOfBoundsException on an empty list, since the index becomes -1.
        return items.get(items.size() - 1);
    }

    /** The comments of the seeded commentable news as the server holds them, newest first (or hot ones). */
    private static List<NewsCommentEntity> comments(boolean hot) {
        // Blocking read of news 1's comments: page 1 with up to 20 items, hot or not as the flag
        // asks.
        return RetrofitClient.getInstance().getMiscService().getNewsComments(1, "1", 1, 20, hot).toBlocking().first().data.newsCommentList;
    }

    private static NewsCommentEntity comment(long id) {
        // Searches only the non-hot list, and fails the test if the id is missing.
        for (NewsCommentEntity c : comments(false)) {
            if (c.id == id) {
                return c;
            }
        }
        throw new AssertionError("no comment " + id);
    }

    private static WebView webView(Activity page) {
        ViewGroup container = page.findViewById(R.id.webview_container);
        // Returns the first WebView child of the page's web view container.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                return (WebView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no web view on " + page);
    }
}
