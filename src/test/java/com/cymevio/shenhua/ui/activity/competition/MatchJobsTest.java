/*
 * Robolectric tests that drive the match centre from the main screen's matches tab against a
 * seeded server whose fixtures are dated relative to today. Most tests go through the same path:
 * `matchesTab` opens the tab, `jumpTo` picks a month in the date dialog, `tapDay` taps a day in
 * the calendar grid, and `openMatch` taps the match card to reach `CompetitionActivity`. Some
 * tests instead start `CompetitionActivity` directly from an intent that carries only a match id
 * (`byId`). The helpers must run in that order, because `tapDay` reads the grid that the last
 * `jumpTo` loaded.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.util.utils.ChooseMatchDateDialog;
import com.cymevio.shenhua.util.wheel.WheelView;

import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.util.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import tv.tok.session.SessionManager;
import tv.tok.xmpp.TokTvClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match centre as a fan uses it from the matches tab, against the server stand-in's seeded season
 * (stubs/server/seed.json: fixtures dated relative to today).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {
    /**
     * Runs once before any test of the class, so every test reads the same seeded fixtures.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppSteps.server();
    }

    @Test
    public void aMonthShowsItsFixturesAndAnotherMonthItsOwn() throws Exception {
        // The test derives each date the way the seed does, from today. 380 days back is more than
        // a year ago, so that match lies in a different month from the recent one.
        LocalDate lastSeason = LocalDate.now().minusDays(380); // seed match 7, 国安 1 - 0 申花
        LocalDate recent = LocalDate.now().minusDays(6);       // seed match 3, 申花 3 - 1 泰山
        Activity main = matchesTab();
        // After the jump, the grid cells of that month carry the scores of its matches, and
        // `AppSteps.texts` flattens them into one list.
        jumpTo(main, recent);
        List<String> shown = AppSteps.texts(main.findViewById(R.id.gridview));
        assertTrue(shown.toString(), shown.contains("3 - 1"));
        // The 1 - 0 match belongs to another month, so it must not leak into this month's grid.
        assertFalse(shown.toString(), shown.contains("1 - 0"));
        // a match to come shows its kick-off, and its card VS
        LocalDate coming = LocalDate.now().plusDays(4); // seed match 5, 申花 - 国安
        jumpTo(main, coming);
        shown = AppSteps.texts(main.findViewById(R.id.gridview));
        // A match still to come shows its kick-off time in the grid instead of a score, so no 0 -
        // 0 placeholder may appear.
        assertTrue(shown.toString(), shown.contains("19:35") && !shown.contains("0 - 0"));
        // `tapDay` uses only the day of the month, so it relies on the grid now showing the month
        // of `coming` after the jump above.
        tapDay(main, coming.getDayOfMonth());
        shown = AppSteps.texts(main.findViewById(R.id.match));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("申花", "VS", "国安")));

        // This lands one month after last season's match, so the previous-month button is what has
        // to bring that match back. The title is built without zero padding, so March of a year
        // reads as the year, then 年3月.
        jumpTo(main, lastSeason.plusMonths(1));
        assertFalse(AppSteps.texts(main.findViewById(R.id.gridview)).contains("1 - 0"));
        AppSteps.click(main, R.id.btn_prev_month);
        shown = AppSteps.texts(main.findViewById(R.id.gridview));
        assertEquals(lastSeason.getYear() + "年" + lastSeason.getMonthValue() + "月", text(main, R.id.tv_month));
        assertTrue(shown.toString(), shown.contains("1 - 0"));
        assertFalse(shown.toString(), shown.contains("3 - 1"));
    }

    @Test
    public void aTappedDayOpensItsMatchWithTeamsAndScore() throws Exception {
        Activity match = openMatch(LocalDate.now().minusDays(6));
        assertEquals(CompetitionActivity.class, match.getClass());
        assertEquals("申花", text(match, R.id.tvHome));
        assertEquals("泰山", text(match, R.id.tvGuest));
        assertEquals("3", text(match, R.id.tvHomeScore));
        assertEquals("1", text(match, R.id.tvGuestScore));
        assertEquals("the own score is the blue one", android.graphics.Color.WHITE, ((android.widget.TextView) match.findViewById(R.id.tvHomeScore)).getCurrentTextColor());
        assertEquals("中超第29轮", text(match, R.id.tvGameRound));
        List<String> tabs = AppSteps.texts(match.findViewById(R.id.tabbar));
        // Later tests pick these tabs by index through `tab()`: 0 for the history, 2 for the
        // events, 3 for the statistics and 4 for the videos.
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("历史记录", "首发阵容", "比赛事件", "数据统计", "比赛视频")));
    }

    @Test
    public void historyListsEarlierMeetingsOfTheTwoClubs() throws Exception {
        Activity match = openMatch(LocalDate.now().minusDays(20)); // 申花 2 - 2 国安; last season 国安 1 - 0 申花
        // it opens on the lineup tab: the match has no line-up, which is no error
        assertFalse(AppSteps.texts(match).contains("加载失败"));
        tab(match, 0);
        // Switching to the history tab must not raise the network-error toast.
        assertFalse("网络错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Only one earlier meeting is seeded, a 1 - 0 loss, so the record ends in no wins, no
        // draws and one loss. The actual text is passed as the failure message.
        assertTrue(text(match, R.id.tvRecent), text(match, R.id.tvRecent).endsWith("0胜0平1负"));
        List<String> rows = AppSteps.texts(match.findViewById(R.id.xrv_recycler_view));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("国安", "1:0", "申花", "BGA SSH W")));
    }

    @Test
    public void lineupShowsTheBenchOfEachSide() throws Exception {
        Activity match = openMatch(LocalDate.now().minusDays(6)); // a played match opens on the lineup tab, on the home side 申花
        List<String> own = Arrays.asList("- 10号", "马莱莱", "前锋");
        // `own` is kept so the last assertion can prove that switching back restores the home
        // bench exactly.
        assertEquals(own, AppSteps.texts(match.findViewById(R.id.llBench)));
        AppSteps.click(match, R.id.btn_guest_team);
        assertEquals(Arrays.asList("- 9号", "客队前锋", "前锋"), AppSteps.texts(match.findViewById(R.id.llBench)));
        AppSteps.click(match, R.id.btn_home_team);
        assertEquals(own, AppSteps.texts(match.findViewById(R.id.llBench)));
    }

    @Test
    public void eventsListTheMatchEvents() throws Exception {
        Activity match = openMatch(LocalDate.now().minusDays(6));
        tab(match, 2);
        List<String> events = AppSteps.texts(match.findViewById(R.id.rvEvent));
        // The flattened rows give each scorer and event, followed by the minute it happened.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("于汉超 - 进球", "12", "客队前锋 - 进球", "61", "朱辰杰 - 进球", "83")));
    }

    @Test
    public void statsListTheMatchFigures() throws Exception {
        Activity match = openMatch(LocalDate.now().minusDays(6));
        tab(match, 3);
        List<String> stats = AppSteps.texts(match.findViewById(R.id.rvStat));
        assertTrue(stats.toString(), stats.containsAll(Arrays.asList("58.0%", "控球率", "42.0%", "512", "传球次数", "371")));
        ((android.support.v7.widget.RecyclerView) match.findViewById(R.id.rvStat)).scrollToPosition(14);
        AppSteps.settle();
        stats = AppSteps.texts(match.findViewById(R.id.rvStat));
        assertTrue(stats.toString(), stats.containsAll(Arrays.asList("56:40", "净比赛时间")));
    }

    @Test
    public void aMatchVideoOpensItsPage() throws Exception {
        Activity match = openMatch(LocalDate.now().minusDays(6));
        tab(match, 4);
        // `row()` finds the child of the video list that shows the title. `AppSteps.follow` then
        // yields the screen that the click started.
        AppSteps.click(row(match.findViewById(R.id.xlNews), "全场集锦"));
        Activity page = AppSteps.follow();
        assertEquals(BaseWebViewActivity.class, page.getClass());
        // The video page gets its address through the `web_url` extra.
        assertEquals("http://cdn.sportsclub.example/goal-1.mp4", page.getIntent().getStringExtra("web_url"));
    }

    @Test
    public void aMonthWithoutFixturesShowsNoGame() throws Exception {
        Activity main = matchesTab();
        // Three years back has no seeded fixtures. Day 1 exists in every month, so the tap always
        // hits a real cell.
        jumpTo(main, LocalDate.now().minusYears(3));
        tapDay(main, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNoGame).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.match).getVisibility());
    }

    @Test
    public void aDayTappedWhileItsMonthLoadsShowsNoFixtureOfTheMonthLeft() throws Exception {
        LocalDate recent = LocalDate.now().minusDays(6); // seed match 3, 申花 3 - 1 泰山
        Activity main = matchesTab();
        // First the recent month is loaded and settled, so its fixtures are what could leak into
        // the next month.
        jumpTo(main, recent);
        LocalDate shown = recent;
        do { // back to a month that has the day too; its fixtures are still on their way
            shown = shown.minusMonths(1);
            // Clicks go straight to `performClick`, with no `settle` in the loop, so the earlier
            // month's request is still pending when the day is tapped.
            main.findViewById(R.id.btn_prev_month).performClick();
        } while (shown.lengthOfMonth() < recent.getDayOfMonth());
        tapDay(main, recent.getDayOfMonth());
        // The card must not show the recent month's match on the same day number while the new
        // month is loading.
        assertFalse(AppSteps.texts(main.findViewById(R.id.match)).toString(), AppSteps.texts(main.findViewById(R.id.match)).contains("泰山"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNoGame).getVisibility());
    }

    @Test
    public void theSocialPanelShowsTheMatchAndSignedOutItsLoginOpensTheLoginScreen() throws Exception {
        Activity match = openMatch(LocalDate.now().minusDays(6));
        AppSteps.click(match, R.id.toktv_panel_button);
        assertEquals(View.VISIBLE, match.findViewById(R.id.toktv_panel).getVisibility());
        // The panel line joins competition, round and the score of the open match.
        assertEquals("中超 第29轮 · 申花 3:1 泰山", text(match, R.id.toktv_panel_match));
        assertEquals("登录", text(match, R.id.toktv_panel_auth));

        AppSteps.click(match, R.id.toktv_panel_auth);
        // Only the intent is checked: the login screen is asked for, not started.
        assertEquals(LoginActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
    }

    @Test
    public void signedInThePanelSignsTheFanOutOfTheSdkAndTheClub() throws Exception {
        // The sign-in comes before the match opens, so the panel hands the club's access token to
        // the SDK when it opens.
        AppSteps.signIn();
        String token = UserManager2.getInstance().getAccessToken();
        Activity match = openMatch(LocalDate.now().minusDays(6));
        AppSteps.click(match, R.id.toktv_panel_button);
        assertEquals(token, TokTvClient.getInstance().getIdentity("access_token"));
        assertEquals("退出登录", text(match, R.id.toktv_panel_auth));

        AppSteps.click(match, R.id.toktv_panel_auth);
        // The sign-out asks for confirmation in a dialog; its logout item is clicked here.
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tok_tv_logout_tv));
        // Signing out must clear the SDK identity, the SDK session and the club session alike.
        assertNull(TokTvClient.getInstance().getIdentity("access_token"));
        assertFalse(SessionManager.isLoggedIn());
        assertFalse(UserManager2.getInstance().isLoggedIn());
        assertEquals("登录", text(match, R.id.toktv_panel_auth));
    }

    @Test
    public void aMatchOpenedByItsIdAloneShowsTheFetchedRecordAlsoOnThePanel() throws Exception {
        // The intent carries only id 3, so the names and score shown must come from fetching that
        // match.
        Activity match = AppSteps.start(CompetitionActivity.class, byId(3));
        assertEquals("泰山", text(match, R.id.tvGuest));
        AppSteps.click(match, R.id.toktv_panel_button);
        assertEquals("中超 第29轮 · 申花 3:1 泰山", text(match, R.id.toktv_panel_match));
    }

    @Test
    public void anOpenMatchScreenShowsTheMatchOfANewIntent() throws Exception {
        Activity match = AppSteps.start(CompetitionActivity.class, byId(3));
        assertEquals("泰山", text(match, R.id.tvGuest));
        // `onNewIntent` with id 4 must replace the shown match, and the settle lets the fetch
        // arrive.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(match, byId(4));
        AppSteps.settle();
        assertEquals("浦项", text(match, R.id.tvGuest));
    }

    @Test
    public void aClosedMatchScreenLeavesTheEventBus() throws Exception {
        // The controller is built by hand so the orientation can be set on the instance before
        // `setup` runs create, start and resume.
        ActivityController<CompetitionActivity> match = Robolectric.buildActivity(CompetitionActivity.class, byId(3));
        match.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        match.setup();
        AppSteps.settle();
        match.pause().stop().destroy();
        // Destroying the screen must unregister it from the default EventBus.
        assertFalse("a closed screen takes no more match events", EventBus.getDefault().isRegistered(match.get()));
    }

    /** The intent a match push or the home card hands on: the match's id alone. */
    private static Intent byId(int id) {
        // Only the id is set on the calendar entry; the screen has to fetch everything else.
        UnionLeagueCalendarList.UnionLeagueCalendar calendar = new UnionLeagueCalendarList.UnionLeagueCalendar();
        calendar.id = id;
        return new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class).putExtra("LeagueCalendar", calendar);
    }

    /** The matches tab of the main screen, as the splash opens it. */
    private static Activity matchesTab() throws Exception {
        Activity main = AppSteps.startMain();
        // The matches tab is index 1 in the main screen's tab bar.
        tab(main, 1);
        return main;
    }

    /** Clicks the tab at the index in the screen's tab bar. */
    private static void tab(Activity screen, int index) {
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.tabbar);
        // Each child of the bar that is not a FrameLayout is treated as a row of tabs, and its
        // child at `index` is clicked. FrameLayout children are skipped.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (!(bar.getChildAt(i) instanceof FrameLayout)) {
                AppSteps.click(((ViewGroup) bar.getChildAt(i)).getChildAt(index));
            }
        }
    }

    /** Picks the date in the date dialog the month title opens, and hands its answer back. */
    private static void jumpTo(Activity main, LocalDate date) throws Exception {
        AppSteps.click(main, R.id.tv_month);
        // The month title starts the dialog for a result. Its intent is kept so the result can be
        // delivered to the main screen by hand.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        ChooseMatchDateDialog dialog = (ChooseMatchDateDialog) AppSteps.follow();
        ((WheelView) dialog.findViewById(R.id.wvYear)).setCurrentItem(date.getYear() - 1994);
        ((WheelView) dialog.findViewById(R.id.wvMonth)).setCurrentItem(date.getMonthValue() - 1);
        ((WheelView) dialog.findViewById(R.id.wvDay)).setCurrentItem(date.getDayOfMonth() - 1);
        AppSteps.click(dialog, R.id.tvDone);
        // A finishing dialog shows that Done accepted the date.
        assertTrue(dialog.isFinishing());
        // The dialog's result is handed back through `receiveResult`, and the settle lets the main
        // screen load the chosen month.
        shadowOf(main).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        AppSteps.settle();
    }

    /** Taps the day in the month shown. */
    private static void tapDay(Activity main, int day) {
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        int first = 0;
        // Leading cells before the 1st belong to no day. The loop reads each cell from the adapter
        // until it finds the one whose first text is "1".
        while (!"1".equals(AppSteps.texts(grid.getAdapter().getView(first, null, grid)).get(0))) {
            first++;
        }
        // For example, if the 1st sits at position 3, day 15 is position 3 + 15 - 1 = 17. The
        // click passes that position both as the position and as the id.
        int position = first + day - 1;
        grid.performItemClick(grid.getChildAt(position), position, position);
        AppSteps.settle();
    }

    /** Opens the match of the day from the matches tab: jump to its month, tap the day, tap the card. */
    private static Activity openMatch(LocalDate day) throws Exception {
        Activity main = matchesTab();
        jumpTo(main, day);
        tapDay(main, day.getDayOfMonth());
        AppSteps.click(main, R.id.match);
        // The match card starts `CompetitionActivity`, which `follow` returns.
        return AppSteps.follow();
    }

    /** The row of a list that shows the text. */
    private static View row(View list, String text) {
        // Only direct children of the list are searched. When no row matches, the error lists
        // every text of the list.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (AppSteps.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in " + AppSteps.texts(list));
    }

    private static String text(Activity screen, int id) {
        // Surrounding whitespace is trimmed so the assertions can compare bare labels.
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString().trim();
    }
}
