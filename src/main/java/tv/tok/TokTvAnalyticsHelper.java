/*
 * Each tracking call sends one hit to two separate sinks: the SDK's own tracker, when it exists,
 * and the host's receiver, when one is registered. Either sink can be missing without stopping the
 * other. The screen-view overloads all end in the tag-based one, and the event overloads in the
 * five-argument one.
 */
package tv.tok;

import android.content.Context;

import tv.tok.analytics.AnalyticsTracker;
import tv.tok.analytics.EventHit;
import tv.tok.analytics.ScreenViewHit;

/**
 * What SDK screens call to track: hits go to AnalyticsTracker and a copy to the host's analytics receiver, if set.
 */
public class TokTvAnalyticsHelper {
    /**
     * SDK start is reported as an event labelled with the SDK version and carrying no value.
     */
    public static void trackSDKInit(Context context) {
        trackEvent(context, "SDK", "Init", TokTvApp.sdkVersionName, null);
    }

    /**
     * The context goes unused, and the analytics tag becomes the prefix, so a screen named Chat is
     * reported as TokTv/Chat.
     */
    public static void trackScreenView(Context context, String screenName) {
        trackScreenView(TokTvApp.analyticsTag, screenName);
    }

    /** Screen names are reported as "tag/screen". */
    public static void trackScreenView(String tag, String screenName) {
        String name = tag + "/" + screenName;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        if (tracker != null) {
            tracker.sendScreenView(new ScreenViewHit().setScreenName(name));
        }
        TokTvAnalyticsEventsReceiver receiver = TokTv.getAnalyticsEventsReceiver();
        if (receiver != null) {
            receiver.onScreenView(name);
        }
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        // A null value marks an event that carries no number.
        trackEvent(context, category, action, label, null);
    }

    public static void trackEvent(Context context, String category, String action, String label, Long value) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        if (tracker != null) {
            tracker.sendEvent(new EventHit().set(category, action, label, value));
        }
        TokTvAnalyticsEventsReceiver receiver = TokTv.getAnalyticsEventsReceiver();
        if (receiver != null) {
            receiver.onEvent(category, action, label, value);
        }
    }
}
