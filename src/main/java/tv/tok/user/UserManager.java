/*
 * Holds one in-memory map of users keyed by user name, mirrored into the "toktv.users" preferences
 * as one JSON string per user, plus three listener registries. init must run before store, which
 * writes through the saved application context, and load rebuilds the map from preferences.
 * Profile edits go to the server through TokTvClient. Once the server accepts them, they reach the
 * picture file, the map, preferences and listeners, in that order. A single lock guards the map
 * and the listener lists, and listeners are called on snapshot copies outside it.
 */
package tv.tok.user;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.tok.util.FileUtils;
import tv.tok.xmpp.TokTvClient;
import tv.tok.xmpp.profile.ValidateProfileError;

/**
 * Keeps the users the SDK knows (saved in preferences, so the session survives a restart) and tells listeners
 * when a user's profile or presence changes. Listeners are called on the main thread.
 */
public class UserManager {
    public interface PresenceListener {
        void onPresenceChanged(User user, boolean available);
    }

    public interface UserListener {
        void bindUser(User user);
    }

    public interface UserUpdateListener {
        void onUserUpdated(User user);
    }

    /**
     * Guards users and every listener list, but not the User objects themselves.
     */
    private static final Object lock = new Object();
    /**
     * Keyed by user name, while the per-user listener maps are keyed by user id.
     */
    private static final Map<String, User> users = new HashMap<>();
    private static final List<PresenceListener> presenceListeners = new ArrayList<>();
    private static final Map<String, List<UserListener>> userListeners = new HashMap<>();
    private static final Map<String, List<UserUpdateListener>> updateListeners = new HashMap<>();
    /**
     * Set by init and used by store, which has no context parameter.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    /** Reads the saved users back. */
    public static void load(Context context) {
        synchronized (lock) {
            // Cleared first, so users no longer in preferences do not linger in memory.
            users.clear();
            for (Object value : prefs(context).getAll().values()) {
                try {
                    // Each value must be a JSON string. A missing id or username makes getString
                    // throw, and that entry is dropped.
                    User user = fromJson(new JSONObject(String.valueOf(value)));
                    users.put(user.getUsername(), user);
                } catch (JSONException ignored) {
                    // an unreadable entry is dropped
                }
            }
        }
    }

    public static User getUser(Context context, String username) {
        synchronized (lock) {
            // The context is not used; the lookup is in memory only and gives null for an unknown
            // name.
            return users.get(username);
        }
    }

    /** Keeps (and saves) a user the server described, replacing the earlier copy, and tells its listeners. */
    public static void store(User user) {
        synchronized (lock) {
            // Replaces any earlier object under the same user name.
            users.put(user.getUsername(), user);
        }
        // apply writes in the background. Only identity, profile and picture path are saved;
        // friend status, availability and capabilities are not.
        prefs(appContext).edit().putString(user.getUsername(), toJson(user).toString()).apply();
        // Snapshots let the callbacks run outside the lock and add or remove listeners without
        // disturbing the loop.
        for (UserListener listener : copy(userListeners.get(user.getId()))) {
            listener.bindUser(user);
        }
        for (UserUpdateListener listener : copy(updateListeners.get(user.getId()))) {
            listener.onUserUpdated(user);
        }
    }

    public static void setPresence(User user, boolean available) {
        // Written on the shared User object itself, so every holder of it sees the new state.
        user.setAvailable(available);
        for (PresenceListener listener : copy(presenceListeners)) {
            listener.onPresenceChanged(user, available);
        }
    }

    public static void addPresenceListener(PresenceListener listener) {
        synchronized (lock) {
            // A listener already registered is not added twice, so one removal is enough.
            if (!presenceListeners.contains(listener)) {
                presenceListeners.add(listener);
            }
        }
    }

    public static void removePresenceListener(PresenceListener listener) {
        synchronized (lock) {
            presenceListeners.remove(listener);
        }
    }

    public static void addUserListener(User user, UserListener listener) {
        add(userListeners, user, listener);
    }

    public static void removeUserListener(User user, UserListener listener) {
        remove(userListeners, user, listener);
    }

    public static void addUserUpdateListener(User user, UserUpdateListener listener) {
        add(updateListeners, user, listener);
    }

    public static void removeUserUpdateListener(User user, UserUpdateListener listener) {
        remove(updateListeners, user, listener);
    }

    /** Asks the server which fields it would refuse; an empty array means the profile may be saved. */
    public static void validateProfile(String firstName, String lastName, String nickname, TokTvClient.ClientCallback<ValidateProfileError[], Exception> callback) {
        TokTvClient.getInstance().validateProfile(firstName, lastName, nickname, callback);
    }

    /**
     * Saves the signed-in user's profile on the server; on success the local copy, its picture file (removed
     * when imageBytes is null) and its listeners follow.
     */
    public static void updateProfile(final Context context, final String firstName, final String lastName, final String nickname,
                                     final byte[] imageBytes, final TokTvClient.ClientCallback<Void, Exception> callback) {
        TokTvClient.getInstance().updateProfile(firstName, lastName, nickname, imageBytes, new TokTvClient.ClientCallback<Void, Exception>() {
            @Override
            public void onSuccess(Void result) {
                // When the client has no current user, success is still reported but nothing local
                // changes.
                User user = TokTvClient.getInstance().getCurrentUser();
                if (user != null) {
                    try {
                        // The picture is written before the profile fields. If it fails, the local
                        // copy stays as it was and the caller gets onFailure.
                        user.setPicturePath(savePicture(context, user, imageBytes));
                    } catch (Exception e) {
                        callback.onFailure(e);
                        return;
                    }
                    // The email is not part of this edit, so the current one is kept.
                    user.setProfile(firstName, lastName, nickname, user.getEmail());
                    // store both saves to preferences and tells this user's listeners.
                    store(user);
                }
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(Exception error) {
                callback.onFailure(error);
            }
        });
    }

    private static String savePicture(Context context, User user, byte[] bytes) throws Exception {
        // One file per user id under the app's files directory; each save overwrites it.
        File file = new File(new File(context.getFilesDir(), "toktv-avatars"), user.getId() + ".jpg");
        if (bytes == null) {
            // Returning null clears picturePath on the user.
            file.delete();
            return null;
        }
        // Creates the avatar directory on first use.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            FileUtils.closeQuietly(out);
        }
        return file.getAbsolutePath();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("toktv.users", Context.MODE_PRIVATE);
    }

    private static JSONObject toJson(User user) {
        JSONObject o = new JSONObject();
        try {
            // org.json drops a key whose value is null, so absent fields are left out and fromJson
            // reads them back as null through optString.
            o.put("id", user.getId()).put("username", user.getUsername()).put("jid", user.getJid())
                    .put("firstName", user.getFirstName()).put("lastName", user.getLastName())
                    .put("nickname", user.getNickname()).put("email", user.getEmail()).put("picturePath", user.getPicturePath());
        } catch (JSONException e) {
            // Only strings are put, so this is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static User fromJson(JSONObject o) throws JSONException {
        // id and username are required (getString throws without them); jid is optional.
        User user = new User(o.getString("id"), o.getString("username"), o.optString("jid", null));
        user.setProfile(o.optString("firstName", null), o.optString("lastName", null), o.optString("nickname", null), o.optString("email", null));
        user.setPicturePath(o.optString("picturePath", null));
        return user;
    }

    private static <T> void add(Map<String, List<T>> map, User user, T listener) {
        synchronized (lock) {
            List<T> list = map.get(user.getId());
            if (list == null) {
                list = new ArrayList<>();
                map.put(user.getId(), list);
            }
            // No duplicates per user id.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    private static <T> void remove(Map<String, List<T>> map, User user, T listener) {
        synchronized (lock) {
            List<T> list = map.get(user.getId());
            if (list != null) {
                // An emptied list stays in the map.
                list.remove(listener);
            }
        }
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (lock) {
            // A null list gives an empty copy, so callers loop without a null check.
            return list == null ? new ArrayList<T>() : new ArrayList<>(list);
        }
    }
}
