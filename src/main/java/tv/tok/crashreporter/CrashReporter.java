/*
 * Catches uncaught exceptions that involve the SDK's own classes and writes each one as a report
 * file in the app's external files folder. The next init sends stored reports whose SDK key
 * matches the running SDK. The first init call does the one-time setup: it registers
 * CrashReportReceiver and empties the report folder, deleting every file whether or not it is
 * sent. Every init call with reporting enabled reinstalls the handler if another has replaced it.
 * Earlier handlers are kept in a list and called after saving, so normal crash handling still
 * runs.
 */
package tv.tok.crashreporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.tok.R;
import tv.tok.AppConfig;
import tv.tok.util.FileUtils;
import tv.tok.session.SessionManager;
import tv.tok.user.User;

public class CrashReporter {
    /**
     * Class name prefixes that tie a crash to this code. A match in the exception class, any stack
     * frame or any cause is enough.
     */
    private static final String[] packagePrefixes = new String[] { "tv.tok.", "org.webrtc." };
    /**
     * Handlers that were the default before this one, in the order they were found, with
     * duplicates skipped.
     */
    private static final List<Thread.UncaughtExceptionHandler> previousHandlers = new ArrayList<>();
    private static boolean initialized = false;
    private static boolean crashReportingEnabled = false;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context context) {
        // The flags and context are set only on the first call, and later calls reuse them.
        if (!initialized) {
            appContext = context;
            initialized = true;

            // When this resource flag is false, neither the receiver nor the handler is installed.
            crashReportingEnabled = appContext.getResources().getBoolean(R.bool.toktv_cr_enabled);

            if (crashReportingEnabled) {
                // From Android 13 the receiver is registered as not exported. Older versions rely
                // on a permission scoped to the package to limit who may send the broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appContext.registerReceiver(new CrashReportReceiver(), new IntentFilter(CrashReportReceiver.crashReportAction), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    appContext.registerReceiver(new CrashReportReceiver(), new IntentFilter(CrashReportReceiver.crashReportAction), appContext.getPackageName() + ".permission.TOKTV_CRASHREPORT", null);
                }

                // load existing reports and send them
                final File[] files = getReportDir().listFiles();
                // The key combines sdkVersion and sdkBuild, so reports saved by a different SDK
                // version or build are not sent.
                final String reportKey = getReportKey();

                if (files != null && files.length > 0) {
                    for (final File file : files) {
                        final CrashReport report = new CrashReport();

                        try {
                            report.deserialize(FileUtils.readFile(file));
                        } catch (Throwable error) {
                            android.util.Log.e(AppConfig.logTag + ".CrashReporter", "unexpected error while loading report", error);
                            continue;
                        } finally {
                            // Deleting in finally removes unreadable reports and reports with a
                            // mismatched key as well, so they are not loaded again on the next
                            // start.
                            file.delete();
                        }

                        if (reportKey.equals(report.getReportKey())) {
                            CrashSender.send(appContext, report);
                        }
                    }
                }
            }
        }

        if (crashReportingEnabled) {
            Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

            // Repeated init calls leave things unchanged while this handler is still the default.
            // If other code replaced it, that handler is chained and this one is put back.
            if (currentHandler != CrashReporter.defaultHandler) {
                if (currentHandler != null && !CrashReporter.previousHandlers.contains(currentHandler))
                    CrashReporter.previousHandlers.add(currentHandler);

                Thread.setDefaultUncaughtExceptionHandler(CrashReporter.defaultHandler);
            }
        }
    }

    /**
     * Checks the exception's class, then each stack frame, then the cause chain recursively. For
     * example, an exception thrown entirely inside a library still counts if its cause has a
     * tv.tok. frame.
     */
    private static boolean isAppCrash(Throwable crash) {
        if (isAppClass(crash.getClass().getName())) {
            return true;
        }

        StackTraceElement[] trace = crash.getStackTrace();

        if (trace != null && trace.length > 0) {
            for (StackTraceElement element : trace) {
                if (isAppClass(element.getClassName())) {
                    return true;
                }
            }
        }

        Throwable cause = crash.getCause();

        return cause != null && isAppCrash(cause);
    }

    private static boolean isAppClass(String className) {
        for (String prefix : CrashReporter.packagePrefixes) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    private static void saveReport(Throwable crash) {
        final long time = System.currentTimeMillis();

        // Tries suffix 1, 2 and so on until no file exists, so two crashes in the same
        // millisecond, such as 123-1 and 123-2, do not overwrite each other.
        int suffix = 0;
        File destinationFile;

        do {
            destinationFile = new File(getReportDir(), time + "-" + (++suffix));
        } while (destinationFile.exists());

        final CrashReport report = new CrashReport();
        report.setAppId(AppConfig.appId);
        report.setAppInfo(CrashReporter.getAppInfo());
        report.setDeviceBrand(Build.BRAND);
        report.setDeviceModel(Build.MODEL);
        report.setOsName("Android");
        report.setOsVersion(Build.VERSION.RELEASE);
        report.setReportKey(CrashReporter.getReportKey());
        report.setStackTrace(Log.getStackTraceString(crash));
        report.setTimestamp(System.currentTimeMillis());

        // The user id is added only when a session is logged in and has a current user.
        if (SessionManager.isLoggedIn()) {
            User user = SessionManager.getCurrentUser();

            if (user != null) {
                report.setUserId(user.getId());
            }
        }

        try {
            // Write failures are only logged, and the handler still forwards the crash to the
            // previous handlers afterwards.
            FileUtils.writeFile(report.serialize(), destinationFile);
        } catch (Throwable error) {
            android.util.Log.e(AppConfig.logTag + ".CrashReporter", "unexpected error while saving report", error);
        }
    }

    /**
     * The same folder is used for saving and loading reports, and it is created when absent.
     */
    private static File getReportDir() {
        final File file = new File(appContext.getExternalFilesDir(null), ".toktv-crashreporter");

        if (!file.exists())
            file.mkdir();

        return file;
    }

    private static String getAppInfo() {
        return AppConfig.appName + " (" + AppConfig.appBuild + ")";
    }

    /**
     * For example, sdkVersion 2.1 and sdkBuild 40 give the key 2.1 (40).
     */
    private static String getReportKey() {
        return AppConfig.sdkVersion + " (" + AppConfig.sdkBuild + ")";
    }

    /**
     * Saves a report only for crashes that involve the prefixed packages, then forwards every
     * crash to each earlier handler in order.
     */
    private static final Thread.UncaughtExceptionHandler defaultHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable crash) {
            if (CrashReporter.isAppCrash(crash)) {
                CrashReporter.saveReport(crash);
            }

            for (Thread.UncaughtExceptionHandler previousHandler : CrashReporter.previousHandlers) {
                previousHandler.uncaughtException(thread, crash);
            }
        }
    };
}
