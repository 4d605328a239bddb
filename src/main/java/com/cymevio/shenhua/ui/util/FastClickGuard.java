/*
 * Rate-limits clicks with one static timestamp shared by every caller in the process.
 */
package com.cymevio.shenhua.ui.util;

/**
 * {@link android.view.View}点击事件频率限制类
 */

public final class FastClickGuard {

    /**
     * The Last click time.
     */
    private static long lastClickTime;

    /**
     * 每次点击间隔需大于800ms，否则判定为连续点击防止过度调用
     *
     * @return the boolean
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        boolean isFastClick;
        // Rejected clicks leave lastClickTime unchanged, so steady rapid tapping is accepted about
        // once per 800 ms; an interval of 0 or less counts as accepted.
        if (0 < interval && interval < 800L) {
            isFastClick = true;
        } else {
            lastClickTime = currentTime;
            isFastClick = false;
        }
        return isFastClick;
    }
}
