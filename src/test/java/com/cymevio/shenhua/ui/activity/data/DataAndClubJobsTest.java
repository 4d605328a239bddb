/*
 * Robolectric tests of the league data tab, the club pages and roster, player and coach pages,
 * following players, the sponsor page and the fan trips. Each test starts from the main screen
 * against a seeded server. Before every test, `freshProcess` restarts the server, clears the
 * static fragment instances and year kept in `AppConfig`, and signs in a fixed account, so no test
 * inherits another's state. Navigation helpers reach each page. `shows` then polls, settling up to
 * 40 times, until the expected texts appear in order among all texts of a view. Server-side
 * effects are checked by calling the Retrofit services synchronously.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.UnionPlayerList;
import com.cymevio.shenhua.entity.expedition.ExpeditionEnrollResultEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.club.ClubMemberActivity;
import com.cymevio.shenhua.ui.activity.club.CoachInfoActivity;
import com.cymevio.shenhua.ui.activity.club.PlayerInfoActivity;
import com.cymevio.shenhua.ui.activity.expedition.EnrollDetailActivity;
import com.cymevio.shenhua.ui.activity.expedition.ExpeditionEnrollResultActivity;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.user.AttentionPlayersActivity;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.util.utils.ChooseHistoryYearDialog;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.util.wheel.WheelView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * League data (data tab), the club pages and roster, players and coaches, followed players, the sponsors page and the
 * fan trips: each job from the main screen as the splash opens it, against the backend stand-in. The screen is tall, so
 * that the lists lay out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DataAndClubJobsTest {
    /**
     * The year is captured once when the class loads. It resets `AppConfig.currentYear` and serves
     * as the base of the year wheel's index.
     */
    private static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @BeforeClass
    public static void server() throws Exception {
        AppSteps.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // Calling `server` again ends the server-side session; the lapsed-profile test relies on
        // this. The sign-in below must therefore follow it.
        AppSteps.server();
        // a new process: the league pages keep one instance each in static fields, the year is the launch year
        CSLScheduleFragment.instance = null;
        CSLShooterFragment.instance = null;
        CSLAssistanceFragment.instance = null;
        AppConfig.currentYear = THIS_YEAR;
        AppConfig.selectedDataTab = 1;
        // Every test starts signed in as this account. The enrolment-result test switches to
        // another account.
        AppSteps.signIn("13800000001", "123456");
    }

    @Test
    public void choosingLastSeasonShowsItsScheduleAndTable() throws Exception {
        MainActivity main = AppSteps.startMain();
        AppSteps.clickText(main.getWindow().getDecorView(), "数据");
        // a played match shows its score, one to come VS and its kick-off
        shows(main, "第27轮 " + dayIn(-20), "申花", "2", "2", "国安", "比赛已结束", "第30轮 " + dayIn(4), "申花", "VS", "国安", "开赛时间:19:35");
        chooseYear(main, THIS_YEAR - 1);
        shows(main, (THIS_YEAR - 1) + "年", "第15轮 " + dayIn(-380), "国安", "1", "0", "申花", "比赛已结束");
        // Last season's schedule holds only that year's seeded matches, so this club must not
        // appear.
        assertFalse(AppSteps.texts(main).contains("海港"));
        AppSteps.clickText(main.getWindow().getDecorView(), "积分");
        // last season's table, in order of points
        shows(main, "1", "国安", "30", "17", "6", "7", "52/30", "22", "57", "2", "申花", "30", "15", "7", "8", "50/35", "15", "52");
        assertFalse(AppSteps.texts(main).contains("海港"));
    }

    @Test
    public void seasonsBefore2004UseTheOldCompetitionNames() throws Exception {
        MainActivity main = AppSteps.startMain();
        AppSteps.clickText(main.getWindow().getDecorView(), "数据");
        chooseYear(main, 2002);
        // A season before 2004 relabels the competition tabs and has no schedule data.
        shows(main, "2002年", "甲A联赛", "亚俱杯", "足协杯", "预备队", "赛程", "暂无数据");
    }

    @Test
    public void scorersAndAssistsListMostFirst() throws Exception {
        MainActivity main = AppSteps.startMain();
        AppSteps.clickText(main.getWindow().getDecorView(), "数据");
        AppSteps.clickText(main.getWindow().getDecorView(), "射手");
        // The scorers and assists lists are checked in descending order of their figures.
        shows(main, "海港前锋", "19", "马莱莱", "16", "于汉超", "6", "吴曦", "4");
        AppSteps.clickText(main.getWindow().getDecorView(), "助攻");
        shows(main, "于汉超", "11", "吴曦", "8", "马莱莱", "5", "海港前锋", "3");
    }

    @Test
    public void eachCompetitionShowsItsOwnFixturesAndTable() throws Exception {
        MainActivity main = AppSteps.startMain();
        AppSteps.clickText(main.getWindow().getDecorView(), "数据");
        AppSteps.clickText(main.getWindow().getDecorView(), "积分");
        shows(main, "海港", "62", "申花", "60", "泰山", "51", "国安", "49");
        AppSteps.clickText(main.getWindow().getDecorView(), "亚冠联赛");
        AppSteps.clickText(main.getWindow().getDecorView(), "赛程");
        shows(main, "资格赛 附加赛 " + dayIn(-30), "申花", "2", "0", "浦项", "比赛已结束");
        AppSteps.clickText(main.getWindow().getDecorView(), "积分");
        shows(main, "小组赛", "申花", "11", "浦项", "8");
        // the tab kept from the league's table showed it first: this second visit shows each row once, no empty round
        assertEquals(List.of("资格赛", "主/客", "申花", "2:0", "浦项", "小组赛", "排名", "球队", "场次", "胜", "平", "负", "进/失", "净胜", "积分",
                "1", "申花", "6", "3", "2", "1", "10/5", "5", "11", "2", "浦项", "6", "2", "2", "2", "7/8", "-1", "8"),
                AppSteps.texts((View) main.findViewById(R.id.llAFCTeam).getParent()));
        AppSteps.clickText(main.getWindow().getDecorView(), "足协杯");
        shows(main, "第1轮 " + dayIn(11), "海港", "VS", "申花", "开赛时间:19:35");
        AppSteps.clickText(main.getWindow().getDecorView(), "预备队");
        AppSteps.clickText(main.getWindow().getDecorView(), "赛程");
        // The reserve side has no seeded fixtures, so the schedule shows its empty label.
        shows(main, "暂无数据");
    }

    @Test
    public void aClubPageLoadsItsAddress() throws Exception {
        MainActivity main = AppSteps.startMain();
        AppSteps.click(main, R.id.slidingmenu_club);
        AppSteps.click(main, R.id.club_intro_rl);
        Activity page = AppSteps.follow();
        assertEquals(BaseWebViewActivity.class, page.getClass());
        shows(page, "• 简介");
        // `webView()` returns the first shown WebView on the page, and Robolectric's shadow
        // reports the last URL it loaded.
        assertEquals(AppConfig.introductionUrl, shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void theRosterListsCoachesAndPlayersBySquad() throws Exception {
        ClubMemberActivity roster = (ClubMemberActivity) roster();
        // The pager's first fragment holds the first squad, and the second holds the reserves.
        View first = roster.getSupportFragmentManager().getFragments().get(0).getView();
        shows(first, "教练组", "斯卢茨基", "主教练", "球员组", "- 7号", "于汉超", "前锋", "吴曦", "马莱莱", "朱辰杰", "鲍亚雄");
        // Reserve members must not appear in the first squad's list, nor first-squad players among
        // the reserves below.
        assertFalse(AppSteps.texts(first).contains("陈思源") || AppSteps.texts(first).contains("于涛"));
        AppSteps.clickText(roster.getWindow().getDecorView(), "预备队");
        View reserves = roster.getSupportFragmentManager().getFragments().get(1).getView();
        shows(reserves, "教练组", "于涛", "预备队主教练", "球员组", "陈思源", "中场");
        assertFalse(AppSteps.texts(reserves).contains("于汉超"));
    }

    @Test
    public void aPlayerShowsHisCareerAndIsFollowedThenUnfollowed() throws Exception {
        // The roster rows react to touches rather than clicks, hence `touchRow`.
        touchRow(roster(), "吴曦");
        PlayerInfoActivity player = (PlayerInfoActivity) AppSteps.follow();
        shows(player, "吴曦", "中场", (THIS_YEAR - 1) + "", "申花", "27", "6", "7");
        AppSteps.click(player, R.id.ivFollow);
        // The follow request is asynchronous, so the test waits for its success toast before
        // reading the server.
        AppSteps.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The account starts with one followed id. Following adds this player's id after it, and
        // unfollowing removes it again.
        assertEquals("[101, 102]", followed().toString());
        AppSteps.click(player, R.id.ivFollow);
        AppSteps.until(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[101]", followed().toString());
    }

    @Test
    public void aCoachShowsHisCareer() throws Exception {
        touchRow(roster(), "斯卢茨基");
        Activity coach = AppSteps.follow();
        assertEquals(CoachInfoActivity.class, coach.getClass());
        shows(coach, "斯卢茨基", "主教练", "上海申花", "莫斯科中央陆军", "俄超冠军");
    }

    @Test
    public void followedPlayersOpenFromTheUserCentreUntilNoneIsLeft() throws Exception {
        MainActivity main = AppSteps.startMain();
        userCentre(main);
        AppSteps.click(main, R.id.item_my_center_players);
        PlayerInfoActivity player = (PlayerInfoActivity) AppSteps.follow();
        shows(player, "于汉超");
        AppSteps.click(player, R.id.ivFollow);
        AppSteps.until(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Here the followed player is the account's only one, so unfollowing leaves the list
        // empty.
        assertEquals("[]", followed().toString());

        AppSteps.wait(Duration.ofSeconds(1)); // the item takes one click each half second
        AppSteps.click(main, R.id.item_my_center_players);
        Activity none = AppSteps.follow();
        // With nothing followed, the same item opens the empty followed-players page instead of a
        // player.
        assertEquals(AttentionPlayersActivity.class, none.getClass());
        AppSteps.click(none, R.id.activity_attention_players_num);
        // The empty page's count links to the roster; only the intent is checked.
        assertEquals(ClubMemberActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
    }

    @Test
    public void theSponsorPageLoadsItsAddress() throws Exception {
        MainActivity main = AppSteps.startMain();
        AppSteps.click(main, R.id.slidingmenu_supporter);
        shows(main, "• 赞助商");
        // The sponsor page loads inside the main screen, so its WebView is searched under the tab
        // bar's parent.
        assertEquals(AppConfig.sponsorUrl, shadowOf(webView(main.findViewById(R.id.tabbar))).getLastLoadedUrl());
    }

    @Test
    public void theFanTripsListShowsMyStatus() throws Exception {
        MainActivity main = trips();
        shows(main, "• 蓝血人远征军", "上海海港", "浦东足球场", "上海申花", "我要远征", "上海海港", "上海申花", "报名结束");
    }

    @Test
    public void enrollingSendsTheFormFilledFromMyProfile() throws Exception {
        MainActivity main = trips();
        AppSteps.clickText(main.getWindow().getDecorView(), "我要远征");
        Activity form = AppSteps.follow();
        assertEquals(EnrollDetailActivity.class, form.getClass());
        // The form is filled from the signed-in profile, so only the ID card number needs typing.
        shows(form, "已报名1/限定200", "蓝魔老炮", "王建国", "13800000001");
        AppSteps.type(form, R.id.et_input_card, "310101198506120011");
        AppSteps.click(form, R.id.btn_commit);
        // Committing opens a confirmation dialog, whose own commit button sends the form.
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
        AppSteps.until(() -> form.isFinishing());
        assertEquals("提交成功! 请稍后查看报名结果", ShadowToast.getTextOfLatestToast());
        // The enrolment is read back from the server to prove that the profile values were sent.
        ExpeditionEnrollResultEntity held = enrolment();
        assertEquals("王建国 310101198506120011 13800000001", held.tag.userName + " " + held.tag.userIdcard + " " + held.tag.userPhone);
        shows(main, "查看详情");
    }

    @Test
    public void enrollingStillWorksWhenMyProfileDidNotLoad() throws Exception {
        MainActivity main = trips();
        // the session has lapsed on the server, so the form gets no profile to fill in
        AppSteps.server();
        AppSteps.clickText(main.getWindow().getDecorView(), "我要远征");
        Activity form = AppSteps.follow();
        AppSteps.type(form, R.id.et_input_name, "王建国");
        AppSteps.type(form, R.id.et_input_card, "310101198506120011");
        AppSteps.type(form, R.id.et_input_num, "13800000001");
        AppSteps.click(form, R.id.btn_commit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        shows(confirm.getWindow().getDecorView(), "王建国", "310101198506120011", "13800000001");
        // Signing in again before confirming gives the submission a session the server accepts.
        AppSteps.signIn("13800000001", "123456");
        AppSteps.click(confirm.findViewById(R.id.btn_commit));
        AppSteps.until(() -> form.isFinishing());
        ExpeditionEnrollResultEntity held = enrolment();
        assertEquals("王建国 310101198506120011 13800000001", held.tag.userName + " " + held.tag.userIdcard + " " + held.tag.userPhone);
    }

    @Test
    public void myEnrolmentResultShowsWhatIEntered() throws Exception {
        // This account already has an enrolment on the server, so the list offers its details.
        AppSteps.signIn("13800000002", "123456");
        MainActivity main = trips();
        AppSteps.clickText(main.getWindow().getDecorView(), "查看详情");
        Activity result = AppSteps.follow();
        assertEquals(ExpeditionEnrollResultActivity.class, result.getClass());
        shows(result, "• 报名结果", "1", "申城少年", "李明", "310101199810010000", "13800000002", "请携带身份证入场");
    }

    @Test
    public void aClosedTripOnlySaysSo() throws Exception {
        MainActivity main = trips();
        AppSteps.clickText(main.getWindow().getDecorView(), "报名结束");
        assertEquals("报名结束", ShadowToast.getTextOfLatestToast());
        // A closed trip only shows the toast and starts no screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void anEnrolmentWithoutIdNumberIsRefused() throws Exception {
        AppSteps.clickText(trips().getWindow().getDecorView(), "我要远征");
        Activity form = AppSteps.follow();
        // Committing with an empty ID card is refused on the form itself, with a toast.
        AppSteps.click(form, R.id.btn_commit);
        assertEquals("请输入有效的18位身份证号", ShadowToast.getTextOfLatestToast());
        assertEquals(20261, enrolment().errCode);
    }

    // ---- steps of this area ----

    /** Turns the year wheel of the dialog that the year in the header opens, and hands its answer back. */
    private static void chooseYear(MainActivity main, int year) throws Exception {
        // The header shows the current year followed by 年, and clicking it asks for the year
        // dialog.
        AppSteps.clickText(main.getWindow().getDecorView(), AppConfig.currentYear + "年");
        Intent asked = AppSteps.nextIntent();
        // The dialog is started from the captured intent. Its wheel lists years counting down from
        // this year, so 2002 in a year 2025 is item 23.
        ChooseHistoryYearDialog dialog = AppSteps.start(ChooseHistoryYearDialog.class, asked);
        ((WheelView) dialog.findViewById(R.id.wvYear)).setCurrentItem(THIS_YEAR - year);
        AppSteps.click(dialog, R.id.tvDone);
        // The result is delivered by hand. No settle follows, because `shows` polls for the new
        // season afterwards.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
    }

    /**
     * The "my" tab with its header bound after the message count came: only then does the header take its clicks
     * (bound before it, the header stops at the count and wires none); going back to the tab binds it again.
     */
    private static void userCentre(MainActivity main) {
        AppSteps.clickText(main.getWindow().getDecorView(), "我的");
        // Up to three times, the test switches to the data tab and back, since each return to the
        // tab binds the header again.
        for (int i = 0; i < 3 && !headerBound(main); i++) {
            AppSteps.clickText(main.getWindow().getDecorView(), "数据");
            AppSteps.clickText(main.getWindow().getDecorView(), "我的");
        }
        assertTrue(headerBound(main));
    }

    private static boolean headerBound(MainActivity main) {
        // Each check settles once between tries, up to 20 times. The top drawable of the remind
        // text counts as the sign that the header is bound.
        for (int i = 0; i < 20; i++) {
            TextView remind = (TextView) main.findViewById(R.id.item_my_center_remind_text);
            if (remind != null && remind.getCompoundDrawables()[1] != null) {
                return true;
            }
            AppSteps.settle();
        }
        return false;
    }

    /** The fan trips page of the menu. */
    private static MainActivity trips() throws Exception {
        MainActivity main = AppSteps.startMain();
        AppSteps.click(main, R.id.slidingmenu_expedition);
        return main;
    }

    /** The signed-in fan's enrolment for the open trip, as the server holds it. */
    private static ExpeditionEnrollResultEntity enrolment() {
        // `toBlocking().first()` waits synchronously for the server's answer on the test thread.
        return RetrofitClient.getInstance().getExpeditionService()
                .getUserExpeditionEnrollResult(UserManager2.getInstance().getToken(), "1").toBlocking().first();
    }

    /** Club members, from the menu's club page. */
    private static Activity roster() throws Exception {
        MainActivity main = AppSteps.startMain();
        AppSteps.click(main, R.id.slidingmenu_club);
        AppSteps.click(main, R.id.club_member_rl);
        Activity roster = AppSteps.follow();
        AppSteps.settle();
        return roster;
    }

    /** The ids of the players the signed-in fan follows, as the server holds them. */
    private static List<Integer> followed() {
        // The server returns the followed players of this year for the signed-in token, and only
        // their ids are kept.
        UnionPlayerList list = RetrofitClient.getInstance().getCommonService()
                .getUnionPlaysList(UserManager2.getInstance().getToken(), "" + THIS_YEAR).toBlocking().first();
        List<Integer> ids = new ArrayList<>();
        for (UnionPlayerList.UnionPlayer p : list.tag) {
            ids.add(p.playerId);
        }
        return ids;
    }

    private static String dayIn(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        // `%tF` formats the calendar day as year-month-day with hyphens, matching the dates in the
        // schedule rows.
        return String.format("%tF", day);
    }

    /** Waits until the view shows the texts in this order (answers come slower while the machine is busy). */
    private static void shows(View view, String... expected) {
        // The test waits up to 40 settles for slow answers, then asserts once with the expected
        // and actual texts in the message.
        for (int i = 0; i < 40 && !inOrder(AppSteps.texts(view), expected); i++) {
            AppSteps.settle();
        }
        assertTrue(java.util.Arrays.toString(expected) + " in " + AppSteps.texts(view), inOrder(AppSteps.texts(view), expected));
    }

    private static void shows(Activity screen, String... expected) {
        shows(screen.getWindow().getDecorView(), expected);
    }

    private static boolean inOrder(List<String> texts, String... expected) {
        int at = 0;
        for (String e : expected) {
            // Each expected text is searched only after the previous match. For texts [a, b, a],
            // the expected [a, a] finds a at 0, then searches from 1 and finds a at 2, so it
            // passes. A duplicate must appear that many times.
            int found = texts.subList(at, texts.size()).indexOf(e);
            if (found < 0) {
                return false;
            }
            at += found + 1;
        }
        return true;
    }

    /** Lifts a finger off the roster row that shows the text (the rows listen for touches). */
    private static void touchRow(Activity screen, String text) {
        View row = AppSteps.find(screen.getWindow().getDecorView(), text);
        // The text's view is inside the row, so the loop climbs parents until it reaches the row
        // that carries the touch listener.
        while (row.getId() != R.id.rlMember) {
            row = (View) row.getParent();
        }
        // A down at time 0 and an up 50 ms later at the same point make one tap.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppSteps.settle();
    }

    private static WebView webView(View view) {
        // The search is depth-first and returns the first WebView that is shown, or null when
        // there is none.
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
