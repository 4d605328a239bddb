/*
 * End-to-end Robolectric tests that drive the club app's screens and the SDK together. AppSteps
 * signs fans in against the club server raised once for the class, and the helpers below open SDK
 * pages through the match screen's panel. Assertions read TokTvClient, SessionManager, Robolectric
 * shadows and the hits HitSender recorded. Methods run in name order (NAME_ASCENDING).
 */
package tv.tok;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.ui.activity.competition.CompetitionActivity;
import com.cymevio.shenhua.util.UserManager2;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.tok.analytics.HitSender;
import tv.tok.session.SessionManager;
import tv.tok.ui.chat.ChatActivity;
import tv.tok.ui.conference.ConferenceService;
import tv.tok.conference.InviteRinger;
import tv.tok.ui.conference.RingtoneActivity;
import tv.tok.ui.conference.RingtoneService;
import tv.tok.ui.groupphoto.SummaryActivity;
import tv.tok.ui.main.profile.MeFragment;
import tv.tok.xmpp.TokTvClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social-TV SDK as the club app runs it: ClubApp starts it, the login screen hands it the fan's token, the
 * match screen's panel opens its chat and "me" page, and the host's push service hands it pushes. Its own server
 * is the stand-in in stubs/ (TokTvClient), its telemetry senders too. The SDK starts once per process, with the
 * Application of the first test: its hit receivers hang on that one, so the telemetry test runs first (name order).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TokTvJobsTest {
    /**
     * Runs once, before the first test, so every sign-in below has a server to reach.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppSteps.server();
    }

    @Test
    public void signInGivesTheSdkTheClubTokenAndSettingsSignOutTakesItBack() throws Exception {
        AppSteps.signIn();
        assertEquals(UserManager2.getInstance().getAccessToken(), TokTvClient.getInstance().getIdentity("access_token"));
        assertTrue(SessionManager.isLoggedIn());

        // Sign-out goes through the app as a fan would: the settings entry of the sliding menu,
        // the logout button, then the positive button of the confirmation dialog. Only after that
        // confirmation are the SDK identity and session expected to be gone.
        Activity main = AppSteps.startMain();
        AppSteps.click(main, com.cymevio.shenhua.R.id.slidingmenu_setting);
        AppSteps.click(main, com.cymevio.shenhua.R.id.btLogout);
        AppSteps.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(TokTvClient.getInstance().getIdentity("access_token"));
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void aChatMessageSentComesBackInTheListAndReachesTheNextFanOfTheMatch() throws Exception {
        AppSteps.signIn();
        Activity chat = chatPage();
        assertEquals(ChatActivity.class, chat.getClass());
        // the match's own fan chat, named from the match record the screen fetched by its id
        int chatId = chat.getIntent().getIntExtra("chatId", -1);
        assertEquals("申花 - 泰山", TokTvClient.getInstance().getChat(chatId).name);
        ((EditText) chat.findViewById(R.id.toktv_chat_message_edit)).setText("加油申花");
        // Sending must add the text to the message list and empty the edit field.
        AppSteps.click(chat, R.id.toktv_chat_send);
        List<String> shown = AppSteps.texts(chat.findViewById(R.id.toktv_chat_message_list));
        assertTrue(shown.toString(), shown.contains("加油申花"));
        assertEquals("", ((EditText) chat.findViewById(R.id.toktv_chat_message_edit)).getText().toString());

        // A second fan signs in and opens the same match's chat from a fresh match screen. Seeing
        // the first fan's message there shows it did not stay only in the first chat screen.
        AppSteps.signIn("13800000002", "123456");
        Activity chat2 = chatPage();
        shown = AppSteps.texts(chat2.findViewById(R.id.toktv_chat_message_list));
        assertTrue(shown.toString(), shown.contains("加油申花"));
    }

    @Test
    public void aCameraPhotoPickedInTheChatIsPreviewedAtTheSendSize() throws Exception {
        AppSteps.signIn();
        Activity chat = chatPage();
        // Read permission is granted before the attach menu is used, since the photo is handed
        // back as a file Uri.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AppSteps.click(chat, R.id.toktv_chat_attachment);
        AppSteps.clickText(chat.getWindow().getDecorView(), chat.getString(R.string.toktv_chat_attach_picture));
        // A 2600 by 1000 JPEG written to a temporary file plays the camera photo.
        File photo = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(2600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The activity that the attach choice started for a result is answered with RESULT_OK and
        // the photo's file Uri, as the picker would answer it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // a long side of 2600 halves twice to fit the 1280 that the picker hands on
        Drawable shown = ((ImageView) chat.findViewById(R.id.toktv_chat_attach_picture)).getDrawable();
        // 2600 halved once is 1300, still above 1280; halved again it is 650, the width the
        // preview must show.
        assertEquals(650, shown.getIntrinsicWidth());
    }

    @Test
    public void aBootedSdkReportsAScreenViewToTheAnalyticsEndpoint() throws Exception {
        AppSteps.signIn();
        Activity match = matchScreen();
        // Opening the me page from the panel should produce the Settings screen view. Hits are
        // sent off the test thread, so waitForHit polls for one holding both the collect URL and
        // that screen name.
        AppSteps.click(match, R.id.toktv_panel_button);
        AppSteps.click(match, R.id.toktv_panel_me);
        AppSteps.follow();
        waitForHit("https://analytics.invalid/collect {", "\"screenName\":\"TokTv\\/Settings\"");
    }

    @Test
    public void meKeepsANewAvatarThroughTheNicknameSavesAfterIt() throws Exception {
        AppSteps.signIn("13800000003", "654321"); // a fan whose SDK name no other case reads
        Activity me = mePage();
        MeFragment page = (MeFragment) ((FragmentActivity) me).getSupportFragmentManager().findFragmentById(R.id.toktv_content);
        // An 8 by 8 JPEG, as bytes, plays the edited avatar that the photo editor returns under
        // request code 400 and the extra picture.data.
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        // the photo editor hands back the new avatar, then the nickname alone is saved three times
        page.onActivityResult(400, Activity.RESULT_OK, new Intent().putExtra("picture.data", picture.toByteArray()));
        // Each nickname is typed and saved through menu item 1000, settling after each step so
        // that one save finishes before the next. The avatar must still be on the current user,
        // with its file present, after all three saves.
        for (String nickname : new String[]{"申花一号", "申花二号", "申花三号"}) {
            AppSteps.type(me, R.id.toktv_nickname, nickname);
            AppSteps.settle();
            shadowOf(me).clickMenuItem(1000);
            AppSteps.settle();
        }
        String saved = TokTvClient.getInstance().getCurrentUser().getPicturePath();
        assertTrue(saved != null && new File(saved).exists());
    }

    @Test
    public void meShowsTheFanSignedInAtLoginAndTheirNicknameAtTheNextLogin() throws Exception {
        AppSteps.signIn("13800000002", "123456");
        Activity me = mePage();
        // A signed-in fan sees the profile, not the anonymous placeholder.
        assertEquals(View.VISIBLE, me.findViewById(R.id.toktv_profile_container).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.toktv_empty_anonymous).getVisibility());
        // the SDK account made for the fan the club token belongs to ("access_token_..."), shown by its initial
        assertEquals("A", ((android.widget.TextView) me.findViewById(R.id.toktv_initials)).getText().toString());
        // Leaving with an unsaved nickname raises a dialog. Its positive button keeps the change,
        // and the page then finishes.
        AppSteps.type(me, R.id.toktv_nickname, "申城少年");
        me.onBackPressed();
        AppSteps.click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(me.isFinishing());

        AppSteps.signIn("13800000002", "123456"); // the club issues a new token at each login
        // The nickname survives a new login with a new token, so it belongs to the fan's SDK
        // account rather than to one token.
        assertEquals("申城少年", ((EditText) mePage().findViewById(R.id.toktv_nickname)).getText().toString());
    }

    @Test
    public void theGroupPhotoSummaryHandsTheShareItsPicture() throws Exception {
        // An 8 by 6 JPEG on disk is handed to the summary screen as a file URL, with the default
        // share text.
        File picture = File.createTempFile("groupphoto", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SummaryActivity.class)
                .putExtra("image_url", Uri.fromFile(picture).toString()).putExtra("shareText_default", "申花加油");
        Activity summary = AppSteps.start(SummaryActivity.class, intent);
        // AppSteps.until waits for the share bar to show before the share grid is read.
        AppSteps.until(() -> summary.findViewById(R.id.toktv_sharebar).getVisibility() == View.VISIBLE);
        Button android = lastButton((ViewGroup) summary.findViewById(R.id.toktv_sharegrid));
        AppSteps.click(android);
        // The button's click starts a chooser whose wrapped intent is a plain ACTION_SEND. It
        // carries the default text with a trailing space, and the picture; equal file lengths show
        // the picture went out as written.
        Intent share = AppSteps.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("申花加油 ", share.getStringExtra(Intent.EXTRA_TEXT));
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(picture.length(), shared.length());
    }

    @Test
    public void aCallInvitationPushToTheFanStartsTheRinger() throws Exception {
        AppSteps.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The push service is bound first, so that the facade's bind to TokTvPushManagerService
        // finds it.
        bindPushService(app);
        Map<String, String> push = new HashMap<>();
        push.put("type", "invite");
        // The invite push carries a JSON message addressed through aps.to to the signed-in user's
        // id. onPushReceived returning true means the SDK took the push.
        push.put("message", "{\"aps\":{\"to\":\"" + SessionManager.getCurrentUser().getId() + "\"}}");
        assertTrue(TokTv.onPushReceived(app, push));
        AppSteps.settle();
        List<String> started = new java.util.ArrayList<>();
        // Every service started so far is drained from the shadow. Both the push manager and the
        // ringtone service must be among them.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(TokTvPushManagerService.class.getName()));
        assertTrue(started.toString(), started.contains(RingtoneService.class.getName()));
    }

    @Test
    public void theRingerScreenShowsTheCallerAndAnswersTheRinger() throws Exception {
        AppSteps.signIn();
        String caller = TokTvClient.getInstance().getCurrentUser().getId();
        // The ringer is opened directly with the signed-in user's own id as inviter, and that id
        // must appear in the prompt text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingtoneActivity.class).putExtra("inviter", caller);
        Activity ringer = AppSteps.start(RingtoneActivity.class, intent);
        assertTrue(AppSteps.texts(ringer).toString(), AppSteps.texts(ringer).contains(caller + "邀请你通话"));
        // Tapping the answer label inside the content view must send InviteRinger event
        // broadcasts, in order, for the screen starting and for the accept.
        AppSteps.click(AppSteps.find(ringer.findViewById(R.id.toktv_content), "接听"));
        List<String> events = new java.util.ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (InviteRinger.eventAction.equals(sent.getAction())) {
                events.add(sent.getStringExtra("event"));
            }
        }
        assertEquals(java.util.Arrays.asList("ringtone_activity_started", "accept"), events);
    }

    @Test
    public void aPushThatIsNotTheSdksIsLeftToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A push with no message, and one whose message is not JSON, both stay with the app: false
        // is returned and no service is started.
        assertFalse(TokTv.onPushReceived(app, Collections.singletonMap("type", "invite")));
        Map<String, String> push = new HashMap<>();
        push.put("type", "invite");
        push.put("message", "比赛开始了");
        assertFalse(TokTv.onPushReceived(app, push));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theInCallServiceKeepsItsNotificationUp() {
        // nothing in this build starts it (the conference engine is not part of it): started by its intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConferenceService.class);
        // Flags 0 and start id 1 deliver one start command. Afterwards the service must be in the
        // foreground with its notification.
        ConferenceService service = Robolectric.buildService(ConferenceService.class, intent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("通话中", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    /** The match screen as a match push opens it (ClubApp: the match id only). */
    private static Activity matchScreen() {
        // Only the id is set, as a push gives it; the screen fetches the rest of the match by that
        // id.
        UnionLeagueCalendarList.UnionLeagueCalendar calendar = new UnionLeagueCalendarList.UnionLeagueCalendar();
        calendar.id = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class).putExtra("LeagueCalendar", calendar);
        return AppSteps.start(CompetitionActivity.class, intent);
    }

    /** The SDK's "me" page, opened from the match screen's panel. */
    private static Activity chatPage() throws ClassNotFoundException {
        // Panel button, then its chat entry; AppSteps.follow returns the activity that click led
        // to.
        Activity match = matchScreen();
        AppSteps.click(match, R.id.toktv_panel_button);
        AppSteps.click(match, R.id.toktv_panel_chat);
        return AppSteps.follow();
    }

    /**
     * The same path through the panel as chatPage, ending on the me entry.
     */
    private static Activity mePage() throws ClassNotFoundException {
        Activity match = matchScreen();
        AppSteps.click(match, R.id.toktv_panel_button);
        AppSteps.click(match, R.id.toktv_panel_me);
        return AppSteps.follow();
    }

    /** The system binds TokTv's push service when the facade asks for it (Robolectric binds only what it is told). */
    private static void bindPushService(Application app) {
        Intent intent = new Intent(app, TokTvPushManagerService.class);
        // The binder comes from a service set up by Robolectric and is registered for this exact
        // intent and component. A bind with an equal intent therefore receives it.
        IBinder binder = Robolectric.setupService(TokTvPushManagerService.class).onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, TokTvPushManagerService.class), binder);
    }

    private static Button lastButton(ViewGroup grid) {
        // Takes the last view of the last row. The grid needs at least one row with at least one
        // view, and that view must be a Button.
        ViewGroup row = (ViewGroup) grid.getChildAt(grid.getChildCount() - 1);
        return (Button) row.getChildAt(row.getChildCount() - 1);
    }

    private static void waitForHit(String... parts) throws InterruptedException {
        // Polls HitSender.getSent every 20 ms for up to 5 s, since hits arrive from another
        // thread. A hit matches only when it contains every part; with no parts, the first
        // recorded hit matches.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            for (String hit : HitSender.getSent()) {
                boolean all = true;
                for (String part : parts) {
                    all &= hit.contains(part);
                }
                if (all) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        // On timeout, the message lists the parts sought and every hit sent, to show what did
        // arrive.
        throw new AssertionError(java.util.Arrays.toString(parts) + " not in " + HitSender.getSent());
    }
}
