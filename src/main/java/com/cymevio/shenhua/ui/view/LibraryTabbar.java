package com.cymevio.shenhua.ui.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cymevio.shenhua.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A row of tab views over (or under) a page area, each tab owning one fragment.
 *
 * setTabs puts the tab views into the row, in list order, and shows the first tab's page. Tapping
 * a tab, or setCurrentItem, switches pages: the current page's fragment is hidden and the new
 * one shown, being added to the page area the first time it is chosen. So each fragment is
 * created only when its tab is first chosen and keeps its state while other tabs are shown. The
 * chosen tab view is marked selected, the others not.
 *
 * The row sits at the top unless the bar's android:gravity asks for bottom.
 */
public class LibraryTabbar extends LinearLayout {

    /**
     * One tab: the view shown in the row and the fragment shown when it is chosen.
     */
    public static class TabItem {
        public final View tabView;
        public final Fragment fragment;

        public TabItem(View tabView, Fragment fragment) {
            this.tabView = tabView;
            this.fragment = fragment;
        }
    }

    /**
     * Told before the bar switches to another tab. Returning true keeps the current tab.
     * Listeners written at different times override different names of this one callback;
     * the bar calls onTabChange, and each name by default hands on to the next.
     */
    public static abstract class OnTabChangeListener {
        public boolean onTabChange(int position, Fragment fragment) {
            return onTabChanged(position, fragment);
        }

        public boolean onTabChanged(int position, Fragment fragment) {
            return onTabPageChanged(position, fragment);
        }

        public boolean onTabPageChanged(int position, Fragment fragment) {
            return false;
        }
    }

    private final LinearLayout tabRow;
    private final FrameLayout pageArea;
    private final List<TabItem> tabs = new ArrayList<>();
    /**
     * Fragments this bar has added. Switches are committed without waiting, so a fragment's own
     * isAdded may still be false while its add is pending.
     */
    private final Set<Fragment> addedFragments = new HashSet<>();
    private FragmentManager fragmentManager;
    private OnTabChangeListener listener;
    /**
     * Index of the current tab, -1 before setTabs. MainActivity.getTabIndex reads this field by
     * its name, "h", through reflection, so the name must stay.
     */
    private int h = -1;

    public LibraryTabbar(Context context) {
        this(context, null);
    }

    public LibraryTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        boolean rowAtBottom = (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        pageArea = new FrameLayout(context);
        pageArea.setId(R.id.tabbar_frament);
        LayoutParams pageParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (rowAtBottom) {
            addView(pageArea, pageParams);
            addView(tabRow, rowParams);
        } else {
            addView(tabRow, rowParams);
            addView(pageArea, pageParams);
        }
    }

    /**
     * Replaces the tabs and shows the first one. The fragments are put into the given manager's
     * page area, so a fragment hosting a bar passes its child fragment manager.
     */
    public void setTabs(List<TabItem> items, FragmentManager manager) {
        if (fragmentManager != null && !addedFragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : addedFragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        fragmentManager = manager;
        tabs.clear();
        tabs.addAll(items);
        addedFragments.clear();
        tabRow.removeAllViews();
        h = -1;
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            View tabView = tabs.get(i).tabView;
            tabRow.addView(tabView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
        }
        if (!tabs.isEmpty()) {
            switchTo(0);
        }
    }

    /**
     * The same as setTabs.
     */
    public void setupTabs(List<TabItem> items, FragmentManager manager) {
        setTabs(items, manager);
    }

    public void setOnTabPageChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Switches to the tab at position, unless it is current already, out of range, or the
     * listener keeps the current tab.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabs.size() || position == h) {
            return;
        }
        if (listener != null && listener.onTabChange(position, tabs.get(position).fragment)) {
            return;
        }
        switchTo(position);
    }

    private void switchTo(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (h >= 0) {
            transaction.hide(tabs.get(h).fragment);
        }
        Fragment fragment = tabs.get(position).fragment;
        if (addedFragments.add(fragment)) {
            transaction.add(pageArea.getId(), fragment);
        } else {
            transaction.show(fragment);
        }
        // Tabs may be switched after the host saved its state (a delayed switch, for instance);
        // the switch is still made then.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).tabView.setSelected(i == position);
        }
        h = position;
    }
}
