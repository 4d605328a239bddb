package tv.tok;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Locale;

/**
 * Process-wide SDK state. TokTv.onApplicationCreate fills the runtime fields (context, names, versions, flags);
 * AppModules.init derives the feature flags from them.
 */
public class TokTvApp {
    /** The host application's package; the SDK is built inside it, so its resources live there. */
    public static final String PACKAGE_NAME = "com.cymevio.shenhua";
    public static final String LOG_TAG = "TokTv";
    public static final String TAG = LOG_TAG;
    public static final String appTag = LOG_TAG;
    public static final String analyticsTag = LOG_TAG;

    public static Context appContext;
    public static String appCodename;
    public static String packageName;
    public static String versionName;
    public static int versionCode;
    public static String sdkVersionName;
    public static int sdkRevision;
    public static String userAgent;
    public static String logTag = LOG_TAG;
    public static String chatLogTag = LOG_TAG + ".Chat";
    public static String deviceId;
    public static String language;
    public static boolean geolocationOptedOut;
    public static boolean abiMatched;
    public static boolean supportedAbiFound;
    public static boolean nativeSupported;
    public static boolean facebookAvailable;
    public static boolean facebookEnabled;
    public static boolean talkEnabled;
    public static boolean notificationsEnabled;
    public static boolean ringtoneServiceEnabled;

    /** The SDK runs on the platforms the host supports (API 16 and up). */
    public static boolean isSdkEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** True once onApplicationCreate has stored the application context. */
    public static boolean isInitialized() {
        return appContext != null;
    }

    /** The main process is the one named after the package; services in other processes get false. */
    public static boolean isMainProcess(Application app) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return app.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("toktv", Context.MODE_PRIVATE);
    }

    /** Preferences kept apart per server environment, so switching environment starts clean. */
    public static SharedPreferences getSdkPreferences(Context context) {
        return context.getSharedPreferences("toktv." + ServerEnvironment.getInstance(context).getEnvId(), Context.MODE_PRIVATE);
    }

    /** Scratch folder of the SDK, wiped at every start. */
    public static File getSdkDir(Context context, boolean create) {
        File dir = new File(context.getFilesDir(), "toktv-sdk");
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Private storage for files the SDK shares with other apps (external if mounted, else the cache). */
    public static File getStorageDirectory(Context context, boolean create) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getCacheDir(), "toktv");
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Public pictures folder where saved group photos go. */
    public static File getPicturesDirectory(boolean create) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appCodename != null ? appCodename : LOG_TAG);
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }

    /** "pt_BR" or "pt-BR" gives language and country; "it" the language alone. */
    public static Locale toLocale(String language) {
        String[] parts = language.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
