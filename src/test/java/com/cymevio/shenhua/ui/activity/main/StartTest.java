/*
 * Starts the app as its host would and checks what follows: application-level setup of TokTv and
 * push, the splash's config fetch and saved advert, the main screen's header, tabs and menu, the
 * home feed with paging and read counts, the daily sign-in dialog, the version check and push
 * click handling. The server comes once from AppSteps and is reset before every test, so each
 * starts from the same seeded accounts, advert, news and version. Most tests go through
 * AppSteps.startMain() and then read views, toasts, latest dialogs and queued screen starts.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.shenhua.ui.activity.circle.IssueActivity;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.common.BaseCommentsWebViewActivity;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import clubserver.ClubServer;
import tv.tok.TokTvApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as its host runs it: the application, the splash with its config and advert, the main screen
 * with its tabs, menu and header, the home feed, the daily sign-in prompt, the version check and pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Kept for resetting between tests and for reading rows the app stored.
     */
    private static ClubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSteps.server();
    }

    @Before
    public void seed() throws Exception {
        // Resetting before each test undoes what earlier tests changed on the server; the
        // lapsed-login test also resets mid-test to make its saved token unknown.
        server.reset();
    }

    @Test
    public void appStartInitialisesTheLibrariesTheSdkAndThePushHandlers() {
        Application app = RuntimeEnvironment.getApplication();
        // The application under test must be the one ClubApp.getInstance() returns, and the TokTv
        // SDK must hold it as its context.
        assertSame(app, ClubApp.getInstance());
        assertTrue("the SDK started with the app", TokTvApp.appContext instanceof ClubApp);
        assertNotNull(PushAgent.getInstance(app).getNotificationClickHandler());
        assertFalse("registered with the push service", PushAgent.getInstance(app).getRegistrationId().isEmpty());
    }

    @Test
    public void withNoAdvertSavedTheSplashGoesStraightOnAndTheConfigReachesAppConfig() throws Exception {
        // clubId is zeroed first, so a 7 afterwards can only come from the config the splash
        // fetched.
        AppConfig.clubId = 0;
        MainActivity main = AppSteps.startMain();

        assertEquals(7, AppConfig.clubId);
        // The season is expected to be the current calendar year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), AppConfig.currentSeason);
        assertEquals("http://mall.club.example/", AppConfig.mallUrl);
        assertFalse(AppConfig.isTokTvHidden);
        assertTrue(AppSteps.texts(main).contains("首页"));
    }

    @Test
    public void aSavedAdvertCountsDownAndItsClickOpensItsPage() throws Exception {
        // the first start asks for the advert and downloads its picture for the next start
        SplashActivity first = AppSteps.start(SplashActivity.class);
        // With nothing saved yet, 1.5 s is enough for the first splash to go straight on to main.
        AppSteps.wait(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
        // The splash's picture target is read by reflection and handed a 64×96 bitmap as Picasso
        // would after a network load, so the advert is kept for the next start.
        SplashActivity.PictureTarget target = org.robolectric.util.ReflectionHelpers.getField(first, "pictureTarget");
        target.onBitmapLoaded(Bitmap.createBitmap(64, 96, Bitmap.Config.RGB_565), Picasso.LoadedFrom.NETWORK);
        Thread.sleep(300);

        SplashActivity second = AppSteps.start(SplashActivity.class);
        AppSteps.wait(Duration.ofMillis(1000));
        TextView skip = (TextView) second.findViewById(R.id.splash_skip);
        assertEquals(View.VISIBLE, second.findViewById(R.id.splash_ad_image).getVisibility());
        // After one second the skip button reads 3; after another 1.1 s of real time it reads 2,
        // so the count drops by one per second.
        assertEquals("跳过 3", skip.getText().toString());
        Thread.sleep(1100);
        AppSteps.settle();
        assertEquals("跳过 2", skip.getText().toString());

        AppSteps.click(second, R.id.splash_ad_image);
        Intent page = AppSteps.nextIntent();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.club.example/news/2.html", page.getStringExtra("web_url"));
        // The advert page gets its address and an intent_type equal to SplashActivity.openMode.
        assertEquals(SplashActivity.openMode, page.getIntExtra("intent_type", 0));

        SplashActivity third = AppSteps.start(SplashActivity.class);
        AppSteps.wait(Duration.ofMillis(1000));
        // Skipping goes on to main without waiting for the count to end.
        AppSteps.click(third, R.id.splash_skip);
        assertEquals(MainActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
    }

    @Test
    public void theMenuHeaderShowsTheFanAndEachPageOpensFromTabsAndMenu() throws Exception {
        AppSteps.signIn();
        MainActivity main = AppSteps.startMain();
        // Dialogs shown at start are dismissed before the header and menu are read and clicked.
        dismissDialogs();

        assertEquals("蓝魔老炮", text(main, R.id.fragment_user_name_text));
        assertTrue(text(main, R.id.fragment_user_rank_text).startsWith("Lv"));
        // the bar runs to the next level's threshold: 860 of 铁杆 (500) towards 死忠 (1000)
        assertEquals("经验值:  860/1000", text(main, R.id.fragment_user_rank_pro_text));
        assertEquals(View.GONE, main.findViewById(R.id.slidingmenu_not_login_lLay).getVisibility());

        // Tab and menu picks each swap the current fragment, and menu picks also set the page
        // title.
        AppSteps.clickText(main.findViewById(R.id.tabbar), "赛事");
        assertTrue(main.getCurrentFragment() instanceof com.cymevio.shenhua.ui.activity.competition.CompetitionFragment);
        AppSteps.click(main, R.id.slidingmenu_news);
        assertEquals(" • 新闻", text(main, R.id.common_title));
        assertTrue(main.getCurrentFragment() instanceof com.cymevio.shenhua.ui.activity.news.NewsFragment);
        AppSteps.click(main, R.id.slidingmenu_setting);
        assertEquals(" • 设置", text(main, R.id.common_title));
    }

    @Test
    public void unreadRepliesShowTheRedDot() throws Exception {
        AppSteps.signIn("13800000002", "123456");
        MainActivity main = AppSteps.startMain();
        // the second seed fan has replies waiting (seed notices and comments); the splash passes the flag on
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_red_oval).getVisibility());
    }

    @Test
    public void aLapsedLoginSendsTheFanToTheLoginScreenOnStart() throws Exception {
        AppSteps.signIn();
        // Resetting after sign-in leaves a saved session whose token the server no longer knows.
        server.reset();
        AppSteps.startMain();
        boolean login = false;
        // Every queued screen start is drained and checked, since the login screen may not be the
        // first one queued.
        for (Intent next; (next = AppSteps.nextIntent()) != null; ) {
            login |= LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(login);
    }

    @Test
    public void oneBackPressWarnsAndKeepsThePostDraft() throws Exception {
        MainActivity main = AppSteps.startMain();
        // A draft is saved before the press: one back press only warns and leaves both the draft
        // and the screen in place.
        PrefUtil.putPref(IssueActivity.contentDraftKey, "半截草稿");
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertEquals("半截草稿", PrefUtil.getPref(IssueActivity.contentDraftKey, "x"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndItsDownloadScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is lowered to 1.9.0, below the server's 3.2.0, and storage
        // permission is granted, so the update dialog appears and its confirm starts the download
        // screen with isTooOld set.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "1.9.0";
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        AppSteps.signIn();
        AppSteps.startMain();

        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本3.2.0", ((TextView) update.findViewById(R.id.dialog_updata_title)).getText().toString());
        assertEquals("当前版本过旧，请更新后使用", ((TextView) update.findViewById(R.id.dialog_updata_content)).getText().toString());
        AppSteps.click(update.findViewById(R.id.dialog_updata_confirm));
        Intent download = AppSteps.nextIntent();
        assertEquals(NotificationUpdateActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("http://download.club.example/club-3.2.0.apk", download.getStringExtra("apkpath"));
        assertTrue(download.getBooleanExtra("isTooOld", false));
    }

    @Test
    public void theHomeFeedShowsBannerMarqueeAndNewsAndReadCountsComeBack() throws Exception {
        MainActivity main = AppSteps.startMain();
        assertTrue(AppSteps.texts(main).contains("本周六主场迎战北京国安，欢迎到场助威！"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.flRollImg).getVisibility());
        // the news follow the banner, marquee and top picture: scrolled to, as the user does
        ((RecyclerView) main.findViewById(R.id.xlHome)).scrollToPosition(2);
        AppSteps.settle();
        List<String> home = AppSteps.texts(main);
        assertTrue(home.toString(), home.contains("视频：本周训练花絮"));
        // 320 is the seeded read count of the news item clicked below.
        assertTrue(home.toString(), home.contains("320"));

        // a news item opens its page for a result; the page's read count reaches the list through BaseActivity
        AppSteps.clickText(main.getWindow().getDecorView(), "视频：本周训练花絮");
        Intent request = AppSteps.nextIntent();
        assertEquals("http://www.club.example/news/4.html", request.getStringExtra("web_url"));
        // The page is started from the request's own class and intent, then finished, and its
        // result is delivered to main as the framework would; the shown count goes from 320 to
        // 321.
        Activity page = AppSteps.start(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
        page.finish();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        AppSteps.settle();
        assertTrue(AppSteps.texts(main).toString(), AppSteps.texts(main).contains("321"));

        // the feed opens with the first page of ten; at its end, load-more brings page 2 (ranked 11 on)
        XRecyclerView feed = (XRecyclerView) main.findViewById(R.id.xlHome);
        // The first page of ten reaches issue 7 but not issue 6, which lies on page 2.
        List<String> first = seen(feed);
        assertTrue(first.toString(), first.contains("会员日活动公告第7期"));
        assertFalse(first.contains("会员日活动公告第6期"));
        // After seen has scrolled to the end, reporting an idle scroll state triggers load-more.
        feed.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppSteps.settle();
        assertTrue(seen(feed).containsAll(Arrays.asList("会员日活动公告第7期", "会员日活动公告第6期", "会员日活动公告第1期")));
    }

    @Test
    public void theFirstStartOfTheDayOffersSigningInAndSigns() throws Exception {
        AppSteps.signIn();
        AppSteps.startMain();
        // The latest dialog at start is the daily sign-in prompt; sign_now signs at once.
        Dialog prompt = ShadowDialog.getLatestDialog();
        AppSteps.click(prompt.findViewById(R.id.sign_now));
        // The pattern accepts any sign-in rank, which depends on how many have signed that day.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("您今天是第\\d+位签到的蓝血人！"));
    }

    @Test
    public void aPushOpensTheScreenItsPayloadNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app,
                push("go_custom", "{\"frame\":\"news\",\"url\":\"http://www.club.example/news/3.html\",\"canComment\":1}"));
        Intent news = AppSteps.nextIntent();
        assertEquals(BaseCommentsWebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://www.club.example/news/3.html", news.getStringExtra("web_url"));

        // go_app with an empty payload opens the splash, as a plain app launch.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, push("go_app", "{}"));
        assertEquals(SplashActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());

        // a forum push opens the post, started from the application as a new task
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, push("go_custom", "{\"frame\":\"forum\",\"\":\"12\"}"));
        Intent post = AppSteps.nextIntent();
        assertEquals(InvitationDetailActivity.class.getName(), post.getComponent().getClassName());
        assertTrue((post.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a push with a type and no frame launches the app once
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, push("go_custom", "{\"type\":2,\"\":5}"));
        assertEquals(SplashActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
        // Null here shows the typed push queued only the single splash start.
        assertNull(AppSteps.nextIntent());
    }

    @Test
    public void theDeviceTokenGoesWithTheRequestsAndPushFollowsTheSetting() throws Exception {
        AppSteps.signIn();
        // Push is turned off in the saved settings before start, so the check below shows
        // startMain carries the setting over to PushAgent.
        UserManager2.getInstance().setPushEnabled(false);
        AppSteps.startMain();
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(agent.isPushEnabled());
        // The push registration id must be what the server stored as equipmentnum in the users row
        // with id 1.
        assertEquals(agent.getRegistrationId(), server.stored("users", "id", 1).get("equipmentnum").getAsString());
    }

    /**
     * Builds a push message whose after_open picks the action and whose custom JSON is the payload
     * the click handler reads.
     */
    private static UMessage push(String afterOpen, String custom) {
        UMessage message = new UMessage();
        message.after_open = afterOpen;
        message.custom = custom;
        return message;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows, scrolled through to its end as the user does. */
    private static List<String> seen(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // getItemCount is read on each round, so rows added while scrolling are also visited; the
        // list may hold a text more than once when a row is visible from several positions.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppSteps.settle();
            texts.addAll(AppSteps.texts(list));
        }
        return texts;
    }

    private static void dismissDialogs() {
        // Dismisses the latest dialog while it is showing, stopping at the first latest dialog
        // that is null or already hidden, then settles.
        for (Dialog dialog; (dialog = ShadowDialog.getLatestDialog()) != null && dialog.isShowing(); ) {
            dialog.dismiss();
        }
        AppSteps.settle();
    }
}
