package com.cymevio.shenhua.ui.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Paints the area behind a translucent status bar. The window must already have
 * FLAG_TRANSLUCENT_STATUS set; a coloured view of the status bar's height is then laid over the
 * top of the window's decor view. The Config tells the caller how much padding keeps its content
 * clear of the system bars.
 */
public class StatusBarTinter {

    private final Config config;
    private final View statusBarView;

    public StatusBarTinter(Activity activity) {
        Window window = activity.getWindow();
        config = new Config(activity, window);
        statusBarView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        // Hidden until setTintEnabled(true) is called.
        statusBarView.setVisibility(View.GONE);
        ((ViewGroup) window.getDecorView()).addView(statusBarView);
    }

    public void setTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Sizes of the system bars for the window the tinter was made for.
     */
    public static class Config {
        private final int statusBarHeight;
        private final int actionBarHeight;
        private final int navigationBarHeight;

        Config(Activity activity, Window window) {
            Resources res = activity.getResources();
            statusBarHeight = getSystemDimension(res, "status_bar_height");
            TypedValue value = new TypedValue();
            actionBarHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                    ? TypedValue.complexToDimensionPixelSize(value.data, res.getDisplayMetrics()) : 0;
            // The content only reaches under the navigation bar when the window asks for it.
            boolean translucentNavigation = (window.getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
            navigationBarHeight = translucentNavigation ? getSystemDimension(res, "navigation_bar_height") : 0;
        }

        private static int getSystemDimension(Resources res, String name) {
            int id = res.getIdentifier(name, "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * The status bar height, plus the action bar height when withActionBar is true.
         */
        public int getTopInset(boolean withActionBar) {
            return statusBarHeight + (withActionBar ? actionBarHeight : 0);
        }

        /**
         * The navigation bar height when the window draws under it, otherwise 0.
         */
        public int getBottomInset() {
            return navigationBarHeight;
        }
    }
}
