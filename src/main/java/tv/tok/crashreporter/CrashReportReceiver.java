/*
 * Receives a crash report broadcast, rebuilds the report and passes it to CrashSender.sendAttempt
 * with its attempt number, which defaults to 1.
 */
package tv.tok.crashreporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.tok.AppConfig;
import tv.tok.util.StringUtils;

public class CrashReportReceiver extends BroadcastReceiver {
    /**
     * CrashReporter.init registers this receiver for this action at runtime.
     */
    public static final String crashReportAction = AppConfig.appId + ".ACTION_TOKTV_CRASHREPORT_REQUEST";

    @Override
    public void onReceive(Context context, Intent intent) {
        String serializedCrashReport = intent.getStringExtra("cr_contents");

        // An absent or empty payload, or one that fails to deserialize, is dropped without a
        // retry.
        if (!StringUtils.isEmpty(serializedCrashReport)) {
            CrashReport report = new CrashReport();

            try {
                report.deserialize(serializedCrashReport);
            } catch (Throwable error) {
                error.printStackTrace();
                return;
            }

            CrashSender.sendAttempt(context, report, intent.getIntExtra("cr_attempt", 1));
        }
    }
}
