package tv.tok.util;

import android.app.Activity;

import java.io.File;

/**
 * Shares a file through the Instagram app, when it is installed.
 */
public class InstagramShare {
    private static final String PACKAGE = "com.instagram.android";

    public static boolean isAvailable(Activity activity) {
        return AndroidShare.isInstalled(activity, PACKAGE);
    }

    public static void share(Activity activity, String text, File file, String mimeType) {
        AndroidShare.shareWith(activity, PACKAGE, text, file, mimeType);
    }
}
