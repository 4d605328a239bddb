/*
 * Shows a picked local MP4 before it is posted. onCreate reads the VideoMedia from the intent
 * under "localVideo", rejects anything else, and starts a metadata read. That read builds a
 * LocalVideoMedia with width, height and duration on an io thread and hands it to updateThumbnail
 * on the main thread. updateThumbnail sets the thumbnail, closes the screen for durations outside
 * 1 to 180000 ms, and picks the in-time or over-time layout. The done and edit buttons depend on
 * localMedia and canEdit, which exist only after that asynchronous read, while the play button
 * opens the preview with the original VideoMedia.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.LocalVideoMedia;
import com.cymevio.shenhua.ui.activity.circle.IssueActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LocalVideoConfirmActivity extends BaseActivity {

    @Bind(R.id.ivLogo)
    ImageView ivLogo;

    @Bind(R.id.iv_video_thumb)
    ImageView ivThumb;

    @Bind(R.id.over_time_layout)
    RelativeLayout overTimeLayout;
    @Bind(R.id.in_time_layout)
    RelativeLayout inTimeLayout;

    /**
     * Header label taken from the "count" extra and shown beside the back icon; a missing value
     * becomes an empty label.
     */
    private String countText;

    /**
     * Turns true only in updateThumbnail, so the edit buttons do nothing until the metadata read
     * has delivered.
     */
    private boolean canEdit;

    private VideoMedia videoMedia;

    /**
     * Written by createMediaObservable on the io thread and read by the click handlers on the main
     * thread; null until then.
     */
    private LocalVideoMedia localMedia;

    private final String localVideoKey = "localVideo";

    private final String countKey = "count";

    /**
     * Request code passed to IssueActivity when the video is forwarded for posting.
     */
    private final int requestCode = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_confirm);
        videoMedia = getIntent().getParcelableExtra(localVideoKey);
        if (videoMedia != null && !TextUtils.isEmpty(videoMedia.getPath())) {
            // Only the exact MIME type "video/mp4" passes; a missing type also shows the only-MP4
            // message and closes the screen.
            if (!"video/mp4".equals(videoMedia.getMimeType())) {
                ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.only_mp4), Toast.LENGTH_SHORT);
                finish();
                return;
            }
            // loadVideoInfo throws IllegalArgumentException when the retriever cannot open the
            // path, which is reported the same way as a wrong format.
            try {
                loadVideoInfo(videoMedia.getPath());
            } catch (IllegalArgumentException e) {
                ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.only_mp4), Toast.LENGTH_SHORT);
                finish();
            }
        } else {
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.video_info_get_error), Toast.LENGTH_SHORT);
            finish();
        }

    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {
        countText = getIntent().getStringExtra(countKey);
        ivLogo.setVisibility(View.GONE);
        setCommonLeft(R.drawable.home_navigation_back, !TextUtils.isEmpty(countText) ? countText : "", v -> onBackClick(v));
        setCommonRight(getString(R.string.done) + "  ", v -> onConfirmClick(v));
    }

    void onBackClick(View view) {
        finish();
    }

    void onConfirmClick(View view) {
        // Tapping done before the metadata read has finished, or when no duration was found,
        // closes the screen with an error.
        if (localMedia == null || TextUtils.isEmpty(localMedia.duration)) {
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.video_info_get_error), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        try {
            long duration = Long.parseLong(localMedia.duration);
            // Only 1 to 15000 ms may be posted. For example, 15000 goes to IssueActivity, while
            // 15001 shows the over-limit toast and leaves the screen open.
            if (duration > 0 && duration <= 15000) {
                if (!TextUtils.isEmpty(localMedia.getPath())) {
                    MobclickAgent.onEventValue(this, "click_confirm_local_video", new HashMap<String, String>(), 1);
                    IssueActivity.launch(this, requestCode, localMedia.getPath(), null);
                }
            } else {
                ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.video_time_over_limit), Toast.LENGTH_SHORT);
                return;
            }
        } catch (ClassCastException e) {

        }
    }

    @Override
    protected void setWidgetState() {

    }

    @OnClick(R.id.intime_edit)
    void goEditVideoActivity() {
        // The event is logged on every tap, even when canEdit is still false and nothing opens.
        MobclickAgent.onEventValue(this, "click_edit_local_video", new HashMap<String, String>(), 1);
        if (canEdit && localMedia != null) {
            LocalVideoEditActivity.launch(this, localMedia);
        }
    }

    @OnClick(R.id.overtime_edit)
    void goEditOvertimeVideoActivity() {
        MobclickAgent.onEventValue(this, "click_edit_local_video", new HashMap<String, String>(), 1);
        if (canEdit && localMedia != null) {
            LocalVideoEditActivity.launch(this, localMedia);
        }
    }

    @OnClick(R.id.iv_video_play)
    void goPlayVideoActivity() {
        LocalVideoPreviewActivity.launch(this, videoMedia);
    }

    /**
     * 加载基本信息
     *
     * @param path video path
     */
    private void loadVideoInfo(String path) throws IllegalArgumentException {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The source is opened synchronously here, so a bad path fails inside onCreate's try block
        // instead of on the io thread.
        try {
            retriever.setDataSource(path);
        } catch (IllegalArgumentException e) {
            // The retriever is released before rethrowing, because the asynchronous part that
            // would otherwise release it never starts.
            try { retriever.release(); } catch (java.io.IOException ignored) { }  // release() declares IOException from API 29 on
            throw e;
        }
        // The metadata is read on an io thread. The finally in flatMap releases the retriever
        // right after createMediaObservable has copied the values out. The result comes back on
        // the main thread, and any error is dropped.
        rx.Observable.just(path)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(this.<String>bindToLifecycle())
                .flatMap(s -> {
                    try {
                        return createMediaObservable(retriever, s);
                    } finally {
                        try { retriever.release(); } catch (java.io.IOException ignored) { }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(media -> updateThumbnail((LocalVideoMedia) media), throwable -> ignoreError((Throwable) throwable));
    }

    /**
     * create media object.
     *
     * @param retriever meta retriever.
     * @return an observable emitting the built {@link LocalVideoMedia}.
     */
    final rx.Observable createMediaObservable(MediaMetadataRetriever retriever, String rawPath) {
        // extractMetadata returns strings, or null for keys the file lacks; the duration is in
        // milliseconds.
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Copies id, path, date and MIME type from the intent's VideoMedia, then adds the
        // extracted size and duration.
        VideoMedia.Builder builder = new VideoMedia.Builder(videoMedia.getId(), videoMedia.getPath());
        builder.setDateTaken(videoMedia.getDateTaken())
                .setMimeType(videoMedia.getMimeType());
        localMedia = new LocalVideoMedia(builder);
        localMedia.setVideoHeight(height);
        localMedia.setVideoWidth(width);
        localMedia.setDuration(duration);
        return rx.Observable.just(localMedia);
    }

    void updateThumbnail(LocalVideoMedia media) {
        canEdit = true;
        // Without a duration only canEdit changes: there is no thumbnail, no layout switch and no
        // length check.
        if (!TextUtils.isEmpty(media.duration)) {
            long duration = Long.parseLong(media.duration);
            // 3 * 60 * 1000 = 180000 ms; zero, negative or longer durations close the screen.
            if (duration <= 0 || duration > 3 * 60 * 1000) {
                ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.during_0_180), Toast.LENGTH_SHORT);
                finish();
                return;
            }
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(media.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            ivThumb.setImageBitmap(thumb);
            // Strictly under 15000 ms counts as in time: 9000 shows the in-time layout, while
            // 15000 shows the over-time one.
            if (0 < duration && duration < 15 * 1000) {
                overTimeLayout.setVisibility(View.GONE);
                inTimeLayout.setVisibility(View.VISIBLE);
            } else {
                overTimeLayout.setVisibility(View.VISIBLE);
                inTimeLayout.setVisibility(View.GONE);
            }
        }
    }

    // Errors while reading the metadata are ignored.
    static void ignoreError(Throwable throwable) {
    }
}
