package tv.tok;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import tv.tok.analytics.AnalyticsReceiver;
import tv.tok.analytics.AnalyticsTracker;
import tv.tok.chat.ChatManager;
import tv.tok.components.ComponentInitializer;
import tv.tok.components.ServiceInitializer;
import tv.tok.conference.ConferenceManager;
import tv.tok.crashreporter.CrashReporter;
import tv.tok.customvariables.CustomVariables;
import tv.tok.permission.PermissionHelper;
import tv.tok.pwtracking.ModuleInitializer;
import tv.tok.pwtracking.PwTrackingReceiver;
import tv.tok.reporting.AnalyticsInitializer;
import tv.tok.session.AuthToken;
import tv.tok.session.SessionManager;
import tv.tok.user.User;
import tv.tok.user.UserManager;
import tv.tok.util.ColorResolver;
import tv.tok.util.FileUtils;
import tv.tok.util.HashUtils;
import tv.tok.util.StringUtils;
import tv.tok.xmpp.TokTvClient;

/**
 * SDK main interface class. Provides static methods to initialize library, manage visibility of social panel
 * and fine tune it's behavior/position.
 */
public class TokTv {
    public enum HorizontalPosition {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum VerticalPosition {
        TOP,
        MIDDLE,
        BOTTOM
    }

    public final static String IDENTITY_PROVIDER_EMAIL = "email";
    public final static String IDENTITY_PROVIDER_FACEBOOK = "facebook";
    public final static String IDENTITY_PROVIDER_ACCESS_TOKEN = "access_token";

    /**
     * Bound to the main looper when the class loads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays false until onApplicationCreate runs, so every process check fails before that.
     */
    private static boolean mainProcess = false;
    private static boolean initialized = false;
    private static final List<TokTvCallListener> callListeners = new ArrayList<>();
    private static TokTvSocialSelfieDataProvider socialSelfieDataProvider = null;
    private static TokTvAnalyticsEventsReceiver analyticsEventsReceiver = null;

    private static boolean emailSignupAllowed = true;
    private static TokTvInjectedAuthHandler injectedAuthHandler;

    private static boolean buttonVisible = true;
    private static final HashMap<Activity, SocialPanelController> socialPanels = new HashMap<>();

    /**
     * -1 in a slot means no forced value; the order is left, top, right, bottom.
     */
    private static final int[] overlayForcedMargins = {-1, -1, -1, -1};
    private static final int[] buttonForcedMargins = {-1, -1, -1, -1};
    /**
     * Holds {horizontal, vertical}. 0 means default placement, and 1 to 3 follow the enum order.
     */
    private static final int[] buttonForcedPosition = {0, 0};


    public static void setSocialSelfieDataProvider(TokTvSocialSelfieDataProvider provider) {
        socialSelfieDataProvider = provider;
    }

    public static TokTvSocialSelfieDataProvider getSocialSelfieDataProvider() {
        return socialSelfieDataProvider;
    }


    public static void setAnalyticsEventsReceiver(TokTvAnalyticsEventsReceiver receiver) {
        analyticsEventsReceiver = receiver;
    }

    public static TokTvAnalyticsEventsReceiver getAnalyticsEventsReceiver() {
        return analyticsEventsReceiver;
    }


    /**
     * Stores identity of signed in user.
     *
     * Provider could be one of identity providers supported by TOK.tv - e-mail, Facebook or access token.
     *
     * When user is signed in, call this method with identity provider and user token. When user is signed out,
     * you should call clearUserIdentity method with same identity provider name as it was used during
     * login.
     *
     * @param provider name of identity provider, like {@link #IDENTITY_PROVIDER_EMAIL} or {@link #IDENTITY_PROVIDER_FACEBOOK}.
     * @param value user's token, must not be null or empty. Call this method from main process after SDK has been initialized.
     */
    public static void setUserIdentity(@NonNull String provider, @NonNull String value) {
        setUserIdentity(provider, value, null, null);
    }


    /**
     * Checks run in this order: a disabled SDK is a silent no-op, then process, initialization,
     * provider, and token value. firstName and lastName may be null.
     */
    public static void setUserIdentity(@NonNull String provider, @NonNull String value, String firstName, String lastName) {
        if(!TokTvApp.isSdkEnabled()) {
            return;
        }

        if(!mainProcess) {
            throw new IllegalStateException("TOK.tv SDK setUserIdentity method could be called only from main process");
        }

        if(!initialized) {
            throw new IllegalStateException("TOK.tv SDK not inited; please call setUserIdentity after onApplicationCreate");
        }

        // With the SDK disabled the method has already returned, so bad arguments pass silently in
        // that case.
        if(!IDENTITY_PROVIDER_EMAIL.equals(provider) &&
                !IDENTITY_PROVIDER_FACEBOOK.equals(provider) &&
                !IDENTITY_PROVIDER_ACCESS_TOKEN.equals(provider)) {
            throw new IllegalArgumentException("invalid identity provider: " + provider);
        }

        // Checked at runtime because @NonNull is not enforced.
        if(value == null || value.isEmpty()) {
            throw new IllegalArgumentException("invalid token value (null or empty)");
        }

        ActivityTracker.getInstance().setUserIdentity(provider, value, firstName, lastName);
    }


    /**
     * Pass the same provider that was given to setUserIdentity.
     */
    public static void clearUserIdentity(@NonNull String provider) {
        if(!TokTvApp.isSdkEnabled()) {
            return;
        }

        if(!mainProcess) {
            throw new IllegalStateException("TOK.tv SDK clearUserIdentity method could be called only from main process");
        }

        if(!initialized) {
            throw new IllegalStateException("TOK.tv SDK not inited; please call clearUserIdentity after onApplicationCreate");
        }

        if(!IDENTITY_PROVIDER_EMAIL.equals(provider) &&
                !IDENTITY_PROVIDER_FACEBOOK.equals(provider) &&
                !IDENTITY_PROVIDER_ACCESS_TOKEN.equals(provider)) {
            throw new IllegalArgumentException("invalid identity provider: " + provider);
        }

        ActivityTracker.getInstance().clearUserIdentity(provider);
    }


    /**
     * Disables/enables email based signup/login in TOK.tv SDK.
     *
     * @param allowed true to allow email signup, false to disable it.
     */
    public static void setEmailSignupAllowed(boolean allowed) {
        emailSignupAllowed = allowed;
    }


    /**
     * Returns whether email based signup/login in TOK.tv SDK is allowed/disabled.
     * @return true if allowed, false if disabled.
     */
    public static boolean isEmailSignupAllowed() {
        return emailSignupAllowed;
    }


    public static void setInjectedAuthHandler(TokTvInjectedAuthHandler handler) {
        injectedAuthHandler = handler;
    }


    public static TokTvInjectedAuthHandler getInjectedAuthHandler() {
        return injectedAuthHandler;
    }


    /**
     * Sets visibility of social panel's button. After calling this method visibility of button
     * will be refreshed in all currently running activities.
     *
     * @param visible boolean whether social panel's button should be visible or not.
     */
    public static void setButtonVisibility(boolean visible) {
        buttonVisible = visible;

        for(SocialPanelController socialPanelController : socialPanels.values()) {
            socialPanelController.refreshButtonVisibility();
        }
    }


    /**
     * Returns whether social panel's button is visible, as set by {@link #setButtonVisibility(boolean)}.
     * @return boolean where true if button is shown otherwise false
     */
    public static boolean getButtonVisibility() {
        return buttonVisible;
    }


    /**
     * Shows visible social panel for all currenlty running activities.
     */
    public static void showSocialPanel() {
        // Only controllers reporting active are affected; inactive ones keep their state.
        for(SocialPanelController socialPanelController : socialPanels.values()) {
            if(socialPanelController.isActive()) {
                socialPanelController.showPanel();
            }
        }
    }


    /**
     * Hides visible social panel for all currenlty running activities.
     */
    public static void hideSocialPanel() {
        for(SocialPanelController socialPanelController : socialPanels.values()) {
            if(socialPanelController.isActive()) {
                socialPanelController.hidePanel();
            }
        }
    }


    /**
     * Shows or hides (depending if it was hidden or visible) visible social panel for all currenlty running activities.
     */
    public static void toggleSocialPanel() {
        for(SocialPanelController socialPanelController : socialPanels.values()) {
            if(socialPanelController.isActive()) {
                socialPanelController.togglePanel();
            }
        }
    }


    /**
     * Return whether there's currently visible social panel.
     */
    public static boolean isSocialPanelShown() {
        // Stays false when no activity is registered.
        boolean res = false;

        for(SocialPanelController socialPanelController : socialPanels.values()) {
            if(socialPanelController.isActive() && socialPanelController.isPanelShown()) {
                res = true;
                break;
            }
        }

        return res;
    }


    /**
     * Forces particular margins for social panel view. Passed margins (in pixels) will be used in further layout
     * calculations, until you change or remove them. After calling this method positioning
     * of social panel view of all currently running activities will be refreshed.
     */
    public static void forceOverlayMargins(int left, int top, int right, int bottom) {
        overlayForcedMargins[0] = left;
        overlayForcedMargins[1] = top;
        overlayForcedMargins[2] = right;
        overlayForcedMargins[3] = bottom;

        for(SocialPanelController socialPanelController : socialPanels.values()) {
            socialPanelController.refreshOverlayMargins();
        }
    }


    /**
     * Returns the live array, so callers see later changes and their writes go straight into SDK
     * state.
     */
    static int[] getOverlayForcedMargins() {
        return overlayForcedMargins;
    }


    /**
     * Forces margins for social panel button.
     * @param left Left margin, pass -1 to let default calculations process margin.
     * @param top Top margin, pass -1 to let default calculations process margin.
     * @param right Right margin, pass -1 to let default calculations process margin.
     * @param bottom Bottom margin, pass -1 to let default calculations process margin.
     */
    public static void forceButtonMargins(int left, int top, int right, int bottom) {
        buttonForcedMargins[0] = left;
        buttonForcedMargins[1] = top;
        buttonForcedMargins[2] = right;
        buttonForcedMargins[3] = bottom;

        for(SocialPanelController socialPanelController : socialPanels.values()) {
            socialPanelController.refreshButtonPosition();
        }
    }


    /**
     * Live array, as with the overlay margins.
     */
    static int[] getButtonForcedMargins() {
        return buttonForcedMargins;
    }


    /**
     * Forces horizontal and vertical position of social panel button.
     * @param horizontal Horizontal position - left, center or right. Pass null to use default calculations.
     * @param vertical Vertical position of button - top, middle or bottom. Pass null to use default calculations.
     */
    public static void forceButtonPosition(HorizontalPosition horizontal, VerticalPosition vertical) {
        // Example: (RIGHT, null) stores {3, 0}.
        if(horizontal != null) {
            switch(horizontal) {
                case LEFT:
                    buttonForcedPosition[0] = 1;
                    break;

                case CENTER:
                    buttonForcedPosition[0] = 2;
                    break;

                case RIGHT:
                    buttonForcedPosition[0] = 3;
                    break;
            }
        } else {
            buttonForcedPosition[0] = 0;
        }

        if(vertical != null) {
            switch(vertical) {
                case TOP:
                    buttonForcedPosition[1] = 1;
                    break;

                case MIDDLE:
                    buttonForcedPosition[1] = 2;
                    break;

                case BOTTOM:
                    buttonForcedPosition[1] = 3;
                    break;
            }
        } else {
            buttonForcedPosition[1] = 0;
        }

        for(SocialPanelController socialPanelController : socialPanels.values()) {
            socialPanelController.refreshButtonPosition();
        }
    }


    static int[] getButtonForcedPosition() {
        return buttonForcedPosition;
    }


    /**
     * Stores push device token among TOK.tv's settings. Same as {@link #setPushDeviceToken(Context, String)}.
     */
    public static void setGCMDeviceToken(Context context, String token) {
        setPushDeviceToken(context, token);
    }


    public static void setPushDeviceToken(Context context, String token) {
        SharedPreferences.Editor editor = TokTvApp.getPreferences(context).edit();

        // A null or empty token removes the stored one. This runs in any process and regardless of
        // the SDK flag.
        if(StringUtils.isNotEmpty(token)) {
            editor.putString("toktv.gcm.device_token", token);

            // Before initialization the token is only stored, not registered.
            if(initialized) {
                TokTvClient.getInstance().registerPushToken(token, null);
            }
        } else {
            editor.remove("toktv.gcm.device_token");
        }

        editor.apply();
    }


    /**
     * Returns push device token previously stored using {@link #setPushDeviceToken(Context, String)}
     * method.
     * @return String with previousle stored token or null, if token wasn't found.
     */
    public static String getGCMDeviceToken(Context context) {
        // Returns null when nothing is stored.
        return TokTvApp.getPreferences(context).getString("toktv.gcm.device_token", null);
    }


    /**
     * Use this method to pass received push payload to TOK.tv SDK, which will decide if push was intended
     * for it and process it - in such case this method will return true, false otherwise.
     *
     * @param context Context
     * @param extras Intent carrying push payload.
     * @param notificationLargeIconResId resource ID of notification icon used by application.
     * @param notificationAppName If notification needs to be shown, this is application name shown to user.Set to null to use default value.
     * @param notificationLaunchActivity If notification needs to be shown, this is activity which will be lunched if notification is clicked.
     *
     * @return true if push contents were recognized as TOK.tv publication (in this case they're beign processed by TOK.tv SDK) otherwise false, which should be processed by your app itself.
     */
    public static boolean onGCMPushReceived(Context context, Intent extras, int notificationLargeIconResId, String notificationAppName, Class<? extends Activity> notificationLaunchActivity) {
        return onPushReceived(context, extras, notificationLargeIconResId, notificationAppName, notificationLaunchActivity);
    }


    /**
     * Use this method to pass received push payload to TOK.tv SDK, which will decide if push was intended
     * for it and process it - in such case this method will return true, false otherwise.
     *
     * @param context Context
     * @param extras Map of extra data passed within push payload.
     * @param notificationLargeIconResId resource ID of notification icon used by application.
     * @param notificationAppName If notification needs to be shown, this is application name shown to user.Set to null to use default value.
     * @param notificationLaunchActivity If notification needs to be shown, this is activity which will be lunched if notification is clicked.
     *
     * @return true if push contents were recognized as TOK.tv publication (in this case they're beign processed by TOK.tv SDK) otherwise false, which should be processed by your app itself.
     */
    public static boolean onGCMPushReceived(Context context, Map<String, String> extras, int notificationLargeIconResId, String notificationAppName, Class<? extends Activity> notificationLaunchActivity) {
        return onPushReceived(context, extras, notificationLargeIconResId, notificationAppName, notificationLaunchActivity);
    }


    /**
     * Use this method to pass received push payload to TOK.tv SDK, which will decide if push was intended
     * for it and process it - in such case this method will return true, false otherwise.
     * @param context Context
     * @param extras Intent carrying push payload.
     * @return true if push contents were recognized as TOK.tv publication (in this case they're beign processed by TOK.tv SDK) otherwise false, which should be processed by your app itself.
     */
    public static boolean onPushReceived(Context context, Intent extras) {
        return onPushReceived(context, extras, 0, null, null);
    }


    /**
     * Use this method to pass received push payload to TOK.tv SDK, which will decide if push was intended
     * for it and process it - in such case this method will return true, false otherwise.
     * @param context Context
     * @param extras Map of extra data passed within push payload.
     * @return true if push contents were recognized as TOK.tv publication (in this case they're beign processed by TOK.tv SDK) otherwise false, which should be processed by your app itself.
     */
    public static boolean onPushReceived(Context context, Map<String, String> extras) {
        return onPushReceived(context, extras, 0, null, null);
    }


    /**
     * Use this method to pass received push payload to TOK.tv SDK, which will decide if push was intended
     * for it and process it - in such case this method will return true, false otherwise.
     *
     * @param context Context
     * @param extras Intent carrying push payload.
     * @param notificationLargeIconResId resource ID of notification icon used by application.
     * @param notificationAppName If notification needs to be shown, this is application name shown to user.Set to null to use default value.
     * @param notificationLaunchActivity If notification needs to be shown, this is activity which will be lunched if notification is clicked.
     *
     * @return true if push contents were recognized as TOK.tv publication (in this case they're beign processed by TOK.tv SDK) otherwise false, which should be processed by your app itself.
     */
    public static boolean onPushReceived(Context context, Intent extras, int notificationLargeIconResId, String notificationAppName, Class<? extends Activity> notificationLaunchActivity) {
        // Null extras give false; type and message come from the string extras with those keys.
        return (extras == null) ? false : handlePush(context, extras.getStringExtra("type"), extras.getStringExtra("message"), notificationLargeIconResId, notificationAppName, notificationLaunchActivity);
    }


    /**
     * Use this method to pass received push payload to TOK.tv SDK, which will decide if push was intended
     * for it and process it - in such case this method will return true, false otherwise.
     *
     * @param context Context
     * @param extras Map of extra data passed within push payload.
     * @param notificationLargeIconResId resource ID of notification icon used by application.
     * @param notificationAppName If notification needs to be shown, this is application name shown to user.Set to null to use default value.
     * @param notificationLaunchActivity If notification needs to be shown, this is activity which will be lunched if notification is clicked.
     *
     * @return true if push contents were recognized as TOK.tv publication (in this case they're beign processed by TOK.tv SDK) otherwise false, which should be processed by your app itself.
     */
    public static boolean onPushReceived(Context context, Map<String, String> extras, int notificationLargeIconResId, String notificationAppName, Class<? extends Activity> notificationLaunchActivity) {
        // Missing keys give null values, so handlePush returns false.
        return (extras == null) ? false : handlePush(context, extras.get("type"), extras.get("message"), notificationLargeIconResId, notificationAppName, notificationLaunchActivity);
    }


    /**
     * Returns true as soon as the message parses as JSON, before the service has processed
     * anything; the processing happens later in TokTvPushManagerService. A null type or message, a
     * disabled SDK or non-JSON text gives false.
     */
    private static boolean handlePush(final Context context, final String type, final String message, final int notificationLargeIconResId, final String notificationAppName, final Class<? extends Activity> notificationLaunchActivity) {
        boolean res = false;

        if(TokTvApp.isSdkEnabled() && type != null && message != null) {
            try {
                // Parsed only as a check; the object is discarded and the raw string is what gets
                // forwarded.
                new JSONObject(message);

                Intent intent = new Intent(context, TokTvPushManagerService.class);
                // Starting the service as well as binding keeps it alive after the unbind below,
                // so processing can outlive this connection.
                context.startService(intent);
                context.bindService(intent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        IPushService pushService = IPushService.PushServiceStub.asInterface(service);

                        try {
                            pushService.processPush(type,
                                    message,
                                    notificationLargeIconResId,
                                    notificationAppName,
                                    (notificationLaunchActivity != null) ? notificationLaunchActivity.getName() : null);
                        } catch(RemoteException exc) {
                            Log.e(TokTvApp.logTag, "unable to process push contents in proper service", exc);
                        }

                        // One-shot connection: it unbinds after the single forwarded call, also
                        // when that call failed with RemoteException.
                        context.unbindService(this);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) { }
                }, Context.BIND_IMPORTANT);

                res = true;
            } catch(JSONException exc) {
                // message is not JSON, so it's not handled here
            }
        }

        return res;
    }


    /**
     * Stores custom variable among TOK.tv's settings.
     *
     * @param context Can be Application or Activity.
     * @param key Key.
     * @param value Value.
     */
    public static void setCustomVariable(Context context, String key, String value) {
        if(!TokTvApp.isSdkEnabled()) {
            return;
        }

        if(!mainProcess) {
            throw new IllegalStateException("TOK.tv SDK setCustomVariable method could be called only from main process");
        }

        CustomVariables.set(context, key, value);
    }


    /**
     * Removes value of custom variable with given key.
     *
     * @param context Can be Application or Activity.
     * @param key Key.
     */
    public static void clearCustomVariable(Context context, String key) {
        if(!TokTvApp.isSdkEnabled()) {
            return;
        }

        if(!mainProcess) {
            throw new IllegalStateException("TOK.tv SDK clearCustomVariable method could be called only from main process");
        }

        // Clearing stores null. Unlike the identity calls, there is no initialization check here.
        CustomVariables.set(context, key, null);
    }


    /**
     * Callback which should be called from {@link Activity#attachBaseContext(Context)}
     * method in main application's activity. It's used for applying correct locale.
     *
     * @param baseContext Context passed to Activity.attachBaseContext(Context).
     */
    public static Context onAttachBaseContext(Context baseContext) {
        // In other processes, or with the SDK disabled, the base context comes back unchanged.
        return TokTvApp.isSdkEnabled() && mainProcess ? applyLanguage(baseContext) : baseContext;
    }


    /**
     * Callback which should be called from {@link Application#onCreate()} method in main
     * application. It's used for TOK.tv framework initialization and it's
     * vital for framework correct bootstrapping.
     * <p/>
     * Always call it <b>before</b> any other activity callback methods.
     *
     * @param app Reference to your {@link Application} instace.
     */
    public static void onApplicationCreate(final Application app) {
        // Evaluated on every call, before the other checks. Secondary processes get false here, so
        // every process-gated method returns early or throws there.
        mainProcess = TokTvApp.isMainProcess(app);

        if(TokTvApp.isSdkEnabled() && mainProcess && !initialized) {
            // Set before any work is done, so a repeated call is ignored, and a call that throws
            // partway is not retried in this process.
            initialized = true;

            // The language is applied first so that appResources and the context stored below use
            // the chosen locale. On Android 7+ applyLanguage may already have set
            // TokTvApp.appContext, which the null check keeps.
            Context context = applyLanguage(app.getApplicationContext());
            Resources appResources = context.getResources();

            if(TokTvApp.appContext == null) {
                TokTvApp.appContext = context;
            }

            // getAppCodename reads TokTvApp.appContext, so this call has to stay after the
            // assignment above. It throws a RuntimeException when the codename has no letters or
            // digits, which aborts the rest of initialization with initialized already true.
            TokTvApp.appCodename = getAppCodename();
            TokTvApp.packageName = context.getPackageName();

            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(TokTvApp.packageName, 0);
                TokTvApp.versionName = pInfo.versionName;
                TokTvApp.versionCode = pInfo.versionCode;
            } catch(PackageManager.NameNotFoundException exc) {
                TokTvApp.versionName = "NA";
                TokTvApp.versionCode = 0;
            }

            // sdkRevision drives the migration check below. Raise it when adding a step to
            // migrate, or upgrades from older revisions won't run that step.
            TokTvApp.sdkVersionName = "3.0.12";
            TokTvApp.sdkRevision = 55;

            // getDefaultUserAgent exists from API 17. Any failure falls through to a throwaway
            // WebView, and if that also fails, to the JVM's http.agent property, which carries no
            // app suffix.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                try {
                    TokTvApp.userAgent = WebSettings.getDefaultUserAgent(context) + " " +
                            TokTvApp.appCodename + "/" + TokTvApp.versionName;
                } catch(Throwable exc) { }
            }

            // Also reached on API 17+ when getDefaultUserAgent threw.
            if(TokTvApp.userAgent == null) {
                try {
                    TokTvApp.userAgent = new WebView(context).getSettings().getUserAgentString() +
                            " " + TokTvApp.appCodename + "/" + TokTvApp.versionName;
                } catch(Throwable exc) {
                    TokTvApp.userAgent = System.getProperty("http.agent");
                }
            }

            // The log tag equals the codename, and chat logs use "<codename>.Chat".
            TokTvApp.logTag = TokTvApp.appCodename;
            TokTvApp.chatLogTag = TokTvApp.logTag + ".Chat";

            SharedPreferences globalPrefs = TokTvApp.getPreferences(context);
            // The device id is a hash of a random UUID, created on first run and read back from
            // preferences afterwards, so it stays the same until app data is cleared.
            TokTvApp.deviceId = globalPrefs.getString("toktv_device_id", null);

            if(TokTvApp.deviceId == null) {
                TokTvApp.deviceId = HashUtils.hash(UUID.randomUUID().toString());

                SharedPreferences.Editor editor = globalPrefs.edit();
                editor.putString("toktv_device_id", TokTvApp.deviceId);
                editor.apply();
            }

            SharedPreferences debugPrefs = context.getSharedPreferences("toktv_logging", Context.MODE_PRIVATE);
            // Logcat capture is off unless "saveLogcat" is true in the separate "toktv_logging"
            // preferences and storage write permission is granted.
            boolean saveLogcat = debugPrefs.getBoolean("saveLogcat", false);

            // check if we need to save logcat to local file
            if(saveLogcat && PermissionHelper.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                File logsDir = new File(Environment.getExternalStorageDirectory(), "TOK.tv Logs");
                logsDir.mkdirs();

                // The file name is "<codename>_yyyy-MM-dd_HH.mm.ss.txt"; Locale.US keeps the date
                // digits ASCII whatever the device locale.
                File logFile = new File(logsDir, TokTvApp.appCodename + "_" +
                        new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss", Locale.US).format(new Date()) + ".txt");

                try {
                    // The logcat process keeps writing after this call returns; a launch failure
                    // is only printed.
                    Runtime.getRuntime().exec(new String[]{"logcat", "-f", logFile.getAbsolutePath()});
                } catch(IOException exc) {
                    exc.printStackTrace();
                }
            }

            CrashReporter.init(context);

            // Restores the choice saved by optOutLocationServices or optInLocationServices.
            TokTvApp.geolocationOptedOut = globalPrefs.getBoolean("geolocation.optout", false);

            // Conference start and end are forwarded to TokTv call listeners. This is registered
            // once, since this block runs once per process.
            ConferenceManager.addConferenceListener(new ConferenceManager.ConferenceListener() {
                @Override
                public void onConferenceStarted(boolean withVideoOnly, User[] users) {
                    notifyCallStarted();
                }

                @Override
                public void onConferenceEnded() {
                    notifyCallEnded();
                }
            }, false);

            // try to apply migrations if they are met
            boolean wasMigrationApplied = false;
            // A stored revision of 0 means none was ever saved, which is treated as a fresh
            // install: the current revision is recorded and no migration runs. A stored revision
            // at or above the current one is left untouched. Example: stored 11 with sdkRevision
            // 55 runs both steps in migrate, then stores 55.
            int lastAppliedRevision = globalPrefs.getInt("toktv_sdk_revision", 0);

            if(lastAppliedRevision == 0) {
                wasMigrationApplied = true; // consider all migrations applied on first time run
            } else if(lastAppliedRevision < TokTvApp.sdkRevision) {
                migrate(context, lastAppliedRevision);
                wasMigrationApplied = true;
            }

            if(wasMigrationApplied) {
                SharedPreferences.Editor editor = globalPrefs.edit();
                editor.putInt("toktv_sdk_revision", TokTvApp.sdkRevision);
                editor.apply();
            }

            String[] runningAbis = null;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                runningAbis = Build.SUPPORTED_ABIS;
            } else {
                runningAbis = new String[]{Build.CPU_ABI};
            }

            String[] supportedAbis = appResources.getStringArray(R.array.toktv_supported_abis);
            String removedAbisString = appResources.getString(R.string.toktv_removed_abis);
            // The removed list is one whitespace-separated string; an empty value removes nothing.
            String[] removedAbis = (StringUtils.isEmpty(removedAbisString)) ? new String[0] : removedAbisString.split("\\s+");
            String matchedAbi = null;

            // Running ABIs are tried in the device's order. The first one listed in
            // toktv_supported_abis and not in toktv_removed_abis wins. Example: running
            // {arm64-v8a, armeabi-v7a}, supported {armeabi-v7a, arm64-v8a} and removed "arm64-v8a"
            // give armeabi-v7a.
            for(String runningAbi : runningAbis) {
                boolean abiFound = false;

                for(String supportedAbi : supportedAbis) {
                    if(supportedAbi.equals(runningAbi)) {
                        abiFound = true;

                        for(String removedAbi : removedAbis) {
                            if(removedAbi.equals(runningAbi)) {
                                abiFound = false;
                            }
                        }

                        break;
                    }
                }

                if(abiFound) {
                    matchedAbi = runningAbi;
                    break;
                }
            }

            // Both flags always get the same value.
            if(matchedAbi != null) {
                TokTvApp.abiMatched = true;
                TokTvApp.supportedAbiFound = true;
            } else {
                TokTvApp.abiMatched = false;
                TokTvApp.supportedAbiFound = false;
            }

            // Native support needs a matched ABI and API level 21 or higher.
            TokTvApp.nativeSupported = (TokTvApp.abiMatched && Build.VERSION.SDK_INT >= 21);

            // initialize Facebook SDK if it's available and not yet initialized
            try {
                // Reflection probe: if the Facebook SDK class is absent, the exception skips the
                // direct FacebookSdk calls below.
                Class.forName("com.facebook.FacebookSdk");
                TokTvApp.facebookAvailable = true;
                TokTvApp.log(TokTvApp.logTag, "Facebook SDK available, going to initialize it...");

                // Skipped when the host app has already initialized the Facebook SDK.
                if(!FacebookSdk.isInitialized()) {
                    FacebookSdk.sdkInitialize(context);
                }
            } catch(ClassNotFoundException exc) {
                TokTvApp.facebookAvailable = false;
                TokTvApp.log(TokTvApp.logTag, "Facebook SDK not available, all Facebook releated features will be deactivated");
            }

            AnalyticsTracker.init(context);

            ModuleInitializer.init(context);
            AppModules.getInstance().init(context);

            ComponentInitializer.init(context);

            // The SDK directory is wiped on every start, so anything stored there lasts only one
            // process run.
            FileUtils.deleteRecursively(TokTvApp.getSdkDir(context, false));
            CustomVariables.init(context);

            // init comes before load.
            UserManager.init(context);
            UserManager.load(context);

            SessionManager.restoreSession(context);
            ServiceInitializer.init(context);
            // TokTvClient.getInstance() returns this instance from here on.
            TokTvClient.setInstance(new TokTvClient(context));

            AnalyticsReceiver gaRequestReceiver = new AnalyticsReceiver();
            PwTrackingReceiver pwTrackingReceiver = new PwTrackingReceiver();
            // Both receivers stay registered for the process lifetime; nothing here unregisters
            // them.
            context.registerReceiver(gaRequestReceiver, new IntentFilter(AnalyticsReceiver.gaRequestAction));
            context.registerReceiver(pwTrackingReceiver, new IntentFilter(PwTrackingReceiver.pwRequestAction));

            TokTvAnalyticsHelper.trackSDKInit(context);

            // Failures are swallowed so that AnalyticsInitializer below still runs.
            try {
                ChatManager.init(context); // attempt to initialize chat, failures are ignored
            } catch(Throwable ignore) { }

            AnalyticsInitializer.init(context);
        }
    }

    public static void onApplicationTerminate(final Application app) {
        // Android does not deliver Application.onTerminate on production devices, so the wipe
        // during onApplicationCreate is the one that clears this directory in practice.
        if(TokTvApp.isSdkEnabled() && mainProcess) {
            FileUtils.deleteRecursively(TokTvApp.getSdkDir(app.getBaseContext(), false));
        }
    }


    /**
     * Picks the SDK language once per process. The saved "app.language" is used if it is in
     * toktv_supported_languages, otherwise the device language if supported, otherwise the first
     * supported entry. Once TokTvApp.language is set, later calls ignore the passed context and
     * return TokTvApp.appContext.
     */
    private static Context applyLanguage(Context context) {
        if(TokTvApp.language == null) {
            Resources res = context.getResources();
            final String[] languages = res.getStringArray(R.array.toktv_supported_languages);

            String savedLanguage = TokTvApp.getPreferences(context).getString("app.language", null);
            boolean savedLanguageSupported = false;

            for(String l : languages) {
                if(l.equals(savedLanguage)) {
                    savedLanguageSupported = true;
                    break;
                }
            }

            Configuration resConfiguration = res.getConfiguration();
            Locale toktvLocale = ColorResolver.getLocale(resConfiguration);
            String deviceLanguage = toktvLocale.getLanguage();
            boolean deviceLanguageSupported = false;

            for(String l : languages) {
                if(l.equals(deviceLanguage)) {
                    deviceLanguageSupported = true;
                    break;
                }
            }

            if(savedLanguageSupported) {
                // Only a saved language that differs from the device one changes the locale, and
                // Locale.setDefault affects the whole process. The country comes from the current
                // default, so a saved "it" on an en_US default gives it_US.
                if(!savedLanguage.equals(deviceLanguage)) {
                    // set forced language if differs from device default language
                    Locale userLocale = new Locale(savedLanguage, Locale.getDefault().getCountry());
                    Locale.setDefault(userLocale);
                    ColorResolver.setLocale(resConfiguration, userLocale);

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // on Android 7 and above return a context created with the locale-applied configuration;
                        // language stays unset so the locale is applied again on the next call
                        Configuration ctxResConfiguration = res.getConfiguration();
                        ctxResConfiguration.setLocale(userLocale);

                        TokTvApp.appContext = context.createConfigurationContext(ctxResConfiguration);
                        context = TokTvApp.appContext;

                        return context;
                    } else {
                        // Before Android 7 the configuration is written into the passed context's
                        // resources in place, so that same context is returned.
                        res.updateConfiguration(resConfiguration, res.getDisplayMetrics());
                    }
                }

                TokTvApp.language = savedLanguage;
            } else if(deviceLanguageSupported) {
                TokTvApp.language = deviceLanguage;
            } else {
                // An empty toktv_supported_languages array would throw here.
                TokTvApp.language = languages[0]; // fallback to first supported language
            }

        } else {
            // The cached context is returned, not the argument.
            context = TokTvApp.appContext;
        }

        return context;
    }


    private static String getAppCodename() {
        Context appContext = TokTvApp.appContext;
        // Example: "My-App 2" becomes "MyApp2".
        String appCodename = appContext.getString(R.string.toktv_app_codename);
        StringBuilder appCodenameBuilder = new StringBuilder();

        // keep only alphanumeric characters
        for(int i = 0; i < appCodename.length(); ++i) {
            char c = appCodename.charAt(i);

            if("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".indexOf(c) != -1) {
                appCodenameBuilder.append(c);
            }
        }

        if(appCodenameBuilder.length() == 0) {
            throw new RuntimeException("Invalid TOK.tv App Codename, please use alphabet " +
                    "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
        }

        return appCodenameBuilder.toString();
    }


    /**
     * Callback which should be called from {@link Activity#onCreate(Bundle)} method in main
     * application's activity. It's used for TOK.tv framework to append social panel to application's
     * activities.
     *
     * @param activity Current activity.
     */
    public static void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        if(!TokTvApp.isSdkEnabled() || !mainProcess) {
            return;
        }

        if(!initialized) {
            throw new RuntimeException("TokTv framework not inited. Please call TokTv.onApplicationCreate(this) in your Application.onCreate() method.");
        }

        // One controller per activity instance; a second call for the same instance replaces the
        // map entry.
        SocialPanelController controller = new SocialPanelController(activity);
        // The map holds the activity until onActivityDestroy removes it, so the host must forward
        // destroy for every created activity.
        socialPanels.put(activity, controller);
    }


    /**
     * Callback which should be called from {@link Activity#onResume()} method in main
     * application's activity. Notifies social panels which activity has been resumed.
     *
     * @param activity Current activity.
     */
    public static void onActivityResume(Activity activity) {
        if(!TokTvApp.isSdkEnabled() || !mainProcess) {
            return;
        }

        // Every registered controller hears the resume: the resumed activity's own controller gets
        // onResume, the rest get onOtherActivityResume. Activities are compared by identity.
        for(Activity registeredActivity : socialPanels.keySet()) {
            SocialPanelController controller = socialPanels.get(registeredActivity);

            if(registeredActivity == activity) {
                controller.onResume();
            } else {
                controller.onOtherActivityResume();
            }
        }
    }


    /**
     * Callback which should be called from {@link Activity#onPause()} method in main
     * application's activity.
     *
     * @param activity Current activity.
     */
    public static void onActivityPause(Activity activity) {
        if(!TokTvApp.isSdkEnabled() || !mainProcess) {
            return;
        }

        SocialPanelController controller = socialPanels.get(activity);

        // An activity without a controller, for example one created while the SDK was disabled, is
        // ignored.
        if(controller == null) {
            return;
        }

        controller.onPause();
    }


    /**
     * Callback which should be called from {@link Activity#onDestroy()} method in main
     * application's activity. It's used for releasing TOK.tv framework's resources bound to the activity.
     *
     * @param activity Current activity.
     */
    public static void onActivityDestroy(Activity activity) {
        if(!TokTvApp.isSdkEnabled() || !mainProcess) {
            return;
        }

        // Removed before onDestroy, so the map no longer holds the activity even if onDestroy
        // throws.
        SocialPanelController controller = socialPanels.remove(activity);

        if(controller == null) {
            return;
        }

        controller.onDestroy();
    }


    /**
     * Callback which should be called from {@link Activity#onBackPressed()} method in main
     * application's activity. It's used to allow closing social panel's on back button.
     *
     * @param activity Current activity.
     * @return Should return true if back pressed belong to social panel, meaning calling activity shouldn't
     * handle it.
     */
    public static boolean onActivityBackPressed(Activity activity) {
        // false tells the activity to handle back itself; it is also the result when the SDK is
        // disabled or no controller exists.
        boolean res = false;

        if(TokTvApp.isSdkEnabled() && mainProcess) {
            SocialPanelController controller = socialPanels.get(activity);

            if(controller != null) {
                res = controller.onBackPressed();
            }
        }

        return res;
    }


    /**
     * Callback which should be called from {@link Activity#onActivityResult(int, int, Intent)} method in main
     * application's activity. It lets SocialPanelController handle activity result.
     *
     * @param activity Current activity.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // false means the result was not consumed here, including when no controller exists.
        boolean res = false;

        if(TokTvApp.isSdkEnabled() && mainProcess) {
            SocialPanelController controller = socialPanels.get(activity);

            if(controller != null) {
                res = controller.onActivityResult(requestCode, resultCode, data);
            }
        }

        return res;
    }


    /**
     * Callback which should be called from {@link Activity#onConfigurationChanged(Configuration)}
     * method in main application's activity. It's used to allow resizing the view on orientation change.
     *
     * @param activity Current activity.
     * @param newConfig New configuration passed from activity's callback.
     */
    public static void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
        if(!TokTvApp.isSdkEnabled() || !mainProcess) {
            return;
        }

        SocialPanelController controller = socialPanels.get(activity);

        if(controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }


    /**
     * Returns whether TOK.tv SDK is currently in call.
     *
     * @return true if in call, opposite otherwise.
     */
    public static boolean isInCall() {
        // No process check here; the result is false whenever the SDK is disabled.
        return TokTvApp.isSdkEnabled() && ConferenceManager.isInCall();
    }


    /**
     * Registers listener interface which will receive notification when user enter/leave a call.
     *
     * @param listener Listener object.
     */
    public static void addCallListener(TokTvCallListener listener) {
        if(!TokTvApp.isSdkEnabled() || !mainProcess) {
            return;
        }

        // Shares this lock with the notify runnables, which iterate the list on the main thread.
        // Duplicates, by equals, are ignored.
        synchronized(callListeners) {
            if(!callListeners.contains(listener)) {
                callListeners.add(listener);
            }
        }
    }


    /**
     * Unregisters listener interface, so it will not be notified about user in call status.
     *
     * @param listener Listener object.
     */
    public static void removeCallListener(TokTvCallListener listener) {
        if(!TokTvApp.isSdkEnabled() || !mainProcess) {
            return;
        }

        synchronized(callListeners) {
            callListeners.remove(listener);
        }
    }


    /**
     * Opts out from location sharing.
     */
    public static void optOutLocationServices(Context context) {
        if(TokTvApp.isSdkEnabled()) {
            // Updates the in-memory flag and the stored value, which onApplicationCreate reads
            // back at the next start.
            TokTvApp.geolocationOptedOut = true;

            SharedPreferences.Editor editor = TokTvApp.getPreferences(context).edit();
            editor.putBoolean("geolocation.optout", true);
            editor.apply();
        }
    }


    /**
     * Opts in for location sharing.
     */
    public static void optInLocationServices(Context context) {
        if(TokTvApp.isSdkEnabled()) {
            TokTvApp.geolocationOptedOut = false;

            SharedPreferences.Editor editor = TokTvApp.getPreferences(context).edit();
            editor.putBoolean("geolocation.optout", false);
            editor.apply();
        }
    }


    /**
     * Notifies registered call listeners on the main thread that a call has started.
     */
    private static void notifyCallStarted() {
        // Posted to the main looper so listeners always run on the main thread, whatever thread
        // reported the conference event. A listener that throws is logged, and the rest are still
        // called.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized(callListeners) {
                    for(TokTvCallListener listener : callListeners) {
                        try {
                            listener.onCallStarted();
                        } catch(Throwable exc) {
                            Log.e(TokTvApp.logTag, "Unhandled exception in registered call listener", exc);
                        }
                    }
                }
            }
        });
    }


    /**
     * Notifies registered call listeners on the main thread that a call has ended.
     */
    private static void notifyCallEnded() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized(callListeners) {
                    for(TokTvCallListener listener : callListeners) {
                        try {
                            listener.onCallEnded();
                        } catch(Throwable exc) {
                            Log.e(TokTvApp.logTag, "Unhandled exception in registered call listener", exc);
                        }
                    }
                }
            }
        });
    }


    /**
     * Each step is a separate if, so one call runs every step newer than lastAppliedRevision. From
     * 11 both steps run, from 20 only the avatar cache step, and from 39 or more none.
     */
    private static void migrate(Context ctx, int lastAppliedRevision) {
        // Moves an injected Facebook token to the "fb.token" key and re-records the session with
        // provider "facebook". This is skipped when there is no auth token or the stored token is
        // empty.
        if(lastAppliedRevision < 12) {
            AuthToken authToken = SessionManager.getCredentials();

            if(authToken != null) {
                SharedPreferences prefs = TokTvApp.getSdkPreferences(ctx);
                String injectedFacebookToken = prefs.getString("toktv.injectedFacebookAuthToken", null);

                if(!StringUtils.isEmpty(injectedFacebookToken)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("toktv.injectedFacebookAuthToken");
                    editor.putString("fb.token", injectedFacebookToken);
                    editor.apply();

                    SessionManager.updateProvider(ctx, authToken, "facebook");
                }
            }
        }

        // Removes the avatar cache directory under the cache dir for the current environment id.
        if(lastAppliedRevision < 39) {
            FileUtils.deleteRecursively(new File(ctx.getCacheDir(), ServerEnvironment.getInstance(ctx).getEnvId() + "/toktv-avatars"));
        }
    }
}
