/*
 * Keeps one process-wide instance, set by init and read by getInstance, that sends pw tracking
 * hits as broadcasts limited to the app's own package. dispatch stamps a hit with the time and
 * device id only on its first attempt. It then writes the hit's kind, JSON and attempt number into
 * the intent and either broadcasts it at once or, when the delay is positive, hands it to a
 * one-shot alarm. getInstance returns null until init has run.
 */
package tv.tok.pwtracking;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

import tv.tok.TokTvApp;

/**
 * The pw tracking module: stamps new hits and delivers them to PwTrackingReceiver as in-package broadcasts, at once
 * or (for retries) later through the alarm service.
 */
public class ModuleInitializer {
    @SuppressLint("StaticFieldLeak")
    private static ModuleInitializer instance;

    private final Context context;

    /**
     * Seeded from the clock (cut to int) and bumped on each delayed dispatch, so every pending
     * alarm gets its own PendingIntent instead of matching and reusing an earlier one.
     */
    private final AtomicInteger retryRequestCode = new AtomicInteger((int) System.currentTimeMillis());

    private ModuleInitializer(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        instance = new ModuleInitializer(context);
    }

    public static synchronized ModuleInitializer getInstance() {
        return instance;
    }

    void dispatch(PwHit hit, int attemptNumber, long dispatchDelay) {
        // Later attempts keep the time and device id already on the hit, so a retry reports when
        // the hit first happened.
        if (attemptNumber == 1) {
            hit.setTimestamp(System.currentTimeMillis());
            hit.setDeviceId(TokTvApp.deviceId);
        }
        Intent intent = new Intent(PwTrackingReceiver.pwRequestAction);
        intent.setPackage(context.getPackageName());
        // Any hit that is not a PwScreenViewHit is labelled "event".
        intent.putExtra("pw_type", hit instanceof PwScreenViewHit ? "screen_view" : "event");
        intent.putExtra("pw_trackable", hit.toJson().toString());
        intent.putExtra("pw_attempt_number", attemptNumber);
        if (dispatchDelay > 0) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, retryRequestCode.getAndIncrement(), intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC counts in wall-clock time and does not wake the device; with a delay of 30000
            // the alarm is due 30 s from now.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + dispatchDelay, pendingIntent);
        } else {
            context.sendBroadcast(intent);
        }
    }
}
