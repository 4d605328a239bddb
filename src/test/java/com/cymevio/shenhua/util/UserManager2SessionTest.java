/*
 * Checks that UserManager2 keeps the login session in preferences: saved at login, found again
 * when init runs a second time as after a restart, and removed by logout while push, sign and
 * read-news settings stay. startApp clears the static preferences of ScaledApplication and calls
 * init on the shared instance before each test. Tests save a user, maybe change settings or log
 * out, call init again, and then read the session back.
 */
package com.cymevio.shenhua.util;

import android.content.Context;

import com.cymevio.shenhua.entity.user.User;
import com.cymevio.shenhua.ui.common.ScaledApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session every logged-in screen reads: saved at login, found again after a restart, gone after logout. */
@RunWith(RobolectricTestRunner.class)
public class UserManager2SessionTest {
    private Context context;
    private UserManager2 session;

    @Before
    public void startApp() {
        context = RuntimeEnvironment.getApplication();
        // Cleared before every test so no test starts with the preferences object set by another.
        ScaledApplication.sharedPreferences = null;
        session = UserManager2.getInstance();
        session.init(context);
    }

    /**
     * Every field is derived from the id, so each read-back value shows which user it came from.
     */
    private static User user(int id, String token) {
        User user = new User();
        user.id = id;
        user.token = token;
        user.unionuserid = "u" + id;
        user.nickName = "蓝血人" + id;
        user.portrait = "http://img/" + id + ".png";
        return user;
    }

    @Test
    public void loginIsRestoredAfterRestart() {
        // The last argument false makes the session permanent, so init must find it again.
        session.saveLoginUser(user(42, "tok-42"), "tok-42", false);

        session.init(context);

        assertTrue(session.isLoggedIn());
        // The numeric id is read back as a string.
        assertEquals("42", session.getUserId());
        assertEquals("tok-42", session.getToken());
        assertEquals("u42", session.getUserInfo().unionuserid);
        assertEquals("蓝血人42", session.getUserName());
        assertEquals("http://img/42.png", session.getUserAvatar());
    }

    @Test
    public void temporarySessionIsNotKeptAcrossRestart() {
        // With true the session is temporary: it is logged in now but gone after init.
        session.saveLoginUser(user(7, "tok-7"), "tok-7", true);
        assertTrue(session.isLogin());

        session.init(context);

        assertFalse(session.isLoggedIn());
        // A session that was not kept leaves no user id behind.
        assertNull(session.getUserId());
    }

    @Test
    public void logoutClearsSessionButKeepsSettings() {
        session.saveUser(user(5, "tok-5"), "tok-5", false);
        // These settings are not part of the session and must outlive logout.
        session.setPushEnabled(false);
        session.setReadNewsIds(new HashSet<>(Arrays.asList(3, 11)));

        session.clearUserInfo();
        session.init(context);

        assertFalse(session.isLoggedIn());
        assertFalse(session.hasToken());
        assertNull(session.getUserId());
        assertNull(session.getUserInfo());
        assertFalse(session.isPushEnabled());
        // Sign-in was never changed, so it reads its default of enabled.
        assertTrue(session.isSignEnabled());
        assertEquals(new HashSet<>(Arrays.asList(3, 11)), session.getReadNewsIds());
    }

    @Test
    public void changedNicknameIsSavedWithTheSession() {
        session.saveLoginUser(user(9, "tok-9"), "tok-9", false);
        // The new nickname is saved with the session, so init brings back it and not the login
        // name.
        session.saveNickName("新昵称");

        session.init(context);

        assertEquals("新昵称", session.getNickName());
    }
}
