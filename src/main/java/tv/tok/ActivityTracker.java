package tv.tok;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import tv.tok.session.AuthToken;
import tv.tok.session.SessionManager;
import tv.tok.user.UserManager;
import tv.tok.xmpp.TokTvClient;

/**
 * Follows which activity is on screen (SDK screens report through BaseActivity2, host screens with a social panel
 * through SocialPanelController), remembers the last host screen so notifications and calls can return to it, and
 * turns the identity the host injects into an SDK session.
 */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    private Activity currentActivity;
    private Intent hostIntent;

    public static ActivityTracker getInstance() {
        return instance;
    }

    /** hostActivity is true for the host app's screens that carry the social panel. */
    public synchronized void onActivityResumed(Activity activity, boolean hostActivity) {
        currentActivity = activity;
        if (hostActivity) {
            hostIntent = new Intent(activity, activity.getClass());
            hostIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    public synchronized void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** The activity on screen, null while the app is in the background. */
    public synchronized Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Brings back the last host screen; null until one has been shown. */
    public synchronized Intent getResumeIntent() {
        return hostIntent == null ? null : new Intent(hostIntent);
    }

    /** Calls are placed from the host screen's social panel, so a call request goes back there. */
    public synchronized Intent getCallIntent() {
        return getResumeIntent();
    }

    /** Signs in the SDK account tied to the identity; the session starts when the server answers. */
    public void setUserIdentity(String provider, String value, String firstName, String lastName) {
        TokTvClient.getInstance().setIdentity(provider, value, firstName, lastName, new TokTvClient.ClientCallback<AuthToken, TokTvClient.LoginException>() {
            @Override
            public void onSuccess(AuthToken token) {
                UserManager.store(TokTvClient.getInstance().getUser(token.username));
                SessionManager.setSession(TokTvApp.appContext, token, UserManager.getUser(TokTvApp.appContext, token.username));
            }

            @Override
            public void onFailure(TokTvClient.LoginException error) {
                Log.w(TokTvApp.logTag, "injected identity refused", error);
            }
        });
    }

    /** Drops the identity and ends the session it started. */
    public void clearUserIdentity(String provider) {
        AuthToken credentials = SessionManager.getCredentials();
        TokTvClient.getInstance().clearIdentity(provider);
        if (credentials != null && provider.equals(credentials.provider)) {
            SessionManager.clearSession(TokTvApp.appContext);
        }
    }
}
