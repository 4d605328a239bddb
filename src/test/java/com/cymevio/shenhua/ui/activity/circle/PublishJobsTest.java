package com.cymevio.shenhua.ui.activity.circle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cymevio.imageselector.ui.BoxingActivity;
import com.cymevio.shenhua.AppSteps;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.circle.CircleHomeEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.main.SplashActivity;

import clubserver.ClubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing on the circle tab: a picture post, its draft, an edit of one's own post, the full-screen pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /** The device's pictures as the media store lists them: the files the test made, newest first. */
    public static class Pictures extends ContentProvider {
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < FILES.size(); i++) {
                cursor.addRow(new Object[]{String.valueOf(i + 1), FILES.get(i).getAbsolutePath(), String.valueOf(FILES.get(i).length())});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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
    }

    @Before
    public void server() throws Exception {
        AppSteps.server();
        Pictures.FILES.clear();
    }

    @Test
    public void aPostWithTwoPickedPicturesReachesTheFeedWithTheUploadedAddresses() throws Exception {
        IssueActivity issue = openPublish(circleTab());
        pick(issue, picture("stand.png"), picture("flag.png"));
        AppSteps.type(issue, R.id.issue_title, "主场看台");
        AppSteps.type(issue, R.id.issue_content, "今天的看台太美了");
        AppSteps.click(issue, R.id.common_right_text_lLay1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(issue.isFinishing());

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
        MainActivity main = circleTab();
        AppSteps.click(main, R.id.common_right_image_lLay1);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_photograph_camera));
        ActivityController<IssueActivity> writing = Robolectric.buildActivity(IssueActivity.class, AppSteps.nextIntent()).setup();
        AppSteps.type(writing.get(), R.id.issue_content, "写到一半的帖子");
        AppSteps.click(writing.get(), R.id.common_left_lLay);
        assertTrue(writing.get().isFinishing());
        writing.pause().stop().destroy();
        IssueActivity issue = openPublish(main);
        assertEquals("写到一半的帖子", text(issue, R.id.issue_content));
    }

    @Test
    public void aPostWithoutTitleIsRefused() throws Exception {
        IssueActivity issue = openPublish(circleTab());
        int topics = feed().size();
        AppSteps.type(issue, R.id.issue_content, "没有标题");
        AppSteps.click(issue, R.id.common_right_text_lLay1);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(issue.isFinishing());
        assertEquals(topics, feed().size());
    }

    @Test
    public void anEditOfOnesOwnPostChangesItsTitleOnTheServer() throws Exception {
        Activity detail = openTopic(circleTab(), "本赛季最佳进球投票");
        AppSteps.click(detail, R.id.common_right_image_lLay2);
        AppSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_more_modify));
        IssueActivity issue = (IssueActivity) AppSteps.follow();
        assertEquals("本赛季最佳进球投票", text(issue, R.id.issue_title));
        AppSteps.type(issue, R.id.issue_title, "本赛季最佳进球投票（已截止）");
        AppSteps.click(issue, R.id.common_right_text_lLay1);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedTitles().contains("本赛季最佳进球投票（已截止）"));
    }

    // ---- steps ----

    /** Signs the first seed fan in, starts the program at its splash and opens the circle tab. */
    static MainActivity circleTab() throws Exception {
        AppSteps.signIn();
        AppSteps.start(SplashActivity.class);
        AppSteps.wait(Duration.ofSeconds(2));
        MainActivity main = (MainActivity) AppSteps.follow();
        ViewGroup tabbar = main.findViewById(R.id.tabbar);
        for (int i = 0; i < tabbar.getChildCount(); i++) {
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
    static Activity openTopic(MainActivity main, String title) throws Exception {
        RecyclerView list = main.findViewById(R.id.xrv_recycler_view);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppSteps.wait(Duration.ofMillis(250));
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (AppSteps.texts(row).contains(title)) {
                    AppSteps.click(row.findViewById(R.id.fragment_circle_item_lLay));
                    return AppSteps.follow();
                }
            }
        }
        throw new AssertionError("no row " + title + " in " + AppSteps.texts(list));
    }

    /** Taps the add-picture button, ticks the pictures in the picker and confirms, handing its result back. */
    static void pick(IssueActivity issue, File... files) throws Exception {
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        for (File file : files) {
            Pictures.FILES.add(file);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppSteps.click(issue, R.id.issue_add_image);
        Intent request = AppSteps.nextIntent();
        BoxingActivity picker = AppSteps.start(BoxingActivity.class, request);
        RecyclerView grid = picker.findViewById(R.id.boxing_recycle_view);
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < files.length; i++) {
            AppSteps.settle();
        }
        for (int position = 0; position < files.length; position++) {
            RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(cell, position);
            cell.itemView.performClick();
        }
        AppSteps.click(picker, R.id.boxing_ok);
        shadowOf(issue).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppSteps.settle();
    }

    /** A picture file on the device. */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes("UTF-8"));
        }
        return file;
    }

    /** The circle's section as the feed asks for it, newest first. */
    static List<CircleHomeEntity.CircleData.Topics.TopicsData> feed() {
        return RetrofitClient.getInstance().getCircleService().getCircleHome(AppConfig.defaultFilterIndex, "created_at")
                .toBlocking().first().data.topics.data;
    }

    static List<String> feedTitles() {
        List<String> titles = new ArrayList<>();
        for (CircleHomeEntity.CircleData.Topics.TopicsData topic : feed()) {
            titles.add(topic.title);
        }
        return titles;
    }

    static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
