package tv.tok.util;

import android.content.Context;

import tv.tok.TokTvApp;

/**
 * Whether group photos are saved to the pictures folder without asking.
 */
public class PhotoPreferences {
    public static boolean isAutoSaveEnabled(Context context) {
        return TokTvApp.getPreferences(context).getBoolean("groupPhotoAutoSave", false);
    }

    public static void setAutoSaveEnabled(Context context, boolean enabled) {
        TokTvApp.getPreferences(context).edit().putBoolean("groupPhotoAutoSave", enabled).apply();
    }
}
