package com.cymevio.shenhua.ui.activity.main;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.view.LibraryTabbar;

/**
 * Sets the main screen's header for the bottom tabs: none on the home page, which has its own;
 * post, bell and search on the circle; the season year on the data page. The user tab checks the
 * login first, and sets its header once the token is accepted. The side-menu pages (index 5 on)
 * set their header where they are opened, so they are left alone here. No switch is refused.
 */
final class TabPageChangeListener extends LibraryTabbar.OnTabChangeListener {
    private final MainActivity activity;

    TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTabPageChanged(int position, Fragment fragment) {
        if (position > 4) {
            return false;
        }
        activity.hideGotoTop();
        activity.setRedGone();
        switch (position) {
            case 0:
                activity.commonLayout.setVisibility(View.GONE);
                break;
            case 1:
                activity.commonLayout.setVisibility(View.VISIBLE);
                activity.setNavigation(" • 赛事", R.drawable.main_home_navigation_selector);
                activity.setCommonRight(0, 0, null, null, null);
                activity.setCommonRight1Gone();
                activity.setCommonRight2Gone();
                break;
            case 2:
                activity.commonLayout.setVisibility(View.VISIBLE);
                activity.setNavigation(" • 弄堂", R.drawable.main_home_navigation_selector);
                activity.setCommonRight(R.drawable.common_issue_selector,
                        R.drawable.common_notification_selector,
                        MainThirdClickListener.create(activity),
                        MainSecondClickListener.create(activity),
                        MainClickListener.create(activity));
                if (hasUnread()) {
                    activity.setRed();
                }
                break;
            case 3:
                activity.commonLayout.setVisibility(View.VISIBLE);
                activity.setNavigation(" • 数据", R.drawable.main_home_navigation_selector);
                activity.setCommonRightOneString(AppConfig.currentYear + "年", this::onYearClick);
                break;
            case 4:
                // Login falls back to the tab shown now, a second after the login screen opens.
                activity.pendingTabIndex = activity.getTabIndex();
                activity.checkLoginAndRefresh();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The last unread count MainActivity loaded, with the same rule as its red dot.
     */
    private boolean hasUnread() {
        return activity.messageEntity != null && activity.messageEntity.data != null
                && (activity.messageEntity.data.unreadCount > 0 || activity.messageEntity.data.notice > 0);
    }

    private void onYearClick(View view) {
        activity.checkSignToken();
    }
}
