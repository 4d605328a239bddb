/*
 * Robolectric tests for the signed-in fan's user centre, the profile editor and its wheel dialogs,
 * phone binding, avatar upload and the settings page, each checked against what the ClubServer
 * stores. Before each test the server call is repeated, any stored user is cleared and the fan
 * signs in. openMain() starts the splash and keeps the main screen's controller. centre() opens
 * the "my" tab and waits for it to load, and profile() opens the editor and pauses the main screen
 * under it. choose() turns a wheel dialog's wheels and hands its result back to the editor by
 * hand.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.activity.circle.PublishJobsTest;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.main.SplashActivity;
import com.cymevio.shenhua.util.FileUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.util.wheel.WheelView;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import clubserver.ClubServer;

import static com.cymevio.shenhua.AppSteps.toast;
import static com.cymevio.shenhua.AppSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre on the "my" tab, profile editing with its wheels, phone binding, and the menu's settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {
    /**
     * Set before the class runs; tests read stored records and SMS codes from it.
     */
    private static ClubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSteps.server();
    }

    @Before
    public void signedIn() throws Exception {
        AppSteps.server();
        // Clearing first means each test signs in afresh rather than carrying over the previous
        // test's session.
        UserManager2.getInstance().clear();
        AppSteps.signIn();
    }

    @Test
    public void theCentreShowsTheFansProfileAndTopicsAndADeletedTopicLeaves() throws Exception {
        // The centre must show the fan's nickname, another profile text and a topic before any
        // delete.
        MainActivity main = centre().get();
        List<String> shown = AppSteps.texts(main.findViewById(R.id.fragment_user_center_recyclerview));
        assertTrue(shown.toString(), shown.contains("蓝魔老炮"));
        assertTrue(shown.contains("申花永远争第一"));
        assertTrue(shown.contains("本赛季最佳进球投票"));

        // The first topic delete button found by id is tapped, and the dialog that tap shows is
        // confirmed.
        AppSteps.click(main, R.id.item_user_center_topic_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppSteps.click(confirm.findViewById(R.id.dialog_delete_confirm));

        // The topic must leave the list, while the server keeps the record and marks it with
        // isDeleted set to 1.
        until(() -> !AppSteps.texts(main.findViewById(R.id.fragment_user_center_recyclerview)).contains("本赛季最佳进球投票"));
        assertEquals(1, server.stored("topics", "topicId", 2).get("isDeleted").getAsInt());
    }

    @Test
    public void aNewNicknameShowsInTheCentreAndTheMenuHeader() throws Exception {
        ActivityController<MainActivity> main = centre();
        Activity profile = profile(main);
        AppSteps.click(profile, R.id.activity_modification_data_username_lLay);
        Activity name = AppSteps.follow();
        AppSteps.type(name, R.id.activity_modification_name_ed, "蓝魔新星");
        // The right header button saves the name, and the wait is for the name screen to finish.
        AppSteps.click(name, R.id.common_right_text_lLay1);
        until(name::isFinishing);
        // Going back from the editor, then restarting and resuming the main screen as when
        // returning to it, must let the centre and the menu header show the new name.
        profile.onBackPressed();

        main.restart().resume();
        until(() -> AppSteps.texts(main.get().findViewById(R.id.fragment_user_center_recyclerview)).contains("蓝魔新星"));
        TextView header = (TextView) main.get().findViewById(R.id.fragment_user_name_text);
        until(() -> "蓝魔新星".equals(header.getText().toString()));
        assertEquals("蓝魔新星", server.stored("users", "id", 1).get("nickName").getAsString());
    }

    @Test
    public void genderBirthdayAndRegionFromTheirWheelsReachTheServer() throws Exception {
        Activity profile = profile(centre());
        // Gender item 1 must show as the second gender text and be stored as sex 2.
        choose(profile, R.id.activity_modification_data_sex_lLay, R.id.wvGender, 1);
        // The year wheel is taken to start 100 years before this year, so 1990 sits at item 1990
        // minus that start; month item 2 and day item 6 count from 0, giving month 03 and day 07
        // in the stored birthday.
        int startYear = Calendar.getInstance().get(Calendar.YEAR) - 100;
        choose(profile, R.id.activity_modification_data_birthday_lLay, R.id.wvYear, 1990 - startYear, R.id.wvMonth, 2, R.id.wvDay, 6);
        // Only province and district items are set; the city wheel keeps its current item, and the
        // three stored ids are checked together.
        choose(profile, R.id.activity_modification_data_city_lLay, R.id.wvProvince, 1, R.id.wvDistrict, 2);

        assertEquals("女", ((TextView) profile.findViewById(R.id.activity_modification_data_sex)).getText().toString());
        JsonObject fan = server.stored("users", "id", 1);
        assertEquals("2", fan.get("sex").getAsString());
        assertEquals("1990-03-07", fan.get("birthday").getAsString());
        assertEquals("120000/120100/120103", fan.get("provinceid").getAsString() + "/" + fan.get("cityid").getAsString()
                + "/" + fan.get("districtid").getAsString());
        // the profile, opened again, shows what the server holds
        Activity again = AppSteps.start(ModificationDataActivity.class);
        until(() -> AppSteps.texts(again).contains("1990-03-07"));
        assertTrue(AppSteps.texts(again).toString(), AppSteps.texts(again).contains("天津市-天津市-河西区"));
    }

    @Test
    public void aCityNamedAsOneInAnotherProvinceShowsItsOwnDistricts() throws Exception {
        Activity profile = profile(centre());
        AppSteps.click(profile, R.id.activity_modification_data_city_lLay);
        Activity dialog = AppSteps.follow();
        // 湖北省's 省直辖县级行政区划; 海南省 has a city of that name too
        ((WheelView) dialog.findViewById(R.id.wvProvince)).setCurrentItem(16);
        ((WheelView) dialog.findViewById(R.id.wvCity)).setCurrentItem(13);
        // The district wheel's third child must hold the chosen district's name before done is
        // pressed.
        WheelView districts = (WheelView) dialog.findViewById(R.id.wvDistrict);
        districts.setCurrentItem(1);
        assertEquals("潜江市", ((TextView) districts.getChildAt(2)).getText().toString());
        AppSteps.click(dialog, R.id.tvDone);

        until(dialog::isFinishing);
        // The stored district id shows which of the two same-named cities' districts were offered.
        assertEquals("429005", server.stored("users", "id", 1).get("districtid").getAsString());
    }

    @Test
    public void aNewPhoneIsBoundWithTheServersCode() throws Exception {
        Activity profile = profile(centre());
        // The bind row first opens the password check, and only after it does the phone form open.
        AppSteps.click(profile, R.id.activity_modification_data_bind_phone_lLay);
        Activity password = AppSteps.follow();
        assertEquals(ChangeBindActivity.class, password.getClass());
        AppSteps.type(password, R.id.activity_bind_ph_password_password, "123456");
        AppSteps.click(password, R.id.activity_bind_phone_next);
        Activity bind = AppSteps.follow();
        AppSteps.type(bind, R.id.activity_bind_phone_phone, "13900000088");
        AppSteps.click(bind, R.id.activity_bind_phone_get_code);
        toast("短信下发成功");
        // The code typed is the one the server recorded for the new number.
        AppSteps.type(bind, R.id.activity_bind_phone_verify, server.smsCode("13900000088"));
        AppSteps.click(bind, R.id.activity_bind_phone_next);

        until(bind::isFinishing);
        // Finishing the bind form starts the profile editor again.
        assertEquals(ModificationDataActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
        assertEquals("13900000088", server.stored("users", "id", 1).get("phoneNumber").getAsString());
        // Signing in with the new number and the old password checks that the binding holds for
        // sign-in.
        UserManager2.getInstance().clear();
        AppSteps.signIn("13900000088", "123456");
    }

    @Test
    public void aNewAvatarIsUploadedAndTheProfileShowsItsServerUrl() throws Exception {
        Activity profile = profile(centre());
        // The icon row shows a dialog whose album option starts a gallery pick.
        AppSteps.click(profile, R.id.activity_modification_data_icon_lLay);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_photograph_album));
        // the gallery hands back a picture, the system crop its square bitmap
        Intent pick = AppSteps.nextIntent();
        // Results are delivered by hand with receiveResult, each matched to the intent the editor
        // started: first a gallery item's content Uri, then the crop's 150-pixel square in the
        // data extra.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = AppSteps.nextIntent();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap square = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
        // The upload counts as done once the stored portrait begins with the server's URL.
        until(() -> server.stored("users", "id", 1).get("portrait").getAsString().startsWith(server.url()));

        String portrait = server.stored("users", "id", 1).get("portrait").getAsString();
        assertTrue(portrait, portrait.startsWith(server.url() + "/"));
        // Reading one byte shows the server serves a file at that address.
        try (InputStream picture = new URL(portrait).openStream()) {
            assertTrue(picture.read() >= 0);
        }
        // the profile, opened again, loads its picture from that address
        ModificationDataActivity.portraitUrl = null;
        AppSteps.start(ModificationDataActivity.class);
        until(() -> portrait.equals(ModificationDataActivity.portraitUrl));
    }

    @Test
    public void anAvatarPickedInTheCentreIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = centre();
        AppSteps.click(main.get(), R.id.item_my_center_head);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_photograph_album));
        Intent picker = AppSteps.nextIntent();
        // the picker hands back the square it cropped
        File square = new File(app.getExternalFilesDir(null), "square.png");
        try (FileOutputStream out = new FileOutputStream(square)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia.Builder("-1", square.getPath()).setSize(String.valueOf(square.length())).build());
        // The picker's answer carries the media list under Boxing's result key; the upload shows
        // when the stored portrait takes the server's URL.
        shadowOf(main.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));

        until(() -> server.stored("users", "id", 1).get("portrait").getAsString().startsWith(server.url()));
    }

    @Test
    public void aPhotoTakenInTheCentreReachesTheCropScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A pictures provider from the publishing tests is registered under MediaStore.AUTHORITY,
        // so media store calls on the camera path reach it.
        Robolectric.setupContentProvider(PublishJobsTest.Pictures.class, MediaStore.AUTHORITY);
        ActivityController<MainActivity> main = centre();
        AppSteps.click(main.get(), R.id.item_my_center_head);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_photograph_camera));
        Intent camera = AppSteps.nextIntent();
        // as on a device, a screen the manifest does not declare does not start
        shadowOf(app).checkActivities(true);
        // The camera's result carries an empty intent, and the next screen started must be the
        // crop activity.
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());

        assertEquals(UCropActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
    }

    @Test
    public void feedbackFromTheSettingsIsStored() throws Exception {
        MainActivity main = settings();
        AppSteps.click(main, R.id.rlAdvice);
        Activity advice = AppSteps.follow();
        AppSteps.type(advice, R.id.activity_advice_advice, "希望增加客场直播");
        AppSteps.click(advice, R.id.activity_advice_send);

        // The feedback screen finishes after sending, and the stored feedback is found by the
        // signed-in fan's id.
        until(advice::isFinishing);
        toast("提交成功");
        assertEquals("希望增加客场直播", server.stored("feedback", "userId", 1).get("content").getAsString());
    }

    @Test
    public void aboutUsOpensTheClubsPage() throws Exception {
        AppSteps.click(settings(), R.id.rlAboutUs);
        Activity page = AppSteps.follow();

        // The web screen gets the about-us address in its web_url extra and shows the about-us
        // title.
        assertEquals(AppConfig.aboutUsUrl, page.getIntent().getStringExtra("web_url"));
        assertEquals(" • 关于我们", ((TextView) page.findViewById(R.id.common_title)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Empty files are made in both the app's own cache folder and the platform cache folder,
        // and mkdirs creates a parent folder that is missing.
        File cached = new File(FileUtil.cacheDir, "news.json");
        File appCached = new File(app.getCacheDir(), "img.png");
        for (File file : new File[]{cached, appCached}) {
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = settings();
        AppSteps.click(main, R.id.rlCache);

        toast("缓存清理完毕");
        // Both files must be gone once the toast has shown.
        assertFalse(cached.exists());
        assertFalse(appCached.exists());
    }

    @Test
    public void pushSwitchedOffReachesThePushServiceAtTheNextStart() throws Exception {
        // Tapping the push toggle in settings turns the stored flag off.
        AppSteps.click(settings(), R.id.tbPush);
        assertFalse(UserManager2.getInstance().isPushEnabled());
        // Starting the program again through centre() must pass the flag on, after which the push
        // library reports push as off.
        centre();

        assertFalse(PushAgent.getInstance(RuntimeEnvironment.getApplication()).isPushEnabled());
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        Activity profile = profile(centre());
        AppSteps.click(profile, R.id.activity_modification_data_username_lLay);
        Activity name = AppSteps.follow();
        // A name of only spaces counts as empty: the toast shows, the screen stays open and the
        // stored nickname is unchanged.
        AppSteps.type(name, R.id.activity_modification_name_ed, "  ");
        AppSteps.click(name, R.id.common_right_text_lLay1);

        toast("昵称不能为空！");
        assertFalse(name.isFinishing());
        assertEquals("蓝魔老炮", server.stored("users", "id", 1).get("nickName").getAsString());
    }

    @Test
    public void aWrongPasswordStopsThePhoneChange() throws Exception {
        Activity profile = profile(centre());
        AppSteps.click(profile, R.id.activity_modification_data_bind_phone_lLay);
        Activity password = AppSteps.follow();
        AppSteps.type(password, R.id.activity_bind_ph_password_password, "654321");
        AppSteps.click(password, R.id.activity_bind_phone_next);

        toast("用户名或密码错误");
        // No screen may start after a wrong password.
        assertEquals(null, AppSteps.nextIntent());
    }

    // ---- steps ----

    /**
     * The program's start: the splash, then the main screen it opens, kept under control to cover and uncover it
     * (AppSteps.startMain() hands back the screen without its controller, so the screen could not be paused and resumed).
     */
    private static ActivityController<MainActivity> openMain() throws Exception {
        // The splash starts first, and after two seconds the intent it started is used to build
        // the main screen.
        AppSteps.start(SplashActivity.class);
        AppSteps.wait(Duration.ofSeconds(2));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppSteps.nextIntent());
        // Portrait is requested before setup, so the screen is created in that orientation.
        main.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setup() drives the activity through create, start and resume and makes it visible.
        main.setup();
        AppSteps.settle();
        return main;
    }

    /** The menu's settings page. */
    private static MainActivity settings() throws Exception {
        // Unlike openMain(), this uses AppSteps.startMain(), since the settings tests never pause
        // the main screen.
        MainActivity main = AppSteps.startMain();
        // The settings page lives in the main screen's sliding menu, so the same activity is
        // returned.
        AppSteps.click(main, R.id.slidingmenu_setting);
        return main;
    }

    /** Then the "my" tab: the user centre of the signed-in fan. */
    private static ActivityController<MainActivity> centre() throws Exception {
        ActivityController<MainActivity> main = openMain();
        // Every touchable of the tab bar whose texts include the "my" label is clicked, instead of
        // relying on a fixed index.
        for (View view : main.get().findViewById(R.id.tabbar).getTouchables()) {
            if (AppSteps.texts(view).contains("我的")) {
                AppSteps.click(view);
            }
        }
        // The centre counts as loaded once the signed-in fan's nickname shows.
        until(() -> AppSteps.texts(main.get().findViewById(R.id.fragment_user_center_recyclerview)).contains("蓝魔老炮"));
        // the header takes taps once the message count has come too
        until(() -> main.get().findViewById(R.id.item_my_center_username).hasOnClickListeners());
        return main;
    }

    /** The profile editor, opened from the name in the centre, over the main screen. */
    private static Activity profile(ActivityController<MainActivity> main) throws Exception {
        AppSteps.click(main.get(), R.id.item_my_center_username);
        // The wait only peeks, leaving the intent for follow(); the main screen is then paused and
        // stopped as when the editor covers it, so centre tests can restart and resume it later.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        main.pause().stop();
        Activity profile = AppSteps.follow();
        assertEquals(ModificationDataActivity.class, profile.getClass());
        TextView name = (TextView) profile.findViewById(R.id.activity_modification_data_username);
        // The editor counts as loaded once the nickname field is filled.
        until(() -> name.getText().length() > 0);
        return profile;
    }

    /** A wheel dialog the profile row opens: its wheels turned to the items, done, and its answer handed back. */
    private static void choose(Activity profile, int row, int... wheelsAndItems) throws Exception {
        AppSteps.click(profile, row);
        Activity dialog = AppSteps.follow();
        // The dialog's own intent is kept so its result can be routed back to the editor as the
        // answer to that request.
        Intent asked = dialog.getIntent();
        // Ids and items come in pairs, a wheel id and then an item index; an odd count would index
        // past the array's end.
        for (int i = 0; i < wheelsAndItems.length; i += 2) {
            ((WheelView) dialog.findViewById(wheelsAndItems[i])).setCurrentItem(wheelsAndItems[i + 1]);
        }
        AppSteps.click(dialog, R.id.tvDone);
        until(dialog::isFinishing);
        // The dialog's result code and intent are handed to the editor by hand, as the editor's
        // answer to the request it made.
        shadowOf(profile).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }
}
