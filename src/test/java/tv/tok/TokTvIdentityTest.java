/*
 * Each test starts the SDK on the Robolectric application, with the club server raised once for
 * the class. It then checks one SDK facade call against TokTvClient's and SessionManager's state
 * or the host activity's views.
 */
package tv.tok;

import android.app.Activity;
import android.view.View;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.util.UserManager2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tv.tok.session.SessionManager;
import tv.tok.xmpp.TokTvClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app asks of the started SDK: the signed-in user's identity (LoginFragment, WXEntryActivity and the match
 * screen set it, SettingFragment and the match screen clear it), custom variables, and the panel button on the
 * match screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TokTvIdentityTest {
    @BeforeClass
    public static void server() throws Exception {
        AppSteps.server();
    }

    @Before
    public void startSdk() {
        TokTv.onApplicationCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInHandsTheTokenToTheSdkServerAndSignOutRemovesIt() {
        AppSteps.signIn(); // the login screen hands the SDK the token the club issued
        // Signing in through the app must leave the SDK holding the same access token that
        // UserManager2 keeps, and a logged-in SDK session.
        assertEquals(UserManager2.getInstance().getAccessToken(), TokTvClient.getInstance().getIdentity("access_token"));
        assertTrue(SessionManager.isLoggedIn());

        TokTv.clearUserIdentity("access_token");
        // The main looper is idled before the checks so that any work the clear queued on the main
        // thread has run.
        shadowOf(getMainLooper()).idle();
        assertNull(TokTvClient.getInstance().getIdentity("access_token"));
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test(expected = IllegalArgumentException.class)
    public void identityOfAnUnknownProviderIsRefused() {
        TokTv.setUserIdentity("wechat", "token-42");
    }

    @Test
    public void customVariableSetByTheAppIsKeptUntilCleared() {
        // A set variable reads back unchanged from TokTvClient, and after clearing it reads as
        // null.
        TokTv.setCustomVariable(RuntimeEnvironment.getApplication(), "team", "申花");
        assertEquals("申花", TokTvClient.getInstance().getCustomVariable("team"));

        TokTv.clearCustomVariable(RuntimeEnvironment.getApplication(), "team");
        assertNull(TokTvClient.getInstance().getCustomVariable("team"));
    }

    @Test
    public void panelButtonOpensThePanelAndBackClosesIt() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity host = controller.get();
        // onActivityCreate is called between create and start, and onActivityResume after resume,
        // in the order a host forwards its own lifecycle. The panel button is then looked up in
        // the host, so the SDK must have added it there.
        TokTv.onActivityCreate(host, null);
        controller.start().resume();
        TokTv.onActivityResume(host);

        View button = host.findViewById(R.id.toktv_panel_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        // A click shows the panel and hides the button that opened it.
        button.performClick();
        assertTrue(TokTv.isSocialPanelShown());
        assertEquals(View.VISIBLE, host.findViewById(R.id.toktv_panel).getVisibility());
        assertEquals(View.GONE, button.getVisibility());

        // The first back press is consumed and closes the panel. With the panel closed, the second
        // press returns false, leaving it to the host.
        assertTrue(TokTv.onActivityBackPressed(host));
        assertFalse(TokTv.isSocialPanelShown());
        assertFalse(TokTv.onActivityBackPressed(host));

        // Pause and destroy end the lifecycle the SDK was told about.
        TokTv.onActivityPause(host);
        TokTv.onActivityDestroy(host);
    }
}
