package tv.tok.onboarding;

import android.annotation.SuppressLint;
import android.content.Context;

import tv.tok.TokTvApp;

/**
 * Hints for a new user on the sound carousel: it spins once to show it turns, and its items are highlighted and
 * animated until the user has played a sound.
 */
public class OnboardingManager {
    @SuppressLint("StaticFieldLeak")
    private static OnboardingManager instance;

    private final Context context;

    private OnboardingManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        instance = new OnboardingManager(context);
    }

    public static synchronized OnboardingManager getInstance() {
        return instance;
    }

    public boolean shouldSpin() {
        return !TokTvApp.getPreferences(context).getBoolean("onboarding.spinShown", false);
    }

    public void onSpinShown() {
        TokTvApp.getPreferences(context).edit().putBoolean("onboarding.spinShown", true).apply();
    }

    public boolean isHighlighted() {
        return ActionLogger.getCount(context, ActionLogger.Type.CAROUSEL_SOUND_PLAY) == 0;
    }

    /** The "play me" animation runs as long as the highlight. */
    public boolean isSoundPlaying() {
        return isHighlighted();
    }

    /** Called right after ActionLogger counted the play, so the hints end with it. */
    public void onSoundPlayed() {
        TokTvApp.getPreferences(context).edit().putBoolean("onboarding.spinShown", true).apply();
    }
}
