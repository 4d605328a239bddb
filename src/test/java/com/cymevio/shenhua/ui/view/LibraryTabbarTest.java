/*
 * Drives a LibraryTabbar of three tabs, each a plain TextView tab with a fragment page, through
 * clicks, setCurrentItem and a change listener. setUp builds the tabs, hands them to setTabs with
 * the activity's fragment manager, and idles the main looper so the first page is committed before
 * any test runs. Tests look at the pages' added, visible and hidden states and at the tabs'
 * selected flags after each switch, idling the looper again so the queued transactions run.
 */
package com.cymevio.shenhua.ui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Switching the pages of a tab bar, as the main screen and the data, news and notice pages do. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabbarTest {

    private LibraryTabbar tabbar;
    private final List<LibraryTabbar.TabItem> tabs = new ArrayList<>();

    /**
     * Gives each page a real view, since isVisible only holds for a fragment whose view exists.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tabbar = new LibraryTabbar(activity);
        activity.setContentView(tabbar);
        for (int i = 0; i < 3; i++) {
            tabs.add(new LibraryTabbar.TabItem(new TextView(activity), new PageFragment()));
        }
        tabbar.setTabs(tabs, activity.getSupportFragmentManager());
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the page back from the tab item that was passed to setTabs.
     */
    private Fragment page(int i) {
        return tabs.get(i).fragment;
    }

    @Test
    public void choosingATabShowsItsPageAndHidesTheCurrentOne() throws Exception {
        assertTrue(page(0).isVisible());
        // Only tab 0 has been shown so far, so page 2 has no transaction yet.
        assertFalse("pages are added when first chosen", page(2).isAdded());
        assertTrue(tabs.get(0).tabView.isSelected());

        // A click on the tab view must switch pages just as setCurrentItem does.
        tabs.get(2).tabView.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(page(2).isVisible());
        // The old page is hidden, not removed, so it keeps its view for the next time it is
        // chosen.
        assertTrue(page(0).isHidden());
        assertTrue(tabs.get(2).tabView.isSelected());
        assertFalse(tabs.get(0).tabView.isSelected());

        tabbar.setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(page(0).isVisible());
        assertTrue(page(2).isHidden());

        // MainActivity.getTabIndex reads the current index from this field
        Field index = LibraryTabbar.class.getDeclaredField("h");
        // setAccessible makes the reflective read work whatever access the field is declared with.
        index.setAccessible(true);
        assertEquals(0, index.getInt(tabbar));
    }

    @Test
    public void theListenerHearsEachChangeAndMayKeepTheCurrentTab() {
        final List<Integer> heard = new ArrayList<>();
        // The listener hears the new position and its page before the switch; answering true stops
        // it.
        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabChangeListener() {
            @Override
            public boolean onTabPageChanged(int position, Fragment fragment) {
                heard.add(position);
                // Tracing the calls below: 1 is heard and answered true, so tab 0 stays; 2 is
                // heard and switches; 2 again is the current tab and is not heard; 5 has no tab
                // and is not heard.
                return position == 1;
            }
        });

        tabbar.setCurrentItem(1);
        tabbar.setCurrentItem(2);
        tabbar.setCurrentItem(2);
        tabbar.setCurrentItem(5);
        shadowOf(getMainLooper()).idle();

        assertEquals("[1, 2]", heard.toString());
        assertFalse("a listener answering true keeps the current tab", page(1).isAdded());
        // Page 2 is the one switched to, since the refused move to 1 left nothing to hide but page
        // 0.
        assertTrue(page(2).isVisible());
    }
}
