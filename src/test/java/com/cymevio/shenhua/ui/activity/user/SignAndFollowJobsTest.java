package com.cymevio.shenhua.ui.activity.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.main.SplashActivity;
import com.cymevio.shenhua.ui.adapter.user.CalendarAdapter;
import com.cymevio.shenhua.util.UserManager2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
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
        Activity sign = memberSign();
        assertTrue(texts(sign).toString(), texts(sign).toString().contains("已经连续签到3天"));
        assertEquals(View.INVISIBLE, todayMark(sign));
        tapToday(sign);
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_success_title);
        assertEquals("签到＋5", title.getText().toString());
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_success_bn));
        assertEquals(View.VISIBLE, todayMark(sign));

        tapToday(sign);
        assertEquals("今天已经签过到了", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(memberSign()).toString().contains("已经连续签到4天"));
    }

    // ---- steps of this area ----

    /** The program's start, signed in: the splash, then the main screen (once a test). */
    private MainActivity main() throws Exception {
        if (home == null) {
            try {
                AppSteps.signIn();
            } catch (AssertionError slow) {
                // the first request of a JVM can take longer than one settle on a busy machine
                AppSteps.wait(Duration.ofSeconds(2));
                if (!UserManager2.getInstance().isLoggedIn()) {
                    throw slow;
                }
                AppSteps.nextIntent();
            }
            AppSteps.start(SplashActivity.class);
            AppSteps.wait(Duration.ofSeconds(2));
            home = (MainActivity) AppSteps.follow();
        }
        return home;
    }

    /** The menu header's sign button: the menu is opened, the button closes it, and the sign screen opens. */
    private Activity memberSign() throws Exception {
        MainActivity main = main();
        AppSteps.click(shown(main.getWindow().getDecorView(), R.id.common_left_lLay));
        AppSteps.click(main, R.id.fragment_user_sign_lLay);
        Activity sign = AppSteps.follow();
        until(() -> texts(sign).toString().contains("连续签到"));
        return sign;
    }

    private static void tapToday(Activity sign) {
        GridView calendar = (GridView) sign.findViewById(R.id.gridview);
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

    /** Lets the main thread run until the screen shows what a slower answer brings (a busy machine answers late). */
    private static void until(BooleanSupplier shown) {
        for (int round = 0; round < 40 && !shown.getAsBoolean(); round++) {
            AppSteps.settle();
        }
    }

    private static List<String> texts(Activity screen) {
        return AppSteps.texts(screen);
    }
}
