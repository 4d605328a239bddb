package tv.tok;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The names and versions the telemetry and crash reports carry, taken from TokTvApp when first read (after
 * TokTv.onApplicationCreate has filled it). The application id is the host package, fixed at build time.
 */
public class AppConfig {
    public static final String appId = TokTvApp.PACKAGE_NAME;
    public static final String appName = TokTvApp.appCodename;
    public static final String appVersion = TokTvApp.versionName;
    public static final int appBuild = TokTvApp.versionCode;
    public static final String sdkVersion = TokTvApp.sdkVersionName;
    public static final int sdkBuild = TokTvApp.sdkRevision;
    public static final String logTag = TokTvApp.logTag;

    public static SharedPreferences getPreferences(Context context) {
        return TokTvApp.getPreferences(context);
    }
}
