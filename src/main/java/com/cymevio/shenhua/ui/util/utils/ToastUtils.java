/*
 * Builds toasts from a custom layout centered on the screen, with the text placed in the layout's
 * TextView. showToast and showLargeToast show the toast at once, while makeToast only returns it.
 * Each call with non-empty content replaces the shared sToast reference. Any length other than
 * LENGTH_SHORT or LENGTH_LONG falls back to LENGTH_SHORT.
 */
package com.cymevio.shenhua.ui.util.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevio.shenhua.R;

public class ToastUtils {

    /**
     * Holds the most recently built toast; each method assigns it and uses it within that same
     * call.
     */
    private static Toast sToast = null;

    /**
     * 显示自定义样式的Toast
     */
    public static void showToast(Context context, @NonNull String content, int length) {
        if (!TextUtils.isEmpty(content)) {
            View mLayout = View.inflate(context, R.layout.item_text_toast, null);
            TextView textViewToast = (TextView) mLayout.findViewById(R.id.item_toast_text);
            // The custom view set next replaces the default text view, so the content is written
            // into the layout's TextView further down.
            sToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            sToast.setView(mLayout);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            // The platform values are LENGTH_SHORT 0 and LENGTH_LONG 1. A custom value such as
            // 3500 becomes LENGTH_SHORT.
            if (length == Toast.LENGTH_SHORT || length == Toast.LENGTH_LONG) {
                sToast.setDuration(length);
            } else {
                sToast.setDuration(Toast.LENGTH_SHORT);
            }
            textViewToast.setText(content);
            sToast.show();
        }
    }

    /**
     * 显示大的提示框
     */
    public static Toast showLargeToast(Context context, @NonNull String content, int length) {
        if (!TextUtils.isEmpty(content)) {
            View mLayout = View.inflate(context, R.layout.item_text_large_toast, null);
            TextView textViewToast = (TextView) mLayout.findViewById(R.id.item_toast_text);
            sToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            sToast.setView(mLayout);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            if (length == Toast.LENGTH_SHORT || length == Toast.LENGTH_LONG) {
                sToast.setDuration(length);
            } else {
                sToast.setDuration(Toast.LENGTH_SHORT);
            }
            textViewToast.setText(content);
            sToast.show();
            return sToast;
        }
        // Null or empty content shows nothing and returns null.
        return null;
    }

    public static Toast makeToast(Context context, @NonNull String content, int length) {
        if (TextUtils.isEmpty(content)) {
            // Empty content returns a plain empty toast without the custom layout and leaves
            // sToast untouched.
            return Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        View mLayout = View.inflate(context, R.layout.item_text_toast, null);
        TextView textViewToast = (TextView) mLayout.findViewById(R.id.item_toast_text);
        sToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        sToast.setView(mLayout);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        if (length == Toast.LENGTH_SHORT || length == Toast.LENGTH_LONG) {
            sToast.setDuration(length);
        } else {
            sToast.setDuration(Toast.LENGTH_SHORT);
        }
        textViewToast.setText(content);
        return sToast;
    }
}
