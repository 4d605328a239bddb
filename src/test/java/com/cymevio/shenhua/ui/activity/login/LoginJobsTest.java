/*
 * Drives the app's login-related flows end to end under Robolectric against the ClubServer from
 * AppSteps.server(), typing into and clicking the real screens, then checking toasts,
 * UserManager2's session and the TokTv identity. The class hook keeps the server handle so tests
 * can read the SMS codes it issued, and every test first calls AppSteps.server() again and clears
 * UserManager2 so it begins signed out. The helpers at the end build the main screen under an
 * ActivityController so it can be paused while login covers it and resumed afterwards, and confirm
 * with the app's own call that a logged-out token is refused.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.user.User;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.competition.CompetitionActivity;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.main.SplashActivity;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import clubserver.ClubServer;
import tv.tok.xmpp.TokTvClient;

import static com.cymevio.shenhua.AppSteps.toast;
import static com.cymevio.shenhua.AppSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, register, password reset, WeChat login, the session guard and logout, from where a user starts each.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Phone of a seeded account whose password the tests take to be 123456; it serves for password
     * login, for the reset flow and as an already registered number.
     */
    private static final String FAN = "13800000001";
    /**
     * Phone the register tests sign up with; they expect the server to treat it as new.
     */
    private static final String NEW_PHONE = "13900000099";
    /**
     * Kept across tests so smsCode can be asked which code, if any, the server issued for a phone;
     * the tests read null as no code sent.
     */
    private static ClubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSteps.server();
    }

    @Before
    public void signedOut() throws Exception {
        // The returned server is dropped; the lapsed-session test shows a fresh AppSteps.server()
        // call makes earlier tokens unknown, so calling it here gives each test the same starting
        // server, and clearing UserManager2 drops any saved session.
        AppSteps.server();
        UserManager2.getInstance().clear();
    }

    @Test
    public void passwordLoginShowsTheFanInTheMenuHeader() throws Exception {
        ActivityController<MainActivity> main = openMain();
        AppSteps.click(main.get(), R.id.slidingmenu_not_login_lLay);
        // The main screen has started login from its menu header; covering pauses main and hands
        // back that login screen.
        Activity login = covering(main);
        login(login, FAN, "123456");

        until(login::isFinishing);
        toast("登录成功！");
        // The token saved by login must also reach TokTvClient as its access_token identity, so
        // both hold the same value.
        assertEquals(UserManager2.getInstance().getToken(), TokTvClient.getInstance().getIdentity("access_token"));
        // The header is checked only after main is restarted and resumed, as when the covering
        // login screen closes.
        uncover(main);
        TextView name = (TextView) main.get().findViewById(R.id.fragment_user_name_text);
        // until keeps retrying instead of asserting once, since the name may be shown only after
        // the resume has run.
        until(() -> "蓝魔老炮".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.slidingmenu_login_lLay).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.slidingmenu_not_login_lLay).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = AppSteps.start(LoginActivity.class);
        login(login, FAN, "654321");

        // The toast carries the message the server returns for a wrong password; the screen stays
        // open and no session is saved.
        toast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserManager2.getInstance().isLoggedIn());
    }

    @Test
    public void registerWithTheServersSmsCodeEndsLoggedIn() {
        LoginActivity login = AppSteps.start(LoginActivity.class);
        AppSteps.click(login, R.id.mTvRegister);
        AppSteps.type(login, R.id.activity_bind_phone_phone, NEW_PHONE);
        AppSteps.click(login, R.id.activity_bind_phone_get_code);
        toast("短信下发成功");
        // The code is read from the server for this phone, so the test types exactly what the SMS
        // would carry.
        AppSteps.type(login, R.id.activity_bind_phone_verify, server.smsCode(NEW_PHONE));
        AppSteps.click(login, R.id.activity_bind_phone_next);
        // The password step replaces the code step, so its field is waited for before typing into
        // it.
        until(() -> login.findViewById(R.id.tvNewPassword) != null);
        AppSteps.type(login, R.id.tvNewPassword, "abc123");
        AppSteps.type(login, R.id.activity_bind_ph_password_confirm, "abc123");
        AppSteps.click(login, R.id.activity_bind_ph_password_finish);

        until(login::isFinishing);
        // The nickname ends in the phone's last four digits: NEW_PHONE ends 0099, giving the
        // expected 0099 suffix.
        assertEquals("球迷0099", UserManager2.getInstance().getNickName());
        // the server keeps the account: the new phone and password sign in
        UserManager2.getInstance().clear();
        AppSteps.signIn(NEW_PHONE, "abc123");
    }

    @Test
    public void leavingRegisterWhileTheCodeIsOnItsWayKeepsTheAppRunning() throws Exception {
        LoginActivity login = AppSteps.start(LoginActivity.class);
        AppSteps.click(login, R.id.mTvRegister);
        AppSteps.type(login, R.id.activity_bind_phone_phone, NEW_PHONE);
        List<Throwable> crashes = new ArrayList<>();
        // The handler is swapped for one that collects uncaught exceptions, so a crash from the
        // late answer is recorded instead of ending the run; the original is put back after
        // settling.
        Thread.UncaughtExceptionHandler system = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Clicked straight on the view, leaving the main looper's queued work for the loop below
        // to run one task at a time.
        login.findViewById(R.id.activity_bind_phone_get_code).performClick();
        // the phone is checked, then the code is asked for: the fan goes back while that answer is on its way
        for (int round = 0; round < 2000 && server.smsCode(NEW_PHONE) == null; round++) {
            if (shadowOf(getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(getMainLooper()).runOneTask();
            }
        }
        login.onBackPressed();
        // Pending fragment transactions are run now so the register step is gone before settle
        // delivers the code's answer.
        login.getSupportFragmentManager().executePendingTransactions();
        AppSteps.settle();
        Thread.currentThread().setUncaughtExceptionHandler(system);
        assertTrue(login.findViewById(R.id.tvForget).isShown());
        // Comparing the list's text with "[]" puts every collected exception into the failure
        // message.
        assertEquals("the late answer reaches no screen", "[]", crashes.toString());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeThenTheNewOneLogsIn() {
        LoginActivity login = AppSteps.start(LoginActivity.class);
        AppSteps.click(login, R.id.tvForget);
        AppSteps.type(login, R.id.activity_bind_phone_phone, FAN);
        AppSteps.click(login, R.id.activity_bind_phone_get_code);
        toast("短信下发成功");
        AppSteps.type(login, R.id.activity_bind_phone_verify, server.smsCode(FAN));
        AppSteps.click(login, R.id.activity_bind_phone_next);
        until(() -> login.findViewById(R.id.tvNewPassword) != null);
        AppSteps.type(login, R.id.tvNewPassword, "newpass8");
        AppSteps.type(login, R.id.activity_bind_ph_password_confirm, "newpass8");
        AppSteps.click(login, R.id.activity_bind_ph_password_finish);
        // The login button reappearing shows the reset flow has returned to the login form.
        until(() -> login.findViewById(R.id.btLogin) != null);

        // back on the login form, the old password is refused and the new one signs in
        login(login, FAN, "123456");
        toast("用户名或密码错误");
        login(login, FAN, "newpass8");
        until(login::isFinishing);
        assertTrue(UserManager2.getInstance().isLoggedIn());
    }

    @Test
    public void weChatLoginThroughTheStandInEndsSignedIn() throws Exception {
        // A package under WeChat's name is installed so the app finds WeChat present and sends its
        // auth request.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity login = AppSteps.start(LoginActivity.class);
        AppSteps.click(login, R.id.btLoginOther);
        toast("正在向微信发起登录请求");
        // The last entry of WXAPIFactory.sentRequests is the request the login button sent; its
        // state is echoed back in the answer below, as WeChat does.
        SendAuth.Req asked = (SendAuth.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);

        // WeChat answers with a code, starting the app's entry screen
        WXEntryActivity entry = AppSteps.start(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.COMMAND_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra(WXAPIFactory.AUTH_CODE, "wx-code-1").putExtra(WXAPIFactory.AUTH_STATE, asked.state));

        until(entry::isFinishing);
        toast("登录成功！");
        assertTrue(UserManager2.getInstance().getNickName().startsWith("微信用户"));
        assertEquals(UserManager2.getInstance().getToken(), TokTvClient.getInstance().getIdentity("access_token"));
        // A successful WeChat answer also closes the login screen that started the request.
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginRefusedByTheFanClosesTheEntryScreen() throws Exception {
        // An answer with error code -4 and no auth code, the refusal this test names: the entry
        // screen closes at once and no session is saved.
        WXEntryActivity entry = AppSteps.start(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.COMMAND_TYPE, ConstantsAPI.COMMAND_SENDAUTH).putExtra(WXAPIFactory.ERR_CODE, -4));
        assertTrue(entry.isFinishing());
        assertFalse(UserManager2.getInstance().isLoggedIn());
    }

    @Test
    public void theUserTabWithNoSessionOpensLoginAndAfterLoginGoesOn() throws Exception {
        ActivityController<MainActivity> main = openMain();
        AppSteps.click(tab(main.get(), "我的"));
        // With no session, tapping the user tab starts a login screen over main instead of showing
        // the tab.
        Activity login = covering(main);
        assertEquals(LoginActivity.class, login.getClass());
        login(login, FAN, "123456");
        until(login::isFinishing);
        uncover(main);
        AppSteps.wait(Duration.ofSeconds(1));

        AppSteps.click(tab(main.get(), "我的"));
        TextView title = (TextView) main.get().findViewById(R.id.common_title);
        until(() -> " • 用户中心".equals(title.getText().toString()));
        // A null next intent shows the second tap opened the user centre in place and started no
        // further screen.
        assertEquals(null, AppSteps.nextIntent());
    }

    @Test
    public void logoutInTheSettingsClearsTheSessionAndTheTokTvIdentity() throws Exception {
        AppSteps.signIn();
        // Kept so the server can be asked, after logout, whether it still accepts this token.
        String token = UserManager2.getInstance().getToken();
        MainActivity main = AppSteps.startMain();
        AppSteps.click(main, R.id.slidingmenu_setting);
        AppSteps.click(main, R.id.btLogout);
        // The logout button opens a confirmation dialog; only its positive button ends the
        // session.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        AppSteps.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));

        toast("注销成功");
        AppSteps.settle();
        assertFalse(UserManager2.getInstance().isLoggedIn());
        assertEquals(null, TokTvClient.getInstance().getIdentity("access_token"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.slidingmenu_not_login_lLay).getVisibility());
        // The logout button is hidden as INVISIBLE, not GONE, once signed out.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btLogout).getVisibility());
        assertTokenRefused(token);
    }

    @Test
    public void logoutFromTheMatchScreensTokTvPanelClearsTheSession() throws Exception {
        AppSteps.signIn();
        String token = UserManager2.getInstance().getToken();
        // The match screen needs a calendar entry in its "LeagueCalendar" extra; it is built from
        // JSON with Gson, giving the clubs, scores and status the screen reads.
        CompetitionActivity match = AppSteps.start(CompetitionActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class)
                .putExtra("LeagueCalendar", new Gson().fromJson("{id:3,kickAt:'2026-12-09 19:35:00',homeScore:3,guestScore:1,homeClubId:7,"
                        + "guestClubId:3,round:29,roundName:'第29轮',stadium:'虹口足球场',leagueId:1,leagueSubId:1,year:'2026',matchStatus:1,"
                        + "typeName:'中超',homeClubName:'申花',guestClubName:'泰山'}", UnionLeagueCalendarList.UnionLeagueCalendar.class)));
        AppSteps.click(match, R.id.toktv_panel_button);
        AppSteps.click(match, R.id.toktv_panel_auth);
        // The panel's auth item opens a sheet naming the signed-in fan; its logout item ends the
        // session.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("蓝魔老炮", ((TextView) sheet.findViewById(R.id.tok_tv_logout_nick_tv)).getText().toString());
        AppSteps.click(sheet.findViewById(R.id.tok_tv_logout_tv));

        // Logout completes later than the click, so the session state is polled.
        until(() -> !UserManager2.getInstance().isLoggedIn());
        assertEquals(null, TokTvClient.getInstance().getIdentity("access_token"));
        assertTokenRefused(token);
    }

    @Test
    public void anEmptyFieldOrAShortPhoneIsRefusedBeforeAnyCall() {
        LoginActivity login = AppSteps.start(LoginActivity.class);
        // An empty phone is refused by the screen itself with its own toast.
        login(login, "", "123456");
        toast("用户名/密码不能为空");
        assertFalse(UserManager2.getInstance().isLoggedIn());

        AppSteps.click(login, R.id.mTvRegister);
        // A seven-digit number is refused before any request: the server then holds no code for
        // it.
        AppSteps.type(login, R.id.activity_bind_phone_phone, "1380000");
        AppSteps.click(login, R.id.activity_bind_phone_get_code);
        toast("请输入正确的手机号");
        assertEquals(null, server.smsCode("1380000"));
    }

    @Test
    public void theServerRefusesATakenPhoneAWrongCodeAndAnUnknownPhone() {
        LoginActivity login = AppSteps.start(LoginActivity.class);
        AppSteps.click(login, R.id.mTvRegister);
        AppSteps.type(login, R.id.activity_bind_phone_phone, FAN);
        AppSteps.click(login, R.id.activity_bind_phone_get_code);
        // An already registered phone gets the server's refusal and no code.
        toast("该手机号已注册");
        assertEquals(null, server.smsCode(FAN));

        AppSteps.type(login, R.id.activity_bind_phone_phone, NEW_PHONE);
        AppSteps.click(login, R.id.activity_bind_phone_get_code);
        until(() -> server.smsCode(NEW_PHONE) != null);
        String code = server.smsCode(NEW_PHONE);
        // The wrong code differs from the issued one only in its first digit: a leading 0 becomes
        // 1 and any other digit becomes 0, so 4821 is typed as 0821 and 0531 as 1531.
        AppSteps.type(login, R.id.activity_bind_phone_verify, (code.startsWith("0") ? "1" : "0") + code.substring(1));
        AppSteps.click(login, R.id.activity_bind_phone_next);
        toast("验证码错误");

        login.onBackPressed();
        until(() -> login.findViewById(R.id.tvForget) != null);
        AppSteps.click(login, R.id.tvForget);
        // A number never registered, which the forgot-password step must refuse.
        AppSteps.type(login, R.id.activity_bind_phone_phone, "13900000077");
        AppSteps.click(login, R.id.activity_bind_phone_get_code);
        toast("该手机号尚未注册，请先注册");
    }

    @Test
    public void aLapsedSessionAtStartOpensTheLoginScreen() throws Exception {
        AppSteps.signIn();
        // The saved session stays on the device while the fresh server no longer knows its token,
        // so the start-up check should send the user to login.
        AppSteps.server();
        AppSteps.startMain();

        // Waits until some screen start is queued before reading it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
    }

    // ---- steps ----

    /**
     * The program's start: the splash, then the main screen it opens, kept under control to cover and uncover it
     * (AppSteps.startMain() hands back the screen without its controller, so the screen could not be paused and resumed).
     */
    private static ActivityController<MainActivity> openMain() throws Exception {
        AppSteps.start(SplashActivity.class);
        // Two seconds let the splash finish and queue its start of the main screen.
        AppSteps.wait(Duration.ofSeconds(2));
        // Main is built from the splash's queued intent rather than started by AppSteps, keeping
        // its controller.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppSteps.nextIntent());
        // Orientation is fixed before setup, so creation runs in portrait.
        main.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        main.setup();
        AppSteps.settle();
        return main;
    }

    /** The screen the main screen started comes up over it. */
    private static Activity covering(ActivityController<MainActivity> main) throws Exception {
        // Pausing and stopping main follows the lifecycle of a screen being covered;
        // AppSteps.follow() then brings up the screen main asked for.
        main.pause().stop();
        return AppSteps.follow();
    }

    /** The screen on top closed: the main screen comes back. */
    private static void uncover(ActivityController<MainActivity> main) {
        // Restart before resume follows the lifecycle of a stopped screen coming back into view.
        main.restart().resume();
        AppSteps.settle();
    }

    /** The tab of the main screen's bar that shows the title. */
    private static View tab(MainActivity main, String title) {
        // Looks through the touchable views under the tab bar and takes the first whose texts
        // include the title; if none does, the AssertionError names the missing tab.
        for (View view : main.findViewById(R.id.tabbar).getTouchables()) {
            if (AppSteps.texts(view).contains(title)) {
                return view;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The server no longer takes the token: checked with the app's own call, the token put back for it alone. */
    private static void assertTokenRefused(String token) {
        // An empty User is saved with the old token only so the Retrofit client sends it;
        // checkToken runs blocking, the session is cleared again before asserting, so a failing
        // assert leaves no session behind, and an errCode of 1001 is the expected answer.
        UserManager2.getInstance().saveLoginUser(new User(), token, true);
        BaseEntity answer = RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>()).toBlocking().first();
        UserManager2.getInstance().clear();
        assertEquals(1001, answer.errCode);
    }

    /**
     * Types phone and password into the login form and taps its button; it works on LoginActivity
     * started directly or on the screen covering main.
     */
    private static void login(Activity login, String phone, String password) {
        AppSteps.type(login, R.id.etUserName, phone);
        AppSteps.type(login, R.id.etPassword, password);
        AppSteps.click(login, R.id.btLogin);
    }
}
