package tv.tok;

import android.content.Context;

/**
 * Decides which optional SDK modules run in this install: calls need the native media libraries, the ringtone
 * service needs calls, Facebook features need the Facebook SDK.
 */
public class AppModules {
    private static final AppModules instance = new AppModules();

    public static AppModules getInstance() {
        return instance;
    }

    public void init(Context context) {
        TokTvApp.talkEnabled = TokTvApp.nativeSupported;
        TokTvApp.ringtoneServiceEnabled = TokTvApp.talkEnabled;
        TokTvApp.facebookEnabled = TokTvApp.facebookAvailable;
        TokTvApp.notificationsEnabled = true;
    }
}
