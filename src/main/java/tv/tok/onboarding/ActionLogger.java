package tv.tok.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import tv.tok.TokTvApp;

/**
 * Counts the first steps a user takes (signing in, entering a chat, playing a sound, finishing a group photo);
 * the onboarding hints stop once their step has been done.
 */
public class ActionLogger {
    public enum Type {
        SIGNIN,
        CHAT_ENTER,
        CAROUSEL_SOUND_PLAY,
        GROUP_PHOTO_COMPLETED
    }

    public static void log(Context context, Type type) {
        String key = "onboarding.count." + type.name();
        SharedPreferences prefs = TokTvApp.getPreferences(context);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public static int getCount(Context context, Type type) {
        return TokTvApp.getPreferences(context).getInt("onboarding.count." + type.name(), 0);
    }
}
