/*
 * Receives analytics broadcasts, rebuilds the hit from its JSON extra and posts it to the
 * configured endpoint on a background thread. AnalyticsTracker.dispatch writes the ga_type,
 * ga_trackable and ga_attempt_number extras. A failed send goes back through that same dispatch
 * with a higher attempt number and a delay, so retries loop through this receiver until the
 * configured maximum is reached.
 */
package tv.tok.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.PowerManager;

import org.json.JSONObject;

import tv.tok.R;
import tv.tok.AppConfig;
import tv.tok.util.StringUtils;

public class AnalyticsReceiver extends BroadcastReceiver {
    /**
     * AnalyticsTracker.dispatch builds its intent with this action, so the sender and this
     * receiver must use the same string.
     */
    public static final String gaRequestAction = AppConfig.appId + ".ACTION_TOKTV_GA_REQUEST";

    @Override
    public void onReceive(final Context context, Intent intent) {
        String type = intent.getStringExtra("ga_type");
        String serializedTrackable = intent.getStringExtra("ga_trackable");

        // A missing or empty payload ends the broadcast quietly, with no send and no retry.
        if (!StringUtils.isEmpty(serializedTrackable)) {
            final Hit hit;

            // Only the two type strings that dispatch writes are accepted. Any other type, or JSON
            // that fails to parse, lands in the catch below and the hit is dropped without a
            // retry.
            try {
                JSONObject o = new JSONObject(serializedTrackable);

                if ("screen_view".equals(type)) {
                    hit = new ScreenViewHit().fromJson(o);
                } else if ("event".equals(type)) {
                    hit = new EventHit().fromJson(o);
                } else {
                    throw new Exception("invalid type " + type);
                }
            } catch (Exception error) {
                error.printStackTrace();
                return;
            }

            final Resources resources = context.getResources();
            final String endpointUrl = resources.getString(R.string.toktv_ga_endpointUrl);
            final int maxRetries = resources.getInteger(R.integer.toktv_ga_maxRetryOnFailureAttempts);
            final long retryDelay = resources.getInteger(R.integer.toktv_ga_retryOnFailureDelay);
            // Defaults to 1 when the extra is absent, which matches the first attempt from
            // sendScreenView and sendEvent.
            final int attemptNumber = intent.getIntExtra("ga_attempt_number", 1);

            // The send runs on its own thread because onReceive is called on the main thread.
            Thread h = new Thread() {
                @Override
                public void run() {
                    final PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                    // A partial wake lock keeps the CPU running during the request. The finally
                    // block releases it whether the send succeeds or throws.
                    final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ga");
                    wl.acquire();

                    try {
                        HitSender.send(hit, endpointUrl);
                    } catch (Throwable error) {
                        android.util.Log.w(AppConfig.logTag + ".GAReceiver", "error", error);

                        // With maxRetries of 3, a failure on attempt 1 or 2 schedules another try
                        // and attempt 3 is the last. The retry fires retryDelay milliseconds later
                        // through an alarm.
                        if (attemptNumber < maxRetries) {
                            AnalyticsTracker.getInstance().dispatch(hit, attemptNumber + 1, retryDelay);
                        }
                    } finally {
                        wl.release();
                    }
                }
            };

            h.start();
        }
    }
}
