/*
 * Robolectric tests that drive the signed-in app through its sign-in calendar, repair calendar,
 * props list, follow and fans lists and other fans' pages. Each test checks what screens, dialogs
 * and toasts show, and sometimes what the ClubServer holds. main() signs in and starts the main
 * screen once per test. myTab() and memberSign() click through to a screen, and open(), listed()
 * or AppSteps.follow() start it. Calendar helpers find a day's cell by the adapter's day text and
 * read its sign mark from a freshly built cell view. dialogAfter() waits for the dialog that
 * replaces a given one, and one test posts to the server directly to add registered fans.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.mall.MallGoodsDetailActivity;
import com.cymevio.shenhua.ui.adapter.user.CalendarAdapter;
import com.cymevio.shenhua.ui.adapter.user.SignCalendarAdapter;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.UserManager2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import clubserver.ClubServer;

import static com.cymevio.shenhua.AppSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Daily sign-in and repair cards, props, follows and fans, and other fans' pages, reached from the menu and the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class SignAndFollowJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppSteps.server();
    }

    /** The main screen of this test's program start. */
    private MainActivity home;

    @Before
    public void seed() throws Exception {
        AppSteps.server();
    }

    @Test
    public void signingTodayMarksTheDayAndGrowsTheStreak() throws Exception {
        // The seeded streak is three days and today's cell starts without its sign mark, so both
        // are checked before any tap.
        Activity sign = memberSign();
        assertTrue(AppSteps.texts(sign).toString(), AppSteps.texts(sign).toString().contains("已经连续签到3天"));
        assertEquals(View.INVISIBLE, todayMark(sign));
        // The latest dialog is captured before the tap so dialogAfter() can tell the sign-success
        // dialog apart from any dialog shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        tapToday(sign);
        Dialog signed = dialogAfter(before);
        assertEquals("签到＋5", ((TextView) signed.findViewById(R.id.dialog_sign_success_title)).getText().toString());
        AppSteps.click(signed.findViewById(R.id.dialog_sign_success_bn));
        // The mark is read from a cell freshly built by the adapter, so this waits for the
        // adapter's data rather than for a redraw.
        AppSteps.until(() -> todayMark(sign) == View.VISIBLE);
        assertEquals(View.VISIBLE, todayMark(sign));

        // A second tap on the same day must be refused with a toast rather than signing again, and
        // reopening the sign screen then shows the streak grown from three to four days.
        tapToday(sign);
        toast("今天已经签过到了");
        assertTrue(AppSteps.texts(memberSign()).toString().contains("已经连续签到4天"));
    }

    @Test
    public void repairUsesACardAndMarksTheMissedDay() throws Exception {
        Activity repair = repairSign();
        // The missed day is four days back; when that falls in the previous month, month() steps
        // the calendar back one month before the cell is looked up.
        Calendar missed = Calendar.getInstance();
        missed.add(Calendar.DAY_OF_MONTH, -4);
        GridView calendar = month(repair, missed);
        int day = position(calendar, missed);
        // The day must start unsigned, so a visible mark later is due to the repair and not to
        // seed data.
        assertNotEquals(View.VISIBLE, signMark(calendar, day));
        tap(calendar, day);
        AppSteps.click(repair, R.id.btn_repair_sign);
        // The confirm dialog asks for exactly one card, matching the single selected day.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定消耗1张补签卡进行补签?", ((TextView) confirm.findViewById(R.id.tv_desc)).getText().toString());
        AppSteps.click(confirm.findViewById(R.id.tvDone));
        toast("补签成功");
        AppSteps.until(() -> signMark(calendar, day) == View.VISIBLE);
        assertEquals(View.VISIBLE, signMark(calendar, day));
        // After the repair, the props list reached from the "my" tab must show the repair card
        // with a count of one.
        Activity props = open(myTab(R.id.item_my_center_props));
        AppSteps.until(() -> AppSteps.texts(props).contains("补签卡"));
        assertTrue(AppSteps.texts(props).toString(), AppSteps.texts(props).contains("x1"));
    }

    @Test
    public void theNextMonthButtonHidesOnDecemberOfThisYear() throws Exception {
        Activity repair = repairSign();
        TextView title = (TextView) repair.findViewById(R.id.tv_month);
        // The title is matched by prefix: this year followed by the December month text.
        String december = Calendar.getInstance().get(Calendar.YEAR) + "年12月";
        // One previous-month click first, with back starting at -1, means the loop always makes at
        // least one next-month click, even in December, and back ends as the net months moved past
        // the start; from October, previous gives September, three next clicks reach December and
        // back ends at 2.
        AppSteps.click(repair, R.id.btn_prev_month);
        int back = -1;
        // back runs from -1 while below 24, so the loop stops after at most 25 next-month clicks
        // if the title never reaches this December.
        while (!title.getText().toString().startsWith(december) && back < 24) {
            AppSteps.click(repair, R.id.btn_next_month);
            back++;
        }
        // On this year's December the next-month button is made invisible, keeping its space
        // rather than being gone.
        assertEquals(View.INVISIBLE, repair.findViewById(R.id.btn_next_month).getVisibility());
        // Stepping back by the net count returns the calendar to the month the test found it on.
        for (; back > 0; back--) {
            AppSteps.click(repair, R.id.btn_prev_month); // the screen keeps its month for the next opening
        }
    }

    @Test
    public void withoutEnoughCardsTheBuyPathOpensTheCardsGoodsPage() throws Exception {
        Activity repair = repairSign();
        Calendar from = Calendar.getInstance();
        // The four days must lie in one month and before today. After the 8th, starting eight days
        // back gives days d-8 to d-5; on the 15th that is the 7th to the 10th. On or before the
        // 8th it uses the 20th to 23rd of the previous month, which every month has, so month()
        // needs at most one step back.
        if (from.get(Calendar.DAY_OF_MONTH) > 8) {
            from.add(Calendar.DAY_OF_MONTH, -8);
        } else {
            from.add(Calendar.MONTH, -1);
            from.set(Calendar.DAY_OF_MONTH, 20);
        }
        // The end day is a clone moved three days on, so the selection spans four days, the card
        // count the refusal dialog names.
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 3);
        GridView calendar = month(repair, from);
        tap(calendar, position(calendar, from));
        tap(calendar, position(calendar, to));
        // Each dialog is captured before the step that replaces it, so dialogAfter() waits first
        // for the confirm dialog and then for the buy dialog after it.
        Dialog before = ShadowDialog.getLatestDialog();
        AppSteps.click(repair, R.id.btn_repair_sign);
        Dialog confirm = dialogAfter(before);
        AppSteps.click(confirm.findViewById(R.id.tvDone));
        Dialog buy = dialogAfter(confirm);
        assertEquals("补签卡不足，需要4张", ((TextView) buy.findViewById(R.id.tv_desc)).getText().toString());
        TextView go = (TextView) buy.findViewById(R.id.tvDone);
        assertEquals("去购买", go.getText().toString());
        AppSteps.click(go);
        // The buy button must start the goods detail screen, which then loads and shows the repair
        // card.
        Activity goods = AppSteps.follow();
        assertEquals(MallGoodsDetailActivity.class, goods.getClass());
        AppSteps.until(() -> AppSteps.texts(goods).contains("补签卡"));
        assertTrue(AppSteps.texts(goods).toString(), AppSteps.texts(goods).contains("补签卡"));
    }

    @Test
    public void propsAreListedAndTheSignCardLeadsToTheRepair() throws Exception {
        Activity props = open(myTab(R.id.item_my_center_props));
        AppSteps.until(() -> AppSteps.texts(props).contains("补签卡"));
        // Before any use, the props list shows the repair card with a count of two.
        assertTrue(AppSteps.texts(props).toString(), AppSteps.texts(props).containsAll(Arrays.asList("补签卡", "x2")));
        Dialog before = ShadowDialog.getLatestDialog();
        // The count text is tapped to reach the use dialog.
        AppSteps.clickText(props.getWindow().getDecorView(), "x2");
        Dialog use = dialogAfter(before);
        assertEquals("确定使用补签卡吗？", ((TextView) use.findViewById(R.id.dialog_delete_title)).getText().toString());
        AppSteps.click(use.findViewById(R.id.dialog_delete_confirm));
        // Confirming use only has to start the repair screen; its intent is checked without
        // starting it.
        assertEquals(RepairSignActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
    }

    @Test
    public void followingAFanShowsInMyFollowsAndTheirFansUntilUnfollowed() throws Exception {
        // The fans list is opened and waited on until the fan is listed, then that row's status
        // button follows them.
        Activity fans = listed(myTab(R.id.item_my_center_fans), "蓝色看台");
        AppSteps.click(row(fans, "蓝色看台").findViewById(R.id.activity_attention_item_fans_status));
        toast("关注成功");
        Activity follows = listed(myTab(R.id.item_my_center_follow), "蓝色看台");
        AppSteps.click(row(follows, "蓝色看台").findViewById(R.id.activity_attention_item_icon));
        Activity theirPage = live(AppSteps.follow());
        assertEquals("1", text(theirPage, R.id.item_other_center_fan_count));
        AppSteps.click(theirPage, R.id.item_other_center_fan);
        // Their fans list, opened from the page's fan link, must include the signed-in fan's
        // nickname.
        assertTrue(AppSteps.texts(listed(AppSteps.nextIntent(), "蓝魔老炮")).contains("蓝魔老炮"));

        // The follows screen opened earlier is still used here; its row's status button now
        // unfollows.
        AppSteps.click(row(follows, "蓝色看台").findViewById(R.id.activity_attention_item_fans_status));
        toast("取消关注成功");
        // The reopened follows list waits for a fan still followed, since the unfollowed fan's
        // absence alone would pass before the list has loaded.
        follows = listed(myTab(R.id.item_my_center_follow), "申城少年");
        assertFalse(AppSteps.texts(follows).contains("蓝色看台"));
        // Their page, reached again from my fans list, shows the fan count back at zero.
        AppSteps.click(row(listed(myTab(R.id.item_my_center_fans), "蓝色看台"), "蓝色看台").findViewById(R.id.activity_attention_item_icon));
        assertEquals("0", text(live(AppSteps.follow()), R.id.item_other_center_fan_count));
    }

    @Test
    public void anotherFansPageShowsTheirTopicsAndWhomTheyFollow() throws Exception {
        Activity fans = listed(myTab(R.id.item_my_center_fans), "申城少年");
        AppSteps.click(row(fans, "申城少年").findViewById(R.id.activity_attention_item_icon));
        Activity page = live(AppSteps.follow());
        // The page's topics come in after its header, so the wait is on a topic title.
        AppSteps.until(() -> AppSteps.texts(page).contains("周六主场集合贴"));
        assertTrue(AppSteps.texts(page).toString(), AppSteps.texts(page).containsAll(Arrays.asList("申城少年", "周六主场集合贴")));
        // A topic of the signed-in fan must not appear on another fan's page.
        assertFalse(AppSteps.texts(page).contains("本赛季最佳进球投票"));
        // The page's follow link opens their follows list, which includes the signed-in fan.
        AppSteps.click(page, R.id.item_other_center_follow);
        Activity theirFollows = listed(AppSteps.nextIntent(), "蓝魔老炮");
        assertTrue(AppSteps.texts(theirFollows).toString(), AppSteps.texts(theirFollows).contains("蓝魔老炮"));
    }

    @Test
    public void myFollowsAndMyFansLoadPastTheTwentiethRow() throws Exception {
        // main() signs in first, so the token read next belongs to the signed-in fan, the id 1 in
        // the requests below.
        main();
        String myToken = UserManager2.getInstance().getToken();
        // 22 new fans, each following me and followed back: 23 follows and 24 fans, the seed fans oldest and last
        ClubServer server = ClubServer.shared();
        // i runs from 10 to 31, giving 22 distinct eleven-digit numbers, from 13900000110 to
        // 13900000131.
        for (int i = 10; i < 32; i++) {
            String phone = "139000001" + i;
            // A code is requested first; registering then needs the code the server recorded for
            // that number, and the answer's tag object carries the new fan's token and id.
            call("/users/sendcode/" + phone, null, "");
            JsonObject fan = call("/users/register/" + phone + "/x/" + server.smsCode(phone), null, "").getAsJsonObject("tag");
            call("/v1/group/gateway/user-follows/1", fan.get("token").getAsString(), "{\"fansId\":\"" + fan.get("id") + "\"}");
            call("/v1/group/gateway/user-follows/" + fan.get("id"), myToken, "{\"fansId\":\"1\"}");
        }
        // Each list first shows 20 rows, so the next page must bring the remainder for these
        // totals to be reached.
        assertEquals(23, rowsAfterTheNextPage(myTab(R.id.item_my_center_follow)));
        assertEquals(24, rowsAfterTheNextPage(myTab(R.id.item_my_center_fans)));
    }

    // ---- steps of this area ----

    /** The program's start, signed in: the splash, then the main screen (once a test). */
    private MainActivity main() throws Exception {
        // JUnit makes a new instance for each test, so home is null at each test's start, and
        // sign-in and startup happen once per test.
        if (home == null) {
            AppSteps.signIn();
            home = AppSteps.startMain();
        }
        return home;
    }

    /** A link of the "my" tab's header, once the header is live; returns the intent it started. */
    private Intent myTab(int link) throws Exception {
        MainActivity main = main();
        // The tab bar's second child holds the tabs and its fifth child is the "my" tab, so a
        // layout change would shift these indexes.
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(1);
        AppSteps.click(tabRow.getChildAt(4));
        // The wait ends only once the header link exists and has a click listener, since a click
        // before that would do nothing.
        AppSteps.until(() -> main.findViewById(link) != null && main.findViewById(link).hasOnClickListeners());
        AppSteps.click(main, link);
        // The intent is returned unstarted; callers start it with open() or listed().
        return AppSteps.nextIntent();
    }

    /** Starts the screen the intent names, as the system does. */
    private static Activity open(Intent intent) throws Exception {
        // The class named in the intent's component is loaded and must be an Activity, or
        // asSubclass throws ClassCastException.
        return AppSteps.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts a follows or fans list and waits for the fan to be listed. */
    private static Activity listed(Intent list, String fan) throws Exception {
        Activity screen = open(list);
        AppSteps.until(() -> AppSteps.texts(screen).contains(fan));
        return screen;
    }

    /** A request to the stand-in's api host from another fan's client (or mine, by the token): its JSON answer. */
    private static JsonObject call(String path, String token, String body) throws Exception {
        // Requests are POSTs under the api path on the server's URL; a null token sends no token
        // header, as when registering.
        HttpURLConnection request = (HttpURLConnection) new URL(ClubServer.shared().url() + "/api.sportsclub.example" + path).openConnection();
        request.setRequestMethod("POST");
        request.setDoOutput(true);
        if (token != null) {
            request.setRequestProperty("token", token);
        }
        // Writing the body, even an empty one, sends the request; getInputStream then reads the
        // answer, and HttpURLConnection throws IOException for an error status instead.
        request.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader answer = new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8)) {
            // The answer must be a JSON object, and the try block closes the reader.
            return new JsonParser().parse(answer).getAsJsonObject();
        }
    }

    /**
     * A follows or fans list: its first 20 rows, then the list comes to rest at its end and the next page loads; the
     * rows it then holds (the refresh header and the load-more footer aside).
     */
    private static int rowsAfterTheNextPage(Intent list) throws Exception {
        XRecyclerView rows = (XRecyclerView) open(list).findViewById(R.id.activity_attention_xListView);
        // Waiting for exactly 20 means the first page is in and the next one is not yet loaded.
        AppSteps.until(() -> rows.getAdapter().getItemCount() - 2 == 20);
        // The last adapter position is the footer, so this puts the list at its end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppSteps.settle();
        // The idle state is reported by hand with the list at its end, as a finished scroll would
        // report it; the settle after it lets the next page arrive before counting.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppSteps.settle();
        return rows.getAdapter().getItemCount() - 2;
    }

    /** The row of a list that shows the fan. */
    private static View row(Activity screen, String fan) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.activity_attention_xListView);
        // Only rows laid out as children are searched, so a fan scrolled out of view is reported
        // as not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppSteps.texts(list.getChildAt(i)).contains(fan)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(fan + " is not listed");
    }

    /** Another fan's page, once its header is live. */
    private static Activity live(Activity page) {
        // The page counts as live once its fan link has a click listener.
        AppSteps.until(() -> page.findViewById(R.id.item_other_center_fan) != null && page.findViewById(R.id.item_other_center_fan).hasOnClickListeners());
        return page;
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The menu header's sign button: the menu is opened, the button closes it, and the sign screen opens. */
    private Activity memberSign() throws Exception {
        MainActivity main = main();
        // Both the main screen and the page it hosts may hold a left header button, so the shown
        // one is found and clicked to open the menu.
        AppSteps.click(shown(main.getWindow().getDecorView(), R.id.common_left_lLay));
        AppSteps.click(main, R.id.fragment_user_sign_lLay);
        Activity sign = AppSteps.follow();
        // The sign screen counts as loaded once its streak text appears.
        AppSteps.until(() -> AppSteps.texts(sign).toString().contains("连续签到"));
        return sign;
    }

    /** The sign screen's repair button, once the user's start date and the month's sign-ins have come. */
    private Activity repairSign() throws Exception {
        AppSteps.click(memberSign(), R.id.btn_repair_sign);
        Activity repair = AppSteps.follow();
        // A fixed one-second wait stands in for both answers; nothing here checks that they came.
        AppSteps.wait(Duration.ofSeconds(1));
        return repair;
    }

    /** The repair calendar showing the day's month (the previous-month button takes it back one). */
    private static GridView month(Activity repair, Calendar day) {
        // Only the month is compared and at most one step back is taken, so the day must be in
        // this month or the one before; in January, the previous December still differs in month
        // and steps back once.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            AppSteps.click(repair, R.id.btn_prev_month);
        }
        return (GridView) repair.findViewById(R.id.gridview);
    }

    /** The calendar cell of the day ("year:month-day.lunar" in the adapter). */
    private static int position(GridView calendar, Calendar day) {
        // Calendar months count from 0, hence the +1, and the trailing dot keeps a short day from
        // matching a longer one: the 1st's prefix ends in "-1." and cannot match "-12.".
        String wanted = day.get(Calendar.YEAR) + ":" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH) + ".";
        SignCalendarAdapter days = (SignCalendarAdapter) calendar.getAdapter();
        // Cells of neighbouring months carry their own year and month, so only this month's cell
        // matches; if none matches, the test fails.
        for (int p = 0; p < days.getCount(); p++) {
            if (days.getDay(p).day.startsWith(wanted)) {
                return p;
            }
        }
        throw new AssertionError("no cell for " + wanted);
    }

    /**
     * A fresh cell view from the adapter is passed as the clicked view, and the position doubles
     * as the item id.
     */
    private static void tap(GridView calendar, int position) {
        calendar.performItemClick(calendar.getAdapter().getView(position, null, calendar), position, position);
        AppSteps.settle();
    }

    private static int signMark(GridView calendar, int position) {
        // The mark comes from a newly built cell, so it reflects the adapter's current data rather
        // than a view on screen.
        return calendar.getAdapter().getView(position, null, calendar).findViewById(R.id.ivSign).getVisibility();
    }

    private static void tapToday(Activity sign) {
        GridView calendar = (GridView) sign.findViewById(R.id.gridview);
        // todayPosition is the adapter's own index of today's cell.
        int today = ((CalendarAdapter) calendar.getAdapter()).todayPosition;
        calendar.performItemClick(calendar.getAdapter().getView(today, null, calendar), today, today);
        AppSteps.settle();
    }

    private static int todayMark(Activity sign) {
        GridView calendar = (GridView) sign.findViewById(R.id.gridview);
        CalendarAdapter days = (CalendarAdapter) calendar.getAdapter();
        return days.getView(days.todayPosition, null, calendar).findViewById(R.id.ivSign).getVisibility();
    }

    /** The shown view with the id (a screen and the page it hosts may both have one). */
    private static View shown(View view, int id) {
        // The search is depth-first and returns the first shown view with the id, so a same-id
        // view in a hidden page is passed over; null when none matches.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog the app shows after the one given, once a late answer has shown it. */
    private static Dialog dialogAfter(Dialog before) {
        // The wait needs a dialog other than the given one that is also showing, so a dialog that
        // appeared and closed again does not count.
        AppSteps.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

}
