package tv.tok;

/**
 * Told on the main thread when the user enters or leaves a call.
 */
public interface TokTvCallListener {
    void onCallStarted();

    void onCallEnded();
}
