package tv.tok.util;

import android.app.Activity;

import java.io.File;

/**
 * Shares a file through the Wechat app, when it is installed.
 */
public class WechatShare {
    private static final String PACKAGE = "com.tencent.mm";

    public static boolean isAvailable(Activity activity) {
        return AndroidShare.isInstalled(activity, PACKAGE);
    }

    public static void share(Activity activity, String text, File file, String mimeType) {
        AndroidShare.shareWith(activity, PACKAGE, text, file, mimeType);
    }
}
