/*
 * Receives pw tracking broadcasts, rebuilds the hit from its JSON extra and sends it to the
 * configured pw endpoint on a background thread under a wake lock. On failure it calls
 * ModuleInitializer's dispatch to resend the hit with the next attempt number after a delay set in
 * resources. This repeats until the configured maximum number of attempts is reached.
 */
package tv.tok.pwtracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.PowerManager;

import org.json.JSONObject;

import tv.tok.R;
import tv.tok.AppConfig;
import tv.tok.util.StringUtils;

public class PwTrackingReceiver extends BroadcastReceiver {
    /**
     * Whatever code dispatches pw hits must send intents with this action and the pw_ extras read
     * below.
     */
    public static final String pwRequestAction = AppConfig.appId + ".ACTION_TOKTV_PW_REQUEST";

    @Override
    public void onReceive(final Context context, Intent intent) {
        String type = intent.getStringExtra("pw_type");
        String serializedTrackable = intent.getStringExtra("pw_trackable");

        // An absent or empty payload is ignored without a send or a retry.
        if (!StringUtils.isEmpty(serializedTrackable)) {
            final PwHit hit;

            // Only screen_view and event are accepted. An unknown type or bad JSON drops the hit
            // for good, with no retry.
            try {
                JSONObject o = new JSONObject(serializedTrackable);

                if ("screen_view".equals(type)) {
                    hit = new PwScreenViewHit().fromJson(o);
                } else if ("event".equals(type)) {
                    hit = new PwEventHit().fromJson(o);
                } else {
                    throw new Exception("invalid type " + type);
                }
            } catch (Exception error) {
                error.printStackTrace();
                return;
            }

            final Resources resources = context.getResources();
            final String endpointUrl = resources.getString(R.string.toktv_pw_endpointUrl);
            final int maxRetries = resources.getInteger(R.integer.toktv_pw_maxRetryOnFailureAttempts);
            final long retryDelay = resources.getInteger(R.integer.toktv_pw_retryOnFailureDelay);
            // Without the extra, the hit counts as its first attempt.
            final int attemptNumber = intent.getIntExtra("pw_attempt_number", 1);

            Thread h = new Thread() {
                @Override
                public void run() {
                    final PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                    // The lock keeps the CPU awake only while the request runs and is released in
                    // finally on both success and failure.
                    final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pw");
                    wl.acquire();

                    try {
                        PwHitSender.send(hit, endpointUrl);
                    } catch (Throwable error) {
                        android.util.Log.w(AppConfig.logTag + ".PWReceiver", "error", error);

                        // With a limit of 2, only a failure on attempt 1 is retried. A failure on
                        // attempt 2 is just logged.
                        if (attemptNumber < maxRetries) {
                            ModuleInitializer.getInstance().dispatch(hit, attemptNumber + 1, retryDelay);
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
