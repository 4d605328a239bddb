package tv.tok.util;

import android.app.Activity;

import java.io.File;

/**
 * Shares a file through the Twitter app, when it is installed.
 */
public class TwitterShare {
    private static final String PACKAGE = "com.twitter.android";

    public static boolean isAvailable(Activity activity) {
        return AndroidShare.isInstalled(activity, PACKAGE);
    }

    public static void share(Activity activity, String text, File file, String mimeType) {
        AndroidShare.shareWith(activity, PACKAGE, text, file, mimeType);
    }
}
