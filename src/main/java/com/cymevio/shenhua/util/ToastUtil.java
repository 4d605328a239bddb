/*
 * Shows short toasts from any thread by posting to the main looper and reusing one Toast, so a new
 * message replaces the text of the current one.
 */
package com.cymevio.shenhua.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cymevio.shenhua.config.ClubApp;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(final String s) {
        runOnMainThread(() -> displayToast(s));
    }

    static void displayToast(String s) {
        if (toast == null) {
            toast = Toast.makeText(ClubApp.getInstance().getAppContext(), s, Toast.LENGTH_SHORT);
        }
        toast.setText(s);
        toast.show();

    }


    /**
     * Always posts, even on the main thread, so the runnable runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(runnable);
    }


}
