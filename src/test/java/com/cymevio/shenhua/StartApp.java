package com.cymevio.shenhua;

import android.app.Activity;
import android.content.Intent;

import com.cymevio.shenhua.ui.activity.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`; the plain `mvn test` leaves it out): the backend
 * stand-in starts, then Robolectric, the app's host, creates ClubApp from the manifest and launches the launcher
 * activity, which opens the main screen. Each bottom tab and each page of the sliding menu is opened as the user
 * opens it; what each shows is printed and drawn to target/screens/NAME.png, and so is a screen a page starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final String[] TABS = {"首页", "赛事", "弄堂", "数据", "我的"};
    private static final int[] MENU = {R.id.slidingmenu_news, R.id.slidingmenu_setting, R.id.slidingmenu_club, R.id.slidingmenu_mall,
            R.id.slidingmenu_supporter, R.id.slidingmenu_expedition};
    private static final String[] MENU_NAMES = {"news", "settings", "club", "mall", "sponsor", "expedition"};

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("club server at " + AppSteps.server().url());
    }

    @Test
    public void start() throws Exception {
        MainActivity main = AppSteps.startMain();
        show(main, "main-home");
        for (int i = 1; i < TABS.length; i++) {
            AppSteps.clickText(main.findViewById(R.id.tabbar), TABS[i]);
            show(main, "tab-" + i + "-" + TABS[i]);
        }
        for (int i = 0; i < MENU.length; i++) {
            // the user swipes the menu open and taps the page; the tap closes the menu again
            MainActivity.slidingMenu.showMenu();
            AppSteps.click(main, MENU[i]);
            show(main, "menu-" + MENU_NAMES[i]);
        }
    }

    /** Prints what the screen shows and draws it; a screen it started is shown the same way. */
    private static void show(Activity screen, String name) throws Exception {
        System.out.println("== " + name + " (" + screen.getClass().getSimpleName() + "): " + AppSteps.texts(screen)
                + " -> " + AppSteps.shot(screen, name));
        Intent started = AppSteps.nextIntent();
        if (started != null) {
            Activity next = AppSteps.start(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
            System.out.println("== " + name + " started " + next.getClass().getSimpleName() + ": " + AppSteps.texts(next)
                    + " -> " + AppSteps.shot(next, name + "-started"));
        }
    }
}
