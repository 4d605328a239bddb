package com.cymevio.shenhua.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * Conversions between dp and pixels, and screen sizes.
 */
public class DensityUtils {

    /**
     * dp to pixels, rounded to the nearest pixel: at density 2, 5dp is 10px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Width in pixels of text drawn with the paint of textView.
     */
    public static float getTextWidth(Context context, String text, TextView textView) {
        return textView.getPaint().measureText(text);
    }
}
