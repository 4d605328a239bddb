/*
 * Holds every account, identity, chat and setting in maps on one instance, which stays null from
 * getInstance until setInstance is called. setIdentity posts the injected token to the club's
 * server and, on a reply with errCode 0, signIn finds or creates the account keyed by the
 * provider, an underscore and the first 12 characters of the hashed fan id, then makes it current.
 * The current account drives everything else: getConnectionStatus is ONLINE exactly while one is
 * set, setCurrent notifies each connection listener when it changes, and sendMessage stores
 * nothing without it. Chat and message ids count up from 1 and are not reused. Callbacks, listener
 * notices and chat observer notices all run later on the main thread, posted through mainHandler.
 */
package tv.tok.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cymevio.shenhua.net.RetrofitClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tv.tok.ServerEnvironment;
import tv.tok.conference.InviteRinger;
import tv.tok.session.AuthToken;
import tv.tok.user.User;
import tv.tok.util.HashUtils;
import tv.tok.util.StringUtils;
import tv.tok.xmpp.logadvertising.LogAdvertisingEvent;
import tv.tok.xmpp.profile.ValidateProfileError;

/**
 * Stand-in for the social-TV SDK's own server connection (its XMPP chat and account services), which cannot be
 * had. It keeps in memory what the app sends it (injected identities, accounts and profiles, custom variables, push
 * token, chats and their messages, advertising events) and answers from that; it connects only to the club's server,
 * to learn which fan an injected token belongs to.
 * Answers arrive on the main thread, as the real client delivered them.
 */
public class TokTvClient {
    public enum ConnectionStatus {
        OFFLINE,
        ONLINE
    }

    public interface ConnectionStatusListener {
        void onConnectionStatusChanged(ConnectionStatus status);
    }

    /** Told after a chat got a message or lost its history, members or itself. */
    public interface ChatObserver {
        void onChatUpdated(int chatId);
    }

    /** One answer: onSuccess, or onFailure (which hands the error to onError unless overridden). */
    public static abstract class ClientCallback<T, E extends Exception> {
        public abstract void onSuccess(T result);

        public void onFailure(E error) {
            onError(error);
        }

        public void onError(E error) {
        }
    }

    public static class LoginException extends Exception {
        private final boolean wrongCredentials;

        public LoginException(String message, boolean wrongCredentials) {
            super(message);
            this.wrongCredentials = wrongCredentials;
        }

        public boolean isWrongCredentials() {
            return wrongCredentials;
        }
    }

    public static class ChatRecord {
        public final int id;
        public final boolean group;
        public final String name;
        /** For a private chat, the user name of the other side. */
        public final String peer;
        /** User name to role ("admin" or "member"); for a private chat both sides. */
        public final Map<String, String> members = new LinkedHashMap<>();
        public final List<MessageRecord> messages = new ArrayList<>();

        ChatRecord(int id, boolean group, String name, String peer) {
            this.id = id;
            this.group = group;
            this.name = name;
            this.peer = peer;
        }
    }

    public static class MessageRecord {
        public final long id;
        public final String from;
        /** "text", "picture", "sound" or "voice". */
        public final String kind;
        public final String body;
        public final long time;

        MessageRecord(long id, String from, String kind, String body, long time) {
            this.id = id;
            this.from = from;
            this.kind = kind;
            this.body = body;
            this.time = time;
        }
    }

    private static class Account {
        String password;
        String provider;
        boolean passwordGenerated;
        String facebookToken;
        User user;
    }

    /** The club's server, which issued the injected tokens (RetrofitClient.endpoint points it at a stand-in). */
    private static final String CLUB_API = "https://api.sportsclub.example";

    private static TokTvClient instance;

    private final OkHttpClient http = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> identities = new HashMap<>();
    private final Map<String, String> customVariables = new LinkedHashMap<>();
    private final Map<Integer, ChatRecord> chats = new LinkedHashMap<>();
    private final List<String> advertisingEvents = new ArrayList<>();
    private final List<InviteRinger> ringers = new ArrayList<>();
    private final List<ConnectionStatusListener> connectionListeners = new ArrayList<>();
    private ChatObserver chatObserver;
    private Account current;
    private String pushToken;
    private int nextChatId = 1;
    private long nextMessageId = 1;

    public TokTvClient(Context context) {
        this.context = context;
    }

    public static TokTvClient getInstance() {
        return instance;
    }

    public static void setInstance(TokTvClient client) {
        instance = client;
    }

    // ---- accounts and identity ----

    /**
     * Signs in the account of the fan the injected club token belongs to, creating it (with a generated password)
     * the first time; answers with the credentials the SDK keeps. The club's server names the fan, as it does for the
     * app (POST /users/getuserbytoken); a token it does not know is refused.
     */
    public synchronized void setIdentity(final String provider, String value, final String firstName, final String lastName, final ClientCallback<AuthToken, LoginException> callback) {
        identities.put(provider, value);
        Request request = new Request.Builder().url(RetrofitClient.endpoint(CLUB_API) + "/users/getuserbytoken")
                .header("token", value).post(RequestBody.create(null, new byte[0])).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, null, new LoginException("club server not reached: " + e.getMessage(), false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
                if (reply.get("errCode").getAsInt() != 0) {
                    answer(callback, null, new LoginException(reply.get("message").getAsString(), true));
                } else {
                    signIn(provider, reply.getAsJsonObject("tag").get("id").getAsString(), firstName, lastName, callback);
                }
            }
        });
    }

    private synchronized void signIn(String provider, String fan, String firstName, String lastName, ClientCallback<AuthToken, LoginException> callback) {
        String username = provider + "_" + HashUtils.hash(fan).substring(0, 12);
        Account account = accounts.get(username);
        if (account == null) {
            account = new Account();
            account.provider = provider;
            account.password = UUID.randomUUID().toString();
            account.passwordGenerated = true;
            account.user = new User(username, username, username + "@" + ServerEnvironment.getInstance(context).getXmppHost());
            account.user.setCapabilities(java.util.EnumSet.of(User.Capability.CHAT));
            accounts.put(username, account);
        }
        if (firstName != null || lastName != null) {
            User user = account.user;
            user.setProfile(firstName, lastName, user.getNickname(), user.getEmail());
        }
        setCurrent(account);
        AuthToken token = new AuthToken();
        token.username = username;
        token.password = account.password;
        token.provider = provider;
        token.passwordHasBeenGenerated = account.passwordGenerated;
        token.passwordCanBeChanged = false;
        answer(callback, token, null);
    }

    /** Forgets the identity; the account signed in through it is signed out. */
    public synchronized void clearIdentity(String provider) {
        identities.remove(provider);
        if (current != null && provider.equals(current.provider)) {
            setCurrent(null);
        }
    }

    public synchronized String getIdentity(String provider) {
        return identities.get(provider);
    }

    public synchronized void login(AuthToken token, ClientCallback<Void, LoginException> callback) {
        Account account = accounts.get(token.username);
        if (account == null || !account.password.equals(token.password)) {
            answer(callback, null, new LoginException("wrong user name or password", true));
        } else {
            setCurrent(account);
            answer(callback, null, null);
        }
    }

    public synchronized void logout(ClientCallback<Void, Exception> callback) {
        setCurrent(null);
        answer(callback, null, null);
    }

    public synchronized void changePassword(String newPassword, ClientCallback<Void, Exception> callback) {
        if (current == null) {
            answer(callback, null, new Exception("not signed in"));
        } else {
            current.password = newPassword;
            current.passwordGenerated = false;
            answer(callback, null, null);
        }
    }

    public synchronized void linkFacebook(String facebookToken, ClientCallback<Void, Exception> callback) {
        if (current == null) {
            answer(callback, null, new Exception("not signed in"));
        } else {
            current.facebookToken = facebookToken;
            answer(callback, null, null);
        }
    }

    public synchronized User getUser(String username) {
        Account account = accounts.get(username);
        return account == null ? null : account.user;
    }

    public synchronized User getCurrentUser() {
        return current == null ? null : current.user;
    }

    /** A blank nickname is REQUIRED; one another account uses is a CONFLICT. */
    public synchronized void validateProfile(String firstName, String lastName, String nickname, ClientCallback<ValidateProfileError[], Exception> callback) {
        List<ValidateProfileError> errors = new ArrayList<>();
        if (StringUtils.isEmpty(StringUtils.trim(nickname))) {
            errors.add(new ValidateProfileError(ValidateProfileError.Type.REQUIRED, null, null, "required"));
        } else {
            for (Account account : accounts.values()) {
                if (account != current && nickname.trim().equalsIgnoreCase(StringUtils.trim(account.user.getNickname()))) {
                    errors.add(new ValidateProfileError(ValidateProfileError.Type.CONFLICT, null, null, "taken"));
                    break;
                }
            }
        }
        answer(callback, errors.toArray(new ValidateProfileError[errors.size()]), null);
    }

    public synchronized void updateProfile(String firstName, String lastName, String nickname, byte[] picture, ClientCallback<Void, Exception> callback) {
        if (current == null) {
            answer(callback, null, new Exception("not signed in"));
        } else {
            current.user.setProfile(firstName, lastName, nickname, current.user.getEmail());
            answer(callback, null, null);
        }
    }

    // ---- settings the app sends ----

    public synchronized void setCustomVariable(String key, String value) {
        if (value == null) {
            customVariables.remove(key);
        } else {
            customVariables.put(key, value);
        }
    }

    public synchronized String getCustomVariable(String key) {
        return customVariables.get(key);
    }

    public synchronized void registerPushToken(String token, ClientCallback<Void, Exception> callback) {
        pushToken = token;
        answer(callback, null, null);
    }

    public synchronized String getPushToken() {
        return pushToken;
    }

    public synchronized void logAdvertisingEvent(LogAdvertisingEvent event, String itemId) {
        advertisingEvents.add(event + ":" + itemId);
    }

    public synchronized void registerRinger(InviteRinger ringer) {
        ringers.add(ringer);
    }

    public synchronized void unregisterRinger(InviteRinger ringer) {
        ringers.remove(ringer);
    }

    // ---- connection ----

    public synchronized ConnectionStatus getConnectionStatus() {
        return current == null ? ConnectionStatus.OFFLINE : ConnectionStatus.ONLINE;
    }

    public synchronized void addConnectionStatusListener(final ConnectionStatusListener listener, boolean notifyNow) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
        if (notifyNow) {
            final ConnectionStatus status = getConnectionStatus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionStatusChanged(status);
                }
            });
        }
    }

    public synchronized void removeConnectionStatusListener(ConnectionStatusListener listener) {
        connectionListeners.remove(listener);
    }

    private void setCurrent(Account account) {
        if (current == account) {
            return;
        }
        current = account;
        final ConnectionStatus status = getConnectionStatus();
        for (final ConnectionStatusListener listener : new ArrayList<>(connectionListeners)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionStatusChanged(status);
                }
            });
        }
    }

    // ---- chats ----

    public synchronized void setChatObserver(ChatObserver observer) {
        chatObserver = observer;
    }

    /** The one group chat of that name, which the signed-in user joins; created with them as admin if there is none. */
    public synchronized ChatRecord openGroupChat(String name) {
        for (ChatRecord chat : chats.values()) {
            if (chat.group && chat.name.equals(name)) {
                if (current != null && !chat.members.containsKey(current.user.getUsername())) {
                    chat.members.put(current.user.getUsername(), "member");
                }
                return chat;
            }
        }
        ChatRecord chat = new ChatRecord(nextChatId++, true, name, null);
        if (current != null) {
            chat.members.put(current.user.getUsername(), "admin");
        }
        chats.put(chat.id, chat);
        return chat;
    }

    /** The private chat with that user; null when there is none and create is false. */
    public synchronized ChatRecord openPrivateChat(String peer, boolean create) {
        for (ChatRecord chat : chats.values()) {
            if (!chat.group && peer.equals(chat.peer)) {
                return chat;
            }
        }
        if (!create) {
            return null;
        }
        ChatRecord chat = new ChatRecord(nextChatId++, false, peer, peer);
        chat.members.put(peer, "member");
        if (current != null) {
            chat.members.put(current.user.getUsername(), "member");
        }
        chats.put(chat.id, chat);
        return chat;
    }

    public synchronized ChatRecord getChat(int chatId) {
        return chats.get(chatId);
    }

    /** Keeps a message from the signed-in user. */
    public synchronized void sendMessage(int chatId, String kind, String body) {
        ChatRecord chat = chats.get(chatId);
        if (chat != null && current != null) {
            chat.messages.add(new MessageRecord(nextMessageId++, current.user.getUsername(), kind, body, System.currentTimeMillis()));
            chatUpdated(chatId);
        }
    }

    /** The newest messages, at most limit, oldest first. */
    public synchronized List<MessageRecord> getMessages(int chatId, int limit) {
        ChatRecord chat = chats.get(chatId);
        if (chat == null) {
            return new ArrayList<>();
        }
        int from = Math.max(0, chat.messages.size() - limit);
        return new ArrayList<>(chat.messages.subList(from, chat.messages.size()));
    }

    public synchronized void clearHistory(int chatId, ClientCallback<Void, Exception> callback) {
        ChatRecord chat = chats.get(chatId);
        if (chat == null) {
            answer(callback, null, new Exception("no chat " + chatId));
        } else {
            chat.messages.clear();
            chatUpdated(chatId);
            answer(callback, null, null);
        }
    }

    public synchronized void deleteChat(int chatId, ClientCallback<Void, Exception> callback) {
        if (chats.remove(chatId) == null) {
            answer(callback, null, new Exception("no chat " + chatId));
        } else {
            chatUpdated(chatId);
            answer(callback, null, null);
        }
    }

    public synchronized void removeMember(int chatId, String username, ClientCallback<Void, Exception> callback) {
        ChatRecord chat = chats.get(chatId);
        if (chat == null || chat.members.remove(username) == null) {
            answer(callback, null, new Exception(username + " is not in chat " + chatId));
        } else {
            chatUpdated(chatId);
            answer(callback, null, null);
        }
    }

    private void chatUpdated(final int chatId) {
        final ChatObserver observer = chatObserver;
        if (observer != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onChatUpdated(chatId);
                }
            });
        }
    }

    private <T, E extends Exception> void answer(final ClientCallback<T, E> callback, final T result, final E error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFailure(error);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
