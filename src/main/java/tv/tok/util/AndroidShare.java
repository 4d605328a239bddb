package tv.tok.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares a file with any app that takes it, through the system chooser.
 */
public class AndroidShare {
    public static void share(Activity activity, String text, File file, String mimeType) {
        activity.startActivity(Intent.createChooser(buildIntent(text, file, mimeType), null));
    }

    static Intent buildIntent(String text, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        if (!StringUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return intent;
    }

    /** True when the app of the given package is installed and takes shared files. */
    static boolean isInstalled(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(packageName);
        return !activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Shares straight into one app; nothing happens when it is missing. */
    static void shareWith(Activity activity, String packageName, String text, File file, String mimeType) {
        if (isInstalled(activity, packageName)) {
            activity.startActivity(buildIntent(text, file, mimeType).setPackage(packageName));
        }
    }
}
