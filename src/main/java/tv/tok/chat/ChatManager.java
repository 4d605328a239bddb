/*
 * Turns the chat records kept by TokTvClient into Chat objects and passes sends, history clearing,
 * deletion and member removal on to that client. Two static maps keyed by chat id hold the
 * screens' ChatListeners and the started MessagesLoaders, and both are guarded by the lock on the
 * listeners map. When the client reports an update through the observer that init installs,
 * notifyChanged tells every listener and loader registered for that chat. init must run before
 * chatOpened or chatClosed, because markRead writes through the saved appContext.
 */
package tv.tok.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.tok.TokTvApp;
import tv.tok.session.SessionManager;
import tv.tok.user.User;
import tv.tok.xmpp.TokTvClient;

/**
 * Chats of the signed-in user, kept by the server (TokTvClient): lookup, sending, history and membership
 * changes, and change notices to the open screens and their message loaders. Callbacks run on the main thread.
 */
public class ChatManager {
    /**
     * The order matches the row built in loadInBackground: message id, sender display name (or the
     * raw sender name when the user is unknown), kind, body, time.
     */
    public static final String[] MESSAGE_COLUMNS = {"_id", "sender", "kind", "body", "time"};

    public static abstract class Callback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(Exception error);
    }

    public interface ChatListener {
        void onChatChanged();
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Screens per chat id; this map's monitor also guards the loaders map, so both are read
     * together in notifyChanged.
     */
    private static final Map<Integer, List<ChatListener>> listeners = new HashMap<>();
    /**
     * Loaders are added when they start and removed on reset, so only loaders between those points
     * reload on a change.
     */
    private static final Map<Integer, List<MessagesLoader>> loaders = new HashMap<>();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
        // Installing replaces any earlier observer; notifyChanged runs on whatever thread the
        // client calls onChatUpdated on.
        TokTvClient.getInstance().setChatObserver(new TokTvClient.ChatObserver() {
            @Override
            public void onChatUpdated(int chatId) {
                notifyChanged(chatId);
            }
        });
    }

    public static boolean isSoundsEnabled(Context context) {
        // Sounds count as on until the preference has been written.
        return TokTvApp.getPreferences(context).getBoolean("chat.sounds", true);
    }

    public static void setSoundsEnabled(Context context, boolean enabled) {
        TokTvApp.getPreferences(context).edit().putBoolean("chat.sounds", enabled).apply();
    }

    /** Null when the chat does not exist (any more). */
    public static Chat getChat(Context context, int chatId) {
        // toChat maps a null record to null, which is how a missing chat reaches the caller.
        return toChat(TokTvClient.getInstance().getChat(chatId));
    }

    public static Chat getPrivateChat(Context context, User user, boolean create) {
        // With create false, whatever the client returns goes through toChat, so a null record
        // becomes a null Chat.
        return toChat(TokTvClient.getInstance().openPrivateChat(user.getUsername(), create));
    }

    /** The group chat of that name, created with the signed-in user as admin when missing. */
    public static Chat getGroupChat(Context context, String name) {
        return toChat(TokTvClient.getInstance().openGroupChat(name));
    }

    public static List<GroupChatMember> getGroupChatMembers(Context context, int chatId) {
        List<GroupChatMember> members = new ArrayList<>();
        TokTvClient client = TokTvClient.getInstance();
        // A missing record gives an empty list, not null.
        TokTvClient.ChatRecord record = client.getChat(chatId);
        if (record != null) {
            for (Map.Entry<String, String> member : record.members.entrySet()) {
                // Members the client cannot resolve to a User are skipped, so the list can be
                // shorter than record.members.
                User user = client.getUser(member.getKey());
                if (user != null) {
                    // Only the role value "admin" gives ADMIN; any other value, null included,
                    // gives MEMBER.
                    members.add(new GroupChatMember(user, "admin".equals(member.getValue()) ? GroupChatMember.Role.ADMIN : GroupChatMember.Role.MEMBER));
                }
            }
        }
        return members;
    }

    /** Marks the chat's messages read while it is on screen. */
    public static void chatOpened(Chat chat) {
        markRead(chat);
    }

    public static void chatClosed(Chat chat) {
        markRead(chat);
    }

    /** Asks the screens showing a chat to read it again (the message count may have moved). */
    public static void refreshChat(Context context, Chat chat) {
        TokTvClient.ChatRecord record = TokTvClient.getInstance().getChat(chat.getId());
        // The Chat carries the message count from when it was built. Example: it was built at 10
        // messages and the record now has 12, so screens are told; a change that leaves the count
        // at 10 sends no notice.
        if (record != null && record.messages.size() != chat.getMessageCount()) {
            notifyChanged(chat.getId());
        }
    }

    public static void addChatListener(int chatId, ChatListener listener) {
        synchronized (listeners) {
            List<ChatListener> list = listeners.get(chatId);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(chatId, list);
            }
            // The same listener (by equals) is kept once, so a single remove drops it.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public static void removeChatListener(int chatId, ChatListener listener) {
        synchronized (listeners) {
            List<ChatListener> list = listeners.get(chatId);
            if (list != null) {
                // Removing from a chat with no list does nothing; emptied lists stay in the map.
                list.remove(listener);
            }
        }
    }

    /** Rows of MESSAGE_COLUMNS for the newest messages (at most limit), oldest first; reloads on changes. */
    public static Loader<Cursor> createMessagesLoader(Context context, int chatId, int limit) {
        return new MessagesLoader(context, chatId, limit);
    }

    public static void sendText(Context context, Chat chat, String text) {
        TokTvClient.getInstance().sendMessage(chat.getId(), "text", text);
    }

    public static void sendPicture(Context context, Chat chat, String uri, int width, int height, int maxSize, byte[] preview) {
        TokTvClient.getInstance().sendMessage(chat.getId(), "picture", uri);
    }

    public static void sendSound(Context context, Chat chat, String uri, String mime, String title, String text) {
        // The title becomes the body, or the uri when the title is null.
        TokTvClient.getInstance().sendMessage(chat.getId(), "sound", title != null ? title : uri);
    }

    public static void sendVoiceMessage(Context context, Chat chat, String file, String mime, long duration) {
        TokTvClient.getInstance().sendMessage(chat.getId(), "voice", file);
    }

    public static void clearHistory(Context context, Chat chat, Callback<Void> callback) {
        TokTvClient.getInstance().clearHistory(chat.getId(), forward(callback));
    }

    public static void deleteChat(Context context, Chat chat, Callback<Void> callback) {
        TokTvClient.getInstance().deleteChat(chat.getId(), forward(callback));
    }

    public static void removeMember(Context context, Chat chat, User user, Callback<Void> callback) {
        TokTvClient.getInstance().removeMember(chat.getId(), user.getUsername(), forward(callback));
    }

    /**
     * The callback is dereferenced without a check, so it must not be null.
     */
    private static TokTvClient.ClientCallback<Void, Exception> forward(final Callback<Void> callback) {
        return new TokTvClient.ClientCallback<Void, Exception>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Exception error) {
                callback.onError(error);
            }
        };
    }

    private static Chat toChat(TokTvClient.ChatRecord record) {
        if (record == null) {
            return null;
        }
        TokTvClient client = TokTvClient.getInstance();
        User me = SessionManager.getCurrentUser();
        // A group chat counts as left when no one is signed in or the signed-in username is not a
        // key of members; a private chat is never left.
        boolean left = record.group && (me == null || !record.members.containsKey(me.getUsername()));
        // Only private chats get a peer User; the message count is fixed at this moment and is
        // what refreshChat and markRead compare against or store.
        return new Chat(record.id, record.group ? Chat.Type.GROUP : Chat.Type.PRIVATE, record.name,
                record.group ? null : client.getUser(record.peer), record.messages.size(), left);
    }

    private static void markRead(Chat chat) {
        // Example: chat 7 built at 12 messages stores 12 under "chat.read.7".
        TokTvApp.getPreferences(appContext).edit().putInt("chat.read." + chat.getId(), chat.getMessageCount()).apply();
    }

    private static void notifyChanged(int chatId) {
        List<ChatListener> chatListeners;
        List<MessagesLoader> chatLoaders;
        synchronized (listeners) {
            // The lists are copied under the lock and called outside it, so a listener or loader
            // can register or unregister from inside its callback without changing the list being
            // walked and without holding the lock.
            chatListeners = listeners.containsKey(chatId) ? new ArrayList<>(listeners.get(chatId)) : new ArrayList<ChatListener>();
            chatLoaders = loaders.containsKey(chatId) ? new ArrayList<>(loaders.get(chatId)) : new ArrayList<MessagesLoader>();
        }
        for (ChatListener listener : chatListeners) {
            listener.onChatChanged();
        }
        for (MessagesLoader loader : chatLoaders) {
            // On a started AsyncTaskLoader this starts a new load; otherwise the loader only
            // records that its content changed.
            loader.onContentChanged();
        }
    }

    private static class MessagesLoader extends AsyncTaskLoader<Cursor> {
        private final int chatId;
        private final int limit;

        MessagesLoader(Context context, int chatId, int limit) {
            super(context);
            this.chatId = chatId;
            this.limit = limit;
        }

        @Override
        public Cursor loadInBackground() {
            TokTvClient client = TokTvClient.getInstance();
            MatrixCursor cursor = new MatrixCursor(MESSAGE_COLUMNS);
            // The client's limit and order are used as given; each message becomes one row.
            for (TokTvClient.MessageRecord message : client.getMessages(chatId, limit)) {
                User sender = client.getUser(message.from);
                // The display name is used when the sender resolves to a User, otherwise the raw
                // sender name.
                cursor.addRow(new Object[]{message.id, sender != null ? sender.getDisplayName() : message.from, message.kind, message.body, message.time});
            }
            return cursor;
        }

        @Override
        protected void onStartLoading() {
            // This uses the same lock as notifyChanged, and the contains check keeps a loader that
            // is started again from being listed twice.
            synchronized (listeners) {
                List<MessagesLoader> list = loaders.get(chatId);
                if (list == null) {
                    list = new ArrayList<>();
                    loaders.put(chatId, list);
                }
                if (!list.contains(this)) {
                    list.add(this);
                }
            }
            // Every start reloads from the client; no earlier cursor is reused.
            forceLoad();
        }

        @Override
        protected void onReset() {
            synchronized (listeners) {
                // Stopping alone does not unregister; notices keep reaching the loader until it is
                // reset.
                List<MessagesLoader> list = loaders.get(chatId);
                if (list != null) {
                    list.remove(this);
                }
            }
        }
    }
}
