/*
 * Checks the lazy-load hooks of BaseFragment as pages of a LibraryTabbar, and as a pager page
 * steered by setUserVisibleHint. PageFragment overrides each hook to append a label to its own
 * calls list, so one toString comparison checks both which hooks ran and in what order. setUp puts
 * two such pages in a tab bar and runs the main looper, because the tab switches only run on that
 * looper. Each test then changes the visible page and compares the recorded lists.
 */
package com.cymevio.shenhua.ui.common;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cymevio.shenhua.ui.view.LibraryTabbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The fragments of the tabbed pages build their views at once and load their data when first shown. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentLazyLoadTest {

    /**
     * Records each hook in the order it runs: initView with a check of the inflated view,
     * initData, onLazyLoad, loadData, and a label for each visibility change.
     */
    public static class PageFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            // This platform layout inflates to a TextView, so initView can tell whether it got the
            // inflated layout or some other view.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(View view) {
            calls.add(view instanceof TextView ? "initView" : "initView without the layout");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void onLazyLoad() {
            calls.add("onLazyLoad");
        }

        @Override
        public void loadData() {
            calls.add("loadData");
        }

        @Override
        public void onVisibilityChanged(boolean visible, boolean firstShow) {
            // Labels read "shown first", "shown", "hidden first" or "hidden", which lets the lists
            // tell the first showing from later ones.
            calls.add((visible ? "shown" : "hidden") + (firstShow ? " first" : ""));
        }
    }

    private FragmentActivity activity;
    private LibraryTabbar tabbar;
    private PageFragment first;
    private PageFragment second;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tabbar = new LibraryTabbar(activity);
        activity.setContentView(tabbar);
        first = new PageFragment();
        second = new PageFragment();
        List<LibraryTabbar.TabItem> tabs = new ArrayList<>();
        tabs.add(new LibraryTabbar.TabItem(new TextView(activity), first));
        tabs.add(new LibraryTabbar.TabItem(new TextView(activity), second));
        // Only the first tab's page is shown by setTabs, so only first gets its hooks here.
        tabbar.setTabs(tabs, activity.getSupportFragmentManager());
        // The fragment transactions are queued on the main looper, so nothing is recorded until it
        // idles.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aPageLoadsOnceWhenFirstShown() {
        assertEquals("[initView, initData, shown first, onLazyLoad, loadData]", first.calls.toString());
        // The second tab has not been chosen, so its page is not even added and has no hooks yet.
        assertEquals("[]", second.calls.toString());

        tabbar.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals("[initView, initData, shown first, onLazyLoad, loadData]", second.calls.toString());

        // Both switches run in one idle, yet each page still records a change: second hides then
        // shows, and first, already hidden, shows then hides.
        tabbar.setCurrentItem(0);
        tabbar.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        // Showing second again adds only "shown": the first showing already ran onLazyLoad and
        // loadData.
        assertEquals("[initView, initData, shown first, onLazyLoad, loadData, hidden, shown]",
                second.calls.toString());
        assertEquals("[initView, initData, shown first, onLazyLoad, loadData, hidden, shown, hidden]",
                first.calls.toString());
    }

    @Test
    public void aPagerPageLoadsWhenItBecomesTheVisiblePage() {
        PageFragment pagerPage = new PageFragment();
        // Set before the page is added, as a pager does with a page that is not on screen.
        pagerPage.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, pagerPage).commitNow();
        // Views and data are set up when the page is added, but the load waits until it is
        // visible.
        assertEquals("[initView, initData]", pagerPage.calls.toString());

        // Turning the hint on is enough to run the first showing and the load at once, with no
        // looper step.
        pagerPage.setUserVisibleHint(true);
        assertEquals("[initView, initData, shown first, onLazyLoad, loadData]", pagerPage.calls.toString());
    }
}
