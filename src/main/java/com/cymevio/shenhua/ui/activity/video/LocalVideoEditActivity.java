/*
 * Trims a LocalVideoMedia passed under "localVideoEntity". The file is loaded into the
 * VideoEditView. The done button reads the chosen start and end points and clips that range with
 * VideoClipper on an io thread into a temp file. On the main thread it then either forwards the
 * clip path to IssueActivity and closes, or shows an error. A progress bar covers the clipping and
 * is dismissed on both outcomes, and each pause cancels thumbnail loading and deletes the cache
 * directory.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.LocalVideoMedia;
import com.cymevio.shenhua.ui.activity.circle.IssueActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.video.VideoEditView;
import com.cymevio.shenhua.util.FileUtil;
import com.cymevio.shenhua.util.video.VideoClipper;

import java.io.File;
import java.io.IOException;

public class LocalVideoEditActivity extends BaseActivity {
    @Bind(R.id.videoEditView)
    VideoEditView videoEditView;

    private LocalVideoMedia localMedia;

    private final int requestCode = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_modify);
        localMedia = getIntent().getParcelableExtra("localVideoEntity");
        // With no media or an empty path nothing is loaded, and the screen stays open with an
        // empty editor.
        if (localMedia != null
                && !TextUtils.isEmpty(localMedia.getPath())) {
            initVideo(localMedia.getPath());
        }
    }

    public static void launch(Context context, LocalVideoMedia localVideoMedia) {
        Intent intent = new Intent(context, LocalVideoEditActivity.class);
        // The key must match the one onCreate reads.
        intent.putExtra("localVideoEntity", localVideoMedia);
        context.startActivity(intent);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {
        setCommonTitle(" • 编辑视频");
        setCommonLeft(R.drawable.home_navigation_back, v -> onBackClick(v));
        setCommonRight(getString(R.string.done) + "  ", v -> extractSelectedClip(v));
    }

    void onBackClick(View v) {
        finish();
    }

    void extractSelectedClip(View v) {
        // Index 0 is the chosen start and index 1 the chosen end, as clipVideo uses them.
        final long[] timePoints = videoEditView.getChoosedTimePoint();
        if (localMedia == null || TextUtils.isEmpty(localMedia.getPath())) {
            return;
        }
        showProgressBar(getString(R.string.video_extracting), false);
        rx.Observable.just(videoEditView.getChoosedTimePoint())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(points -> clipVideo(timePoints, points))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(path -> onClipFinished((String) path), throwable -> onClipError((Throwable) throwable));
    }


    rx.Observable clipVideo(long[] timePoints, long[] metrics) {
        long duration = 0;
        try {
            // An unparseable duration leaves 0, which disables the upper clamp below.
            duration = Long.parseLong(localMedia.getDuration());
        } catch (NumberFormatException e) {
        }

        String path = "";
        try {
            // The name is the current epoch second, so two clips started in the same second get
            // the same file.
            File destFile = new File(FileUtil.getTempDirectory(this), (System.currentTimeMillis() / 1000) + ".mp4");
            path = destFile.getAbsolutePath();
            String srcPath = localMedia.getPath();
            // The start is raised to 0 if negative and the end is lowered to the duration. For
            // example, points {-200, 20000} with duration 15000 clip from 0 to 15000, while
            // duration 0 keeps 20000.
            VideoClipper.clip(srcPath, destFile, timePoints[0] > 0 ? timePoints[0] : 0, duration == 0 ? timePoints[1] : (timePoints[1] > duration ? duration : timePoints[1]));
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException becomes an empty path, which onClipFinished reports as a failed
            // extraction; other errors reach onClipError.
            path = "";
        }
        return rx.Observable.just(path);
    }

    /**
     * dismiss progress bar and go to post activity.
     *
     * @param path clip path.
     */
    private void onClipFinished(String path) {
        dismissProgressBar();
        if (!TextUtils.isEmpty(path)) {
            IssueActivity.launch(this, requestCode, path, null);
            // The edit screen closes once the clip is handed on, so going back from the post
            // screen skips it.
            finish();
        } else {
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.video_extract_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * error on clip.
     *
     * @param throwable error.
     */
    void onClipError(Throwable throwable) {
        dismissProgressBar();
        ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.video_extract_error), Toast.LENGTH_SHORT);
    }

    @Override
    protected void setWidgetState() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Thumbnail work is cancelled before the cache directory is deleted beneath it.
        videoEditView.cancelThumbs();
        FileUtil.deleteRecursively(new File(FileUtil.getCacheDirectory(ClubApp.getInstance().getAppContext())));
    }

    /**
     * init video view.
     *
     * @param path video path.
     */
    void initVideo(String path) {
        File file = new File(path);
        // A path that no longer points at a file closes the screen with an error.
        if (!file.exists()) {
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.video_info_get_error), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        videoEditView.loadVideo(file, this);
    }
}
