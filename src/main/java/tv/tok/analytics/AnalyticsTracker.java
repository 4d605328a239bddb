/*
 * Builds analytics hits with shared fields and hands them to AnalyticsReceiver as broadcasts
 * limited to this app, either at once or later through an alarm. init must run before getInstance
 * returns a tracker. The constructor reads or creates a persistent client id and caches the values
 * that fillCommonParams stamps on each hit. sendScreenView and sendEvent start at attempt 1 with
 * no delay. The receiver calls dispatch again with a higher attempt number and a delay when a send
 * fails.
 */
package tv.tok.analytics;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import tv.tok.ServerEnvironment;
import tv.tok.AppConfig;

public class AnalyticsTracker {
    /**
     * The Context is held in a static field, and every init call replaces the whole instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static AnalyticsTracker instance = null;

    private Context context;
    private String trackingId;
    private String userAgent;
    private String clientId;
    private String appId;
    private String appVersion;
    /**
     * Supplies a distinct request code, starting at 10, for each delayed PendingIntent, so a new
     * retry alarm does not reuse an earlier pending one.
     */
    private static final AtomicInteger retryRequestCode = new AtomicInteger(10);

    public static synchronized void init(Context context) {
        instance = new AnalyticsTracker(context);
    }

    public static synchronized AnalyticsTracker getInstance() {
        return instance;
    }

    private AnalyticsTracker(Context context) {
        final SharedPreferences prefs = AppConfig.getPreferences(context);
        String existingClientId = prefs.getString("gaClientId", null);

        // The client id is the hex MD5 of a random UUID. It is created once and saved under
        // gaClientId, so later launches reuse it while the preferences remain.
        if (existingClientId == null) {
            existingClientId = md5Hex(UUID.randomUUID().toString());

            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gaClientId", existingClientId);
            editor.apply();
        }

        this.context = context;
        this.trackingId = ServerEnvironment.getInstance(context).getGaAccountId();
        this.clientId = existingClientId;
        this.appId = AppConfig.appId;
        this.appVersion = AppConfig.appVersion;
        // For example, appName Foo and sdkVersion 1.2 give the user agent Foo/1.2.
        this.userAgent = AppConfig.appName + "/" + AppConfig.sdkVersion;
    }

    public void sendScreenView(ScreenViewHit hit) {
        fillCommonParams(hit);

        dispatch(hit, 1, 0);
    }

    public void sendEvent(EventHit hit) {
        fillCommonParams(hit);

        dispatch(hit, 1, 0);
    }

    private void fillCommonParams(Hit hit) {
        // The timestamp is set only here, when the hit is first sent. Retries go straight to
        // dispatch and do not pass through this method.
        hit.setTimestamp(System.currentTimeMillis());
        hit.setTrackingId(this.trackingId);
        hit.setClientId(this.clientId);
        hit.setAppId(this.appId);
        hit.setAppVersion(this.appVersion);
        hit.setUserAgent(this.userAgent);
    }

    /**
     * Package-private so the receiver can requeue a failed hit. A hit that is neither a
     * ScreenViewHit nor an EventHit gets no ga_type, and the receiver rejects it.
     */
    void dispatch(Hit hit, int attemptNumber, long dispatchDelay) {
        final Intent intent = new Intent(AnalyticsReceiver.gaRequestAction);
        // Setting the package keeps the broadcast from reaching other apps.
        intent.setPackage(context.getPackageName());

        if (hit instanceof ScreenViewHit) {
            intent.putExtra("ga_type", "screen_view");
        } else if (hit instanceof EventHit) {
            intent.putExtra("ga_type", "event");
        }

        intent.putExtra("ga_trackable", hit.toJson().toString());
        intent.putExtra("ga_attempt_number", attemptNumber);

        // A delay of 0 or less broadcasts immediately. A positive delay sets a one-shot RTC alarm
        // for now plus the delay, for example now plus 5000 ms. RTC alarms do not wake a sleeping
        // device, so delivery may come later.
        if (dispatchDelay > 0) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, retryRequestCode.getAndIncrement(), intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + dispatchDelay, pendingIntent);
        } else {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the default charset, which is 32
     * characters long. Returns null if MD5 is unavailable.
     */
    private String md5Hex(String message) {
        String digest = null;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());

            byte[] hash = md.digest();

            //converting byte array to Hexadecimal String
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Each byte becomes exactly two hex digits, so 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }

            digest = sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        return digest;
    }
}
