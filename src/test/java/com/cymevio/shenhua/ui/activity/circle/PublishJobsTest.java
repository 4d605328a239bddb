/*
 * Tests publishing on the circle tab under Robolectric by driving IssueActivity, the picture
 * pickers, the post screen and the video screens through AppSteps. Results are checked in toasts,
 * in started intents, and in the server's feed read back through RetrofitClient with blocking
 * calls. Pictures answers media-store queries from its static FILES list, which is cleared before
 * each test and filled by pick or by the old-picker tests. picture writes real PNGs and movie
 * builds real MP4s with mp4parser, so uploads, saves and trims work on actual bytes. The
 * package-visible static steps such as circleTab, openPublish, openTopic and post can be shared by
 * other tests in the package.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.cymevio.imageselector.ui.BoxingActivity;
import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.circle.CircleHomeEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.video.LocalVideoConfirmActivity;
import com.cymevio.shenhua.ui.activity.video.LocalVideoPreviewActivity;
import com.cymevio.shenhua.ui.util.imageloader.PreviewActivity;
import com.cymevio.shenhua.ui.util.imageloader.SelectActivity;
import com.cymevio.shenhua.ui.util.utils.SelectedImages;
import com.cymevio.shenhua.util.FileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.maiml.wechatrecodervideolibrary.recoder.WechatRecoderActivity;

import clubserver.ClubServer;
import retrofit.mime.TypedFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing on the circle tab: a picture post, its draft, an edit of one's own post, the full-screen pictures, a recorded
 * video, a post's video, trimming a local video, and the old picker that nothing starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /** The device's pictures as the media store lists them: the files the test made, newest first. */
    public static class Pictures extends ContentProvider {
        /**
         * The list is static so that the provider instance Robolectric creates and the test share
         * it. Rows are listed in insertion order with ids 1 to n.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Without a projection, the three columns _ID, DATA and SIZE are used. Either way each
            // row's values are id, path and size in that order, so a given projection must name
            // those columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection
                    : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE});
            for (int i = 0; i < FILES.size(); i++) {
                // Example: two files give the rows ("1", path, length) and ("2", path, length),
                // with lengths as decimal strings.
                cursor.addRow(new Object[]{String.valueOf(i + 1), FILES.get(i).getAbsolutePath(), String.valueOf(FILES.get(i).length())});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // This and the insert, delete and update methods below answer null or 0 and change
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** The scan a camera request asks for before it starts: the photo's file is listed, and its address answered. */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // The path argument is taken as the new file's path, and its id is the list size after
            // adding. Example: a third file gets the content URI ending in /3.
            FILES.add(new File(path));
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FILES.size()));
            return answer;
        }
    }

    @Before
    public void server() throws Exception {
        AppSteps.server();
        // FILES is static, so it is cleared here to keep one test's pictures out of the next
        // test's picker.
        Pictures.FILES.clear();
        AppConfig.circleRefreshMode = "1"; // as at the program's start: the screens of an earlier test set it in this JVM
    }

    @Test
    public void aPostWithTwoPickedPicturesReachesTheFeedWithTheUploadedAddresses() throws Exception {
        // signIn() is called without arguments and signs in the default fan.
        AppSteps.signIn();
        IssueActivity issue = openPublish(circleTab());
        // pick installs Pictures, ticks both files in the Boxing picker and hands the picker's
        // result back to issue.
        pick(issue, picture("stand.png"), picture("flag.png"));
        AppSteps.type(issue, R.id.issue_title, "主场看台");
        AppSteps.type(issue, R.id.issue_content, "今天的看台太美了");
        // common_right_text_lLay1 is the send action in the header. On success the screen toasts
        // and finishes.
        AppSteps.click(issue, R.id.common_right_text_lLay1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(issue.isFinishing());

        // feed() is sorted newest first, so index 0 is this post. Each image address must lie
        // under the club server's files path and answer HTTP 200.
        CircleHomeEntity.CircleData.Topics.TopicsData posted = feed().get(0);
        assertEquals("主场看台", posted.title);
        assertEquals(2, posted.imageList.size());
        for (CircleHomeEntity.CircleData.Topics.TopicsData.ImageList image : posted.imageList) {
            assertTrue(image.fileUrl, image.fileUrl.startsWith(ClubServer.shared().url() + "/common.sportsclub.example/files/"));
            assertEquals(200, ((HttpURLConnection) new URL(image.fileUrl).openConnection()).getResponseCode());
        }
    }

    @Test
    public void theUnsentTextComesBackOnReopening() throws Exception {
        AppSteps.signIn();
        MainActivity main = circleTab();
        AppSteps.click(main, R.id.common_right_image_lLay1);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_photograph_camera));
        // IssueActivity is built by hand from the started intent so that the test can drive its
        // pause, stop and destroy itself.
        ActivityController<IssueActivity> writing = Robolectric.buildActivity(IssueActivity.class, AppSteps.nextIntent()).setup();
        AppSteps.type(writing.get(), R.id.issue_content, "写到一半的帖子");
        // The back action must keep the unsent text, which the second screen shows again in
        // issue_content.
        AppSteps.click(writing.get(), R.id.common_left_lLay);
        assertTrue(writing.get().isFinishing());
        // The first screen is run all the way to destroy before the second one opens.
        writing.pause().stop().destroy();
        IssueActivity issue = openPublish(main);
        assertEquals("写到一半的帖子", text(issue, R.id.issue_content));
    }

    @Test
    public void aPostWithoutTitleIsRefused() throws Exception {
        AppSteps.signIn();
        IssueActivity issue = openPublish(circleTab());
        // The feed size is taken before sending, because a refused post must leave it unchanged
        // and keep the screen open.
        int topics = feed().size();
        AppSteps.type(issue, R.id.issue_content, "没有标题");
        AppSteps.click(issue, R.id.common_right_text_lLay1);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(issue.isFinishing());
        assertEquals(topics, feed().size());
    }

    @Test
    public void anEditOfOnesOwnPostChangesItsTitleOnTheServer() throws Exception {
        AppSteps.signIn();
        // The post is tapped through fragment_circle_item_lLay. The header's more button then
        // offers common_dialog_more_modify.
        Activity detail = openTopic(circleTab(), "本赛季最佳进球投票", R.id.fragment_circle_item_lLay);
        AppSteps.click(detail, R.id.common_right_image_lLay2);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_more_modify));
        IssueActivity issue = (IssueActivity) AppSteps.follow();
        assertEquals("本赛季最佳进球投票", text(issue, R.id.issue_title));
        AppSteps.type(issue, R.id.issue_title, "本赛季最佳进球投票（已截止）");
        AppSteps.click(issue, R.id.common_right_text_lLay1);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // feedTitles reads the server, so the new title proves the edit was stored and not only
        // shown.
        assertTrue(feedTitles().contains("本赛季最佳进球投票（已截止）"));
    }

    @Test
    public void theTappedPictureOfAPostShowsFullScreenAndIsSaved() throws Exception {
        AppSteps.signIn();
        // south is kept for the byte comparison at the end. Both pictures are uploaded first and
        // posted by their keys.
        File south = picture("south.png");
        post("看台两张图", upload(picture("north.png")), upload(south));
        Activity detail = openTopic(circleTab(), "看台两张图", R.id.fragment_circle_item_lLay);
        RecyclerView grid = detail.findViewById(R.id.header_gridview_rv);
        // The grid fills asynchronously, and until waits for both cells.
        AppSteps.until(() -> grid.getAdapter().getItemCount() == 2);
        // The holder for position 1 is created and bound directly from the adapter, so the second
        // picture can be tapped whether or not the grid laid it out.
        RecyclerView.ViewHolder second = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(1));
        grid.getAdapter().bindViewHolder(second, 1);
        AppSteps.click(second.itemView.findViewById(R.id.item_iv));
        Intent shown = AppSteps.nextIntent();
        List<String> urls = shown.getStringArrayListExtra("photo_images");
        assertEquals(2, urls.size());
        // photo_index is 0-based: the second picture gives 1, which the pager shows as "2/2".
        assertEquals(1, shown.getIntExtra("photo_index", -1));
        Activity pager = AppSteps.start(PhotoPreviewActivity.class, shown);
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.photo_preview_pager)).getCurrentItem());
        assertTrue(AppSteps.texts(pager).contains("2/2"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup pages = pager.findViewById(R.id.photo_preview_pager);
        // The pager's children may be either page, so the one whose texts hold "2/2" is taken as
        // the second picture's page.
        View page = pages.getChildAt(AppSteps.texts(pages.getChildAt(0)).contains("2/2") ? 0 : 1);
        android.widget.ImageView large = page.findViewById(R.id.large);
        AppSteps.until(() -> large.getVisibility() == View.VISIBLE && large.getDrawable() != null);
        // The long press opens an AlertDialog, and its positive button asks for the save.
        longPress(large);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppSteps.until(() -> "图片已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The saved name is the absolute value of the URL's String.hashCode plus ".jpeg", inside
        // FileUtil.IMAGE_DIR. Its bytes must equal the original PNG, so the download is stored
        // byte for byte.
        File saved = new File(FileUtil.IMAGE_DIR, Math.abs(urls.get(1).hashCode()) + ".jpeg");
        assertArrayEquals(java.nio.file.Files.readAllBytes(south.toPath()), java.nio.file.Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aRecordedVideoIsPostedWithItsUploadedAddress() throws Exception {
        AppSteps.signIn();
        MainActivity main = circleTab();
        // Camera, audio and storage permissions are granted before the dialog so the recorder can
        // be asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppSteps.click(main, R.id.common_right_image_lLay1);
        // The album item of the post dialog must start WechatRecoderActivity. Its result is then
        // fed back by hand.
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_photograph_album));
        Intent record = AppSteps.nextIntent();
        assertEquals(WechatRecoderActivity.class.getName(), record.getComponent().getClassName());
        // what the recorder hands back when a clip is recorded
        shadowOf(main).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("video_path", movie(20).getAbsolutePath()));
        IssueActivity issue = (IssueActivity) AppSteps.follow();
        AppSteps.type(issue, R.id.issue_title, "进球瞬间");
        AppSteps.type(issue, R.id.issue_content, "现场录的");
        AppSteps.click(issue, R.id.common_right_text_lLay1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        CircleHomeEntity.CircleData.Topics.TopicsData posted = feed().get(0);
        assertEquals("进球瞬间", posted.title);
        assertEquals("video", posted.imageList.get(0).type);
        // The address must be the server's files path followed by a name of word characters ending
        // in .mp4.
        assertTrue(posted.imageList.get(0).fileUrl.matches(ClubServer.shared().url() + "/common.sportsclub.example/files/\\w+\\.mp4"));
    }

    @Test
    public void aPostsVideoPlaysAtTheSizeTheCdnReports() throws Exception {
        AppSteps.signIn();
        JsonObject video = new JsonObject();
        // The item is passed as a JsonObject, so post adds it unchanged with type "video" and an
        // empty thumbUrl.
        video.addProperty("type", "video");
        video.addProperty("fileUrl", "http://cdn.sportsclub.example/interview-3.mp4");
        video.addProperty("thumbUrl", "");
        post("赛后采访", video);
        Activity player = openTopic(circleTab(), "赛后采访", R.id.fragment_circle_item_invitation_videolayout);
        // 720x1280 from the CDN's avinfo picks the full view; without an answer the small one shows
        assertEquals(View.VISIBLE, player.findViewById(R.id.videoview).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.smallVideoview).getVisibility());
    }

    @Test
    public void aLongLocalVideoIsTrimmedBeforeItIsPosted() throws Exception {
        // A real 20-second MP4, whose length the shadow retriever also reports as 20000 ms, so the
        // confirm screen must show over_time_layout.
        File source = movie(20);
        ShadowMediaMetadataRetriever.addMetadata(source.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoConfirmActivity.class);
        intent.putExtra("localVideo", new VideoMedia.Builder("7", source.getAbsolutePath()).setMimeType("video/mp4").build());
        Activity confirm = AppSteps.start(LocalVideoConfirmActivity.class, intent);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.over_time_layout).getVisibility());
        // The play button only starts the preview, and its intent is checked without being run.
        AppSteps.click(confirm, R.id.iv_video_play);
        assertEquals(LocalVideoPreviewActivity.class.getName(), AppSteps.nextIntent().getComponent().getClassName());
        AppSteps.click(confirm, R.id.overtime_edit);
        Activity edit = AppSteps.follow();
        // The edit screen's send action starts the trim. The one-second wait lets it produce the
        // IssueActivity intent before that intent is read.
        AppSteps.click(edit, R.id.common_right_text_lLay1);
        AppSteps.wait(Duration.ofSeconds(1));
        Intent issue = AppSteps.nextIntent();
        assertEquals(IssueActivity.class.getName(), issue.getComponent().getClassName());
        // The publish screen must receive intent_type 102 and a video_path naming the trimmed
        // file.
        assertEquals(102, issue.getIntExtra("intent_type", 0));
        // The source still lasts 20.0 s and the result lasts 15.0 s, each within 0.01, so the trim
        // writes a new file and leaves the source as it was.
        assertEquals(20.0, seconds(source), 0.01);
        assertEquals(15.0, seconds(new File(issue.getStringExtra("video_path"))), 0.01);
    }

    @Test
    public void theVideoPreviewOpenedWithoutAVideoClosesWithAMessage() throws Exception {
        // Started with no extras, the preview must finish at once with the toast.
        Activity preview = AppSteps.start(LocalVideoPreviewActivity.class);
        assertTrue(preview.isFinishing());
        AppSteps.toast("视频地址无效");
    }

    @Test
    public void theOldPickerHandsTheTickedPicturesToThePublishScreen() throws Exception {
        // SelectActivity queries the media store itself, so Pictures is installed and given two
        // files. SelectedImages.imagePaths is static and is cleared so that no earlier picks are
        // counted.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Pictures.FILES.add(picture("north.png"));
        Pictures.FILES.add(picture("south.png"));
        SelectedImages.imagePaths.clear();
        // Mounted storage is needed here; the next test covers the unmounted case.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class).putExtra("intent_type", 2000);
        SelectActivity select = AppSteps.start(SelectActivity.class, intent);
        android.widget.GridView grid = select.findViewById(R.id.id_gridView);
        AppSteps.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Each cell's view is built from the adapter and its id_item_select clicked, ticking both
        // pictures.
        for (int i = 0; i < 2; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_item_select).performClick();
        }
        assertEquals("预览(2/9)", text(select, R.id.id_select_count));
        AppSteps.click(select, R.id.id_select_count);
        Activity preview = AppSteps.follow();
        assertEquals(PreviewActivity.class, preview.getClass());
        // The preview must show "• 1/2" for the first of the two ticked pictures.
        assertTrue(AppSteps.texts(preview).toString(), AppSteps.texts(preview).contains("• 1/2"));

        // The send action of the picker hands both paths to IssueActivity, which must show two
        // children in issue_images.
        AppSteps.click(select, R.id.common_right_text_lLay1);
        IssueActivity issue = (IssueActivity) AppSteps.follow();
        assertEquals(2, ((ViewGroup) issue.findViewById(R.id.issue_images)).getChildCount());
    }

    @Test
    public void theOldPickerWithoutStorageStaysOpenWhenItsFolderIsTapped() throws Exception {
        // Unmounted storage makes the picker toast on start. Tapping the folder chooser must then
        // leave the picker open.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class).putExtra("intent_type", 2000);
        SelectActivity select = AppSteps.start(SelectActivity.class, intent);
        AppSteps.toast("暂无外部存储");

        AppSteps.click(select, R.id.id_choose_dir);
        assertFalse(select.isFinishing());
    }

    // ---- steps ----

    /** Starts the program at its splash and opens the circle tab. */
    static MainActivity circleTab() throws Exception {
        MainActivity main = AppSteps.startMain();
        ViewGroup tabbar = main.findViewById(R.id.tabbar);
        for (int i = 0; i < tabbar.getChildCount(); i++) {
            // Every tab-bar child except the fragment container tabbar_frament has its child at
            // index 2 clicked. Callers then expect MainActivity to be on the circle page, whose
            // header buttons they use.
            if (tabbar.getChildAt(i).getId() != R.id.tabbar_frament) {
                AppSteps.click(((ViewGroup) tabbar.getChildAt(i)).getChildAt(2));
            }
        }
        return main;
    }

    /** The header's post button, then "图文贴" in the dialog it opens. */
    static IssueActivity openPublish(MainActivity main) throws Exception {
        AppSteps.click(main, R.id.common_right_image_lLay1);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_photograph_camera));
        return (IssueActivity) AppSteps.follow();
    }

    /** Taps the feed row showing the title and follows to the post's screen. */
    static Activity openTopic(MainActivity main, String title, int target) throws Exception {
        // The feed loads asynchronously, so the helper first waits for more than two items.
        RecyclerView list = main.findViewById(R.id.xrv_recycler_view);
        AppSteps.until(() -> list.getAdapter().getItemCount() > 2);
        // Each position is scrolled into view and given 250 ms to lay out. Only laid-out children
        // are searched, and the first row holding the title has its target view clicked.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppSteps.wait(Duration.ofMillis(250));
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (AppSteps.texts(row).contains(title)) {
                    AppSteps.click(row.findViewById(target));
                    return AppSteps.follow();
                }
            }
        }
        throw new AssertionError("no row " + title + " in " + AppSteps.texts(list));
    }

    /** Taps the add-picture button, ticks the pictures in the picker and confirms, handing its result back. */
    static void pick(IssueActivity issue, File... files) throws Exception {
        // Installing Pictures under MediaStore.AUTHORITY makes the Boxing picker's query list
        // exactly these files.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        for (File file : files) {
            Pictures.FILES.add(file);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppSteps.click(issue, R.id.issue_add_image);
        Intent request = AppSteps.nextIntent();
        // Robolectric does not start activities from intents by itself, so the picker is started
        // by hand from the request. Its result is fed back to issue afterwards.
        BoxingActivity picker = AppSteps.start(BoxingActivity.class, request);
        RecyclerView grid = picker.findViewById(R.id.boxing_recycle_view);
        AppSteps.until(() -> grid.getAdapter().getItemCount() == files.length);
        for (int position = 0; position < files.length; position++) {
            // Cells are created with view type 0, bound at positions 0 to n-1 and clicked, which
            // ticks exactly the given files in order.
            RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(cell, position);
            cell.itemView.performClick();
        }
        AppSteps.click(picker, R.id.boxing_ok);
        // The picker's result code and intent are delivered to issue as the result of the same
        // request. settle then lets the chosen pictures load.
        shadowOf(issue).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppSteps.settle();
    }

    /** A picture file on the device: a small PNG. */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // A 40×30 RGB image is written as PNG into the app's external files directory. Calling
        // again with the same name overwrites the file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The circle's section as the feed asks for it, newest first. */
    static List<CircleHomeEntity.CircleData.Topics.TopicsData> feed() {
        // Sorted by created_at so the newest post comes first. The section is the same
        // AppConfig.defaultSectionId that post writes to.
        return RetrofitClient.getInstance().getCircleService().getCircleHome(AppConfig.defaultSectionId, "created_at")
                .toBlocking().first().data.topics.data;
    }

    static List<String> feedTitles() {
        List<String> titles = new ArrayList<>();
        for (CircleHomeEntity.CircleData.Topics.TopicsData topic : feed()) {
            titles.add(topic.title);
        }
        return titles;
    }

    /** Uploads a picture as the app does and gives its key. */
    static String upload(File file) {
        // The file goes as a multipart TypedFile through uploadAvatar. The returned key is what
        // post puts in fileUrl.
        return RetrofitClient.getInstance().getIssueServiceCommon().uploadAvatar(new TypedFile("multipart/form-data", file))
                .toBlocking().first().key;
    }

    /** A post in the circle's section, sent as the publish screen sends it, with uploaded pictures or the given list items. */
    static void post(String title, Object... items) {
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        // The body text simply repeats the title.
        body.addProperty("content", title);
        JsonArray list = new JsonArray();
        for (Object item : items) {
            // A JsonObject item is added as given. Any other item is cast to a String key and
            // wrapped as an image entry, so an item that is neither throws ClassCastException.
            JsonObject image = item instanceof JsonObject ? (JsonObject) item : new JsonObject();
            if (!(item instanceof JsonObject)) {
                image.addProperty("type", "image");
                image.addProperty("fileUrl", (String) item);
            }
            list.add(image);
        }
        body.add("imageList", list);
        // The server must answer with oper_code 1, or the helper fails the test at this point.
        assertEquals(1, RetrofitClient.getInstance().getIssueService().getIssue(AppConfig.defaultSectionId, body).toBlocking().first().oper_code);
    }

    /** Holds a finger on the view until the long press is taken. */
    static void longPress(View view) {
        long down = android.os.SystemClock.uptimeMillis();
        // The finger goes down at (5, 5) and is held for one second, longer than Android's default
        // long-press timeout, then lifted. Both events share the same down time.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppSteps.wait(Duration.ofSeconds(1));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** An MP4 of the given length in seconds: a timed-text track of one-second lines, built with mp4parser. */
    static File movie(int seconds) throws Exception {
        TextTrackImpl track = new TextTrackImpl();
        for (int i = 0; i < seconds; i++) {
            // Example: movie(20) gives twenty lines from 0–1000 ms up to 19000–20000 ms, so the
            // track lasts 20 s. The file is named clip20.mp4 and is overwritten by a later call
            // with the same length.
            track.getSubs().add(new TextTrackImpl.Line(i * 1000L, (i + 1) * 1000L, "第" + (i + 1) + "秒"));
        }
        Movie movie = new Movie();
        movie.addTrack(track);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip" + seconds + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    /** The length of an MP4, read back with mp4parser. */
    static double seconds(File mp4) throws Exception {
        Track track = MovieCreator.build(mp4.getAbsolutePath()).getTracks().get(0);
        // Duration in timescale units divided by the timescale gives seconds. Only the first track
        // is read, which is the only track that movie writes.
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    static String text(Activity screen, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
