package tv.tok;

/**
 * Set by the host app to get a copy of every screen view and event the SDK tracks.
 */
public interface TokTvAnalyticsEventsReceiver {
    void onScreenView(String screenName);

    void onEvent(String category, String action, String label, Long value);
}
