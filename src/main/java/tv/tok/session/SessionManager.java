/*
 * Keeps the process-wide login session in static fields guarded by one lock: the saved AuthToken
 * credentials and the current User. The credentials persist in the app's SharedPreferences under
 * "loggedUser." keys. restoreSession reloads them, and setSession and clearSession replace them,
 * save them and notify registered listeners on the main thread. login, logout and
 * updateCredentials hand the network work to TokTvClient and report through their callbacks. When
 * their precondition fails (already logged in, or not logged in), the failure or done callback is
 * posted to the main handler instead. login itself does not change the stored session.
 */
package tv.tok.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import tv.tok.TokTvApp;
import tv.tok.onboarding.ActionLogger;
import tv.tok.user.User;
import tv.tok.user.UserManager;
import tv.tok.xmpp.TokTvClient;

public class SessionManager {
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards credentials, currentUser and listeners. Every public method takes it.
     */
    private final static Object lock = new Object();
    private final static List<SessionListener> listeners = new ArrayList<>();

    private static AuthToken credentials = null;
    private static User currentUser = null;

    public static void restoreSession(Context context) {
        synchronized (lock) {
            credentials = loadCredentials(context);
            // The user is looked up by the stored username and is null when no credentials were
            // saved.
            currentUser = (credentials != null ? UserManager.getUser(context, credentials.username) : null);
        }
    }

    /**
     * A listener already in the list is not added twice. With notifyNow, the state is captured
     * under the lock and delivered at once on the main thread, or posted otherwise, so a posted
     * call reports the state at registration even if it changes before it runs.
     */
    public static void addListener(SessionListener listener, boolean notifyNow) {
        synchronized (lock) {
            if (! listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (notifyNow) {
                final SessionListener newListener = listener;
                final boolean loggedIn = (credentials != null);
                final User user = currentUser;
                Runnable notification = new Runnable() {
                    @Override
                    public void run() {
                        if (loggedIn) {
                            newListener.onUserChanged(user);
                        } else {
                            newListener.onLoggedOut();
                        }
                    }
                };
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    notification.run();
                } else {
                    mainHandler.post(notification);
                }
            }
        }
    }

    public static void removeListener(SessionListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    public static boolean isLoggedIn() {
        synchronized (lock) {
            return (credentials != null);
        }
    }

    public static AuthToken getCredentials() {
        synchronized (lock) {
            return credentials;
        }
    }

    public static User getCurrentUser() {
        synchronized (lock) {
            return currentUser;
        }
    }

    @Deprecated
    public static void updateProvider(@NonNull Context context, @NonNull AuthToken suppliedCredentials, String newProvider) {
        // The provider is set on the supplied object whether or not it is the current token. Only
        // the current token is persisted.
        suppliedCredentials.provider = newProvider;

        synchronized (lock) {
            boolean same = (suppliedCredentials == credentials);
            if (same) {
                // update the existing credentials
                saveCredentials(context, suppliedCredentials);
            }
        }
    }

    public static void setSession(Context context, AuthToken suppliedCredentials, User suppliedCurrentUser) {
        synchronized (lock) {
            // Compares by reference, so passing the same token and user again does nothing:
            // nothing is saved and no listener is called. Passing null credentials removes the
            // saved keys, but listeners still get onUserChanged.
            if ((credentials != suppliedCredentials) || (currentUser != suppliedCurrentUser)) {
                credentials = suppliedCredentials;
                currentUser = suppliedCurrentUser;

                saveCredentials(context, suppliedCredentials);

                notifyUserChanged(currentUser);
            }
        }
    }

    public static void clearSession(Context context) {
        synchronized (lock) {
            // Does nothing when already logged out, so listeners only hear onLoggedOut on a real
            // change.
            if (credentials != null) {
                credentials = null;
                currentUser = null;

                saveCredentials(context, null);

                notifyLoggedOut();
            }
        }
    }

    public static void login(@NonNull final Context context, @NonNull final AuthToken authToken, final LoginCallback callback) {
        synchronized (lock) {
            // Only attempted while no session is stored. Otherwise onFailure gets "user already
            // logged in" on the main thread.
            if (credentials == null) {
                TokTvClient.getInstance().login(authToken, new TokTvClient.ClientCallback<Void, TokTvClient.LoginException>() {
                    @Override
                    public void onSuccess(Void result) {
                        ActionLogger.log(context, ActionLogger.Type.SIGNIN);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(TokTvClient.LoginException e) {
                        if (callback == null) return;

                        // Wrong credentials go to onWrongCredentials. Any other error, including a
                        // null exception, goes to onFailure.
                        if ((e != null) && e.isWrongCredentials()) {
                            callback.onWrongCredentials();
                        } else {
                            callback.onFailure(e);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new Exception("user already logged in"));
                        }
                    });
                }
            }
        }
    }

    public static void logout(Context context, final LogoutCallback callback) {
        synchronized(lock) {
            // The session is cleared and persisted before the server logout finishes. Listeners
            // and the callback are notified on both success and failure.
            if (credentials != null) {
                credentials = null;
                currentUser = null;

                saveCredentials(context, null);

                TokTvClient.getInstance().logout(new TokTvClient.ClientCallback<Void, Exception>() {
                    @Override
                    public void onSuccess(Void result) {
                        notifyLoggedOut();
                        if (callback != null) {
                            callback.onDone();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        notifyLoggedOut();
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                });
            } else {
                // Logging out with no session still completes, with onDone posted to the main
                // thread.
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDone();
                        }
                    });
                }
            }
        }
    }

    public static void updateCredentials(@NonNull final Context context, @NonNull final String newPassword,
                                         final boolean passwordHasBeenGenerated, final boolean passwordCanBeChanged,
                                         final UpdateCallback callback) {
        synchronized(lock) {
            if (credentials != null) {
                // The current token is captured so the success path can tell whether the session
                // was replaced or cleared while the request was pending.
                final AuthToken requestedCredentials = credentials;
                TokTvClient.getInstance().changePassword(newPassword, new TokTvClient.ClientCallback<Void, Exception>() {
                    @Override
                    public void onSuccess(Void result) {
                        synchronized(lock) {
                            // Only the same token object is updated and saved. If the session
                            // changed meanwhile, nothing is stored, but onSuccess is still called.
                            if (credentials == requestedCredentials) {
                                // update cached credentials
                                credentials.password = newPassword;
                                credentials.passwordHasBeenGenerated = passwordHasBeenGenerated;
                                credentials.passwordCanBeChanged = passwordCanBeChanged;

                                // persist updated password
                                saveCredentials(context, credentials);
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new Exception("user not logged in"));
                        }
                    });
                }
            }
        }
    }

    private static AuthToken loadCredentials(Context context) {
        SharedPreferences prefs = TokTvApp.getPreferences(context);
        // Falls back to the "loggedUser.Email" key when no username is stored. Without both a
        // username and a password, no credentials are returned.
        String username = prefs.getString("loggedUser.Username", prefs.getString("loggedUser.Email", null));
        String password = prefs.getString("loggedUser.Password", null);

        AuthToken credentials = null;
        if ((username != null) && (password != null)) {
            credentials = new AuthToken();
            credentials.username = username;
            credentials.password = password;
            credentials.provider = prefs.getString("loggedUser.Provider", null);
            // Booleans are stored as the strings "true" and "false". Any other value or a missing
            // key reads as false.
            credentials.passwordHasBeenGenerated = "true".equals(prefs.getString("loggedUser.PasswordHasBeenGenerated", null));
            credentials.passwordCanBeChanged = "true".equals(prefs.getString("loggedUser.PasswordCanBeChanged", null));
        }
        return credentials;
    }

    private static void saveCredentials(Context context, AuthToken credentials) {
        SharedPreferences.Editor editor = TokTvApp.getPreferences(context).edit();

        if (credentials != null) {
            editor.putString("loggedUser.Username", credentials.username);
            editor.putString("loggedUser.Password", credentials.password);
            editor.putString("loggedUser.Provider", credentials.provider);
            editor.putString("loggedUser.PasswordHasBeenGenerated", (credentials.passwordHasBeenGenerated ? "true" : "false"));
            editor.putString("loggedUser.PasswordCanBeChanged", (credentials.passwordCanBeChanged ? "true" : "false"));
        } else {
            editor.remove("loggedUser.Username");
            // The Email key is removed too, so a later loadCredentials cannot fall back to it
            // after logout.
            editor.remove("loggedUser.Email");
            editor.remove("loggedUser.Password");
            editor.remove("loggedUser.Provider");
            editor.remove("loggedUser.PasswordHasBeenGenerated");
            editor.remove("loggedUser.PasswordCanBeChanged");
        }

        // apply() writes asynchronously, so the in-memory fields update before the file does.
        editor.apply();
    }

    private static void notifyUserChanged(final User user) {
        // The thread is checked before taking the lock. On the main thread, listeners are called
        // directly while the lock is held; since the lock is reentrant, they can still call back
        // into this class.
        boolean onMainThread = (Thread.currentThread() == Looper.getMainLooper().getThread());
        synchronized (lock) {
            // A copy is iterated so that listeners added or removed during a callback do not
            // disturb the loop.
            for (final SessionListener listener : new ArrayList<>(listeners)) {
                if (onMainThread) {
                    listener.onUserChanged(user);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUserChanged(user);
                        }
                    });
                }
            }
        }
    }

    private static void notifyLoggedOut() {
        // Same delivery rule as notifyUserChanged: direct on the main thread, posted to the main
        // handler from any other thread.
        boolean onMainThread = (Thread.currentThread() == Looper.getMainLooper().getThread());
        synchronized (lock) {
            for (final SessionListener listener : new ArrayList<>(listeners)) {
                if (onMainThread) {
                    listener.onLoggedOut();
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoggedOut();
                        }
                    });
                }
            }
        }
    }

    public interface SessionListener {
        // called on main thread
        void onUserChanged(User user);

        // called on main thread
        void onLoggedOut();
    }

    /**
     * Exactly one method is called per login attempt, on whatever thread TokTvClient reports from,
     * or on the main thread when the attempt is refused.
     */
    public interface LoginCallback {
        void onSuccess();
        void onFailure(Exception e);
        // this is called instead of onFailure if the provided credentials are wrong
        void onWrongCredentials();
    }

    public interface LogoutCallback {
        void onDone();
    }

    public interface UpdateCallback {
        void onSuccess();
        void onFailure(Exception e);
    }
}
