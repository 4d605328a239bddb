package com.cymevio.shenhua.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cymevio.shenhua.entity.user.User;
import com.cymevio.shenhua.ui.common.ScaledApplication;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

/**
 * The session: the logged-in user and its token, kept in memory and saved through PrefUtil so
 * that a restart of the app finds them again (init reads them back). Also keeps the user's
 * settings that outlive a login: push and sign reminders, and the news already read.
 */
public class UserManager2 {
    private static final String USER_KEY = "session_user";
    private static final String TOKEN_KEY = "session_token";
    private static final String PUSH_KEY = "push_enabled";
    private static final String SIGN_KEY = "sign_enabled";
    private static final String READ_NEWS_KEY = "read_news_ids";

    private static UserManager2 instance;

    private final Gson gson = new Gson();
    private User user;
    private String token;

    public static synchronized UserManager2 getInstance() {
        if (instance == null) {
            instance = new UserManager2();
            if (ScaledApplication.sharedPreferences != null) {
                instance.restore();
            }
        }
        return instance;
    }

    /**
     * Reads the saved session back; called once when the application starts.
     */
    public void init(Context context) {
        if (ScaledApplication.sharedPreferences == null) {
            ScaledApplication.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
        restore();
    }

    private void restore() {
        String json = PrefUtil.getPref(USER_KEY, "");
        user = TextUtils.isEmpty(json) ? null : gson.fromJson(json, User.class);
        String saved = PrefUtil.getPref(TOKEN_KEY, "");
        token = TextUtils.isEmpty(saved) ? null : saved;
    }

    /**
     * Starts the session of a user who just logged in. A temporary session lives in memory only
     * and is gone after a restart; otherwise it is saved.
     */
    public void saveLoginUser(User user, String token, boolean temporary) {
        this.user = user;
        this.token = token;
        if (!temporary) {
            PrefUtil.putPref(USER_KEY, user == null ? "" : gson.toJson(user));
            PrefUtil.putPref(TOKEN_KEY, token == null ? "" : token);
        }
    }

    public void saveUser(User user, String token, boolean temporary) {
        saveLoginUser(user, token, temporary);
    }

    /**
     * Ends the session, in memory and in the saved copy. The settings stay.
     */
    public void clear() {
        user = null;
        token = null;
        PrefUtil.putPref(USER_KEY, "");
        PrefUtil.putPref(TOKEN_KEY, "");
    }

    public void clearUserInfo() {
        clear();
    }

    public boolean isLoggedIn() {
        return user != null && !TextUtils.isEmpty(token);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    public User getUser() {
        return user;
    }

    public User getUserInfo() {
        return user;
    }

    public String getToken() {
        return token;
    }

    /**
     * The token also serves as the access token handed to the match chat.
     */
    public String getAccessToken() {
        return token;
    }

    /**
     * The user's id as text, or null without a user.
     */
    public String getUserId() {
        return user == null ? null : String.valueOf(user.id);
    }

    /**
     * The id the shop and the league services know the user by.
     */
    public String getUnionUserId() {
        return user == null ? null : user.unionuserid;
    }

    /**
     * The id the props service reads the user's items by: the user id.
     */
    public String getSessionId() {
        return getUserId();
    }

    public String getNickName() {
        return user == null ? null : user.nickName;
    }

    /**
     * The name shown for the user (the nickname).
     */
    public String getUserName() {
        return getNickName();
    }

    public String getUserAvatar() {
        return user == null ? null : user.portrait;
    }

    /**
     * The session keeps no rank; 0 stands for none.
     */
    public int getUserLevel() {
        return 0;
    }

    /**
     * Keeps a nickname changed on the server in the session too.
     */
    public void saveNickName(String nickName) {
        if (user != null) {
            user.nickName = nickName;
            if (!TextUtils.isEmpty(PrefUtil.getPref(USER_KEY, ""))) {
                PrefUtil.putPref(USER_KEY, gson.toJson(user));
            }
        }
    }

    public boolean isPushEnabled() {
        return PrefUtil.getPref(PUSH_KEY, true);
    }

    public void setPushEnabled(boolean enabled) {
        PrefUtil.putPref(PUSH_KEY, enabled);
    }

    public boolean isSignEnabled() {
        return PrefUtil.getPref(SIGN_KEY, true);
    }

    public void setSignEnabled(boolean enabled) {
        PrefUtil.putPref(SIGN_KEY, enabled);
    }

    /**
     * Ids of the news items opened on this device; a new set each call.
     */
    public Set<Integer> getReadNewsIds() {
        Set<Integer> ids = new HashSet<>();
        for (String id : PrefUtil.getPref(READ_NEWS_KEY, "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    public void setReadNewsIds(Set<Integer> ids) {
        PrefUtil.putPref(READ_NEWS_KEY, TextUtils.join(",", ids));
    }

    public void saveReadNewsIds(Set<Integer> ids) {
        setReadNewsIds(ids);
    }
}
