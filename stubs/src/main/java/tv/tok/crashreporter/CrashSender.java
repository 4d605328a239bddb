package tv.tok.crashreporter;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the upload of crash reports to the SDK's crash server, which is not contacted. send() hands the
 * report to CrashReportReceiver as the SDK does; the receiver's upload attempt keeps the report here.
 */
public class CrashSender {
    private static final List<CrashReport> uploaded = new ArrayList<>();

    public static void send(Context context, CrashReport report) {
        Intent intent = new Intent(CrashReportReceiver.crashReportAction);
        intent.setPackage(context.getPackageName());
        try {
            intent.putExtra("cr_contents", report.serialize());
        } catch (Exception e) {
            return;
        }
        intent.putExtra("cr_attempt", 1);
        context.sendBroadcast(intent);
    }

    public static synchronized void sendAttempt(Context context, CrashReport report, int attempt) {
        uploaded.add(report);
    }

    public static synchronized List<CrashReport> getUploaded() {
        return new ArrayList<>(uploaded);
    }
}
