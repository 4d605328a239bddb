package tv.tok.reporting;

import android.content.Context;
import android.util.Log;

import tv.tok.ServerEnvironment;
import tv.tok.TokTvAnalyticsHelper;
import tv.tok.TokTvApp;

/**
 * Last start step: reports which server environment this install talks to (and logs it where debug logging is on).
 */
public class AnalyticsInitializer {
    public static void init(Context context) {
        ServerEnvironment environment = ServerEnvironment.getInstance(context);
        if (environment.isDebugLogEnabled()) {
            Log.d(TokTvApp.logTag, "environment " + environment);
        }
        TokTvAnalyticsHelper.trackEvent(context, "SDK", "Environment", environment.getEnvId());
    }
}
