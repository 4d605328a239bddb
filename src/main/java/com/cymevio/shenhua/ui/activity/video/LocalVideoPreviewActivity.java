/*
 * Plays a local video. onCreate reads the VideoMedia under "localVideo", shows a thumbnail, builds
 * a VideoControlView driven by PlayerControlImpl and points the TextureVideoView at the file.
 * Playback starts by itself when the player is prepared, and completion sets the same path on the
 * view again. Touches show the controller only after the first preparation. The controller's
 * full-screen and quit actions work by switching the requested orientation between portrait and
 * landscape.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;

import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.image.BoxingImageLoader;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.video.TextureVideoView;
import com.cymevio.shenhua.ui.view.video.VideoControlView;

import java.io.File;

public class LocalVideoPreviewActivity extends BaseActivity {
    @Bind(R.id.container)
    FrameLayout mainContainer;
    @Bind(R.id.videoView)
    TextureVideoView videoView;
    @Bind(R.id.video_thumb)
    ImageView videoThumbBg;
    @Bind(R.id.progressBar)
    ProgressBar loadingProgressbar;
    @Bind(R.id.video_start)
    ImageView videoStart;

    private VideoControlView mediaController;
    /**
     * Set by onPrepared and never cleared, so after the first preparation touches always bring up
     * the controller.
     */
    private boolean prepared;
    private VideoMedia videoMedia;
    /**
     * Either the cached file or a freshly generated frame; null when neither could be produced.
     */
    private Bitmap thumbBitmap;

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_preview);
        readMediaFromIntent();
        // readMediaFromIntent finishes on a missing media or path; returning here keeps the setup
        // below from reading a null videoMedia.
        if (isFinishing()) {
            return;
        }
        loadThumbnail();
        // The controller is created before the touch listener is installed, so onPlayerTouch never
        // meets a null mediaController.
        initMediaController();
        setupPlayer();
    }

    public static void launch(Context context, VideoMedia localVideoMedia) {
        Intent intent = new Intent(context, LocalVideoPreviewActivity.class);
        intent.putExtra("localVideo", localVideoMedia);
        context.startActivity(intent);
    }

    /**
     * read {@link com.bilibili.boxing.model.entity.impl.VideoMedia} from intent.
     */
    private void readMediaFromIntent() {
        videoMedia = this.getIntent().getParcelableExtra("localVideo");
        if (videoMedia == null || TextUtils.isEmpty(videoMedia.getPath())) {
            ToastUtils.showLargeToast(getApplicationContext(), getString(R.string.error_video_path_invalid), Toast.LENGTH_SHORT);
            finish();
        }
    }
    /**
     * player set up.
     */
    private void setupPlayer() {
        setupVideoView();
        videoView.setOnTouchListener((v, event) -> onPlayerTouch(v, event));
    }

    /**
     * listener for player touch.
     *
     * @param v     view on touch.
     * @param event event.
     * @return true on consuming the touch event.
     */
    boolean onPlayerTouch(View v, MotionEvent event) {
        if (prepared) {
            mediaController.show();
        }
        // Returning false leaves the touch unconsumed for the view itself.
        return false;
    }
    /**
     * load thumbnail.
     */
    private void loadThumbnail() {
        String path = videoMedia.getPath();
        try {
            // Thumbnails are looked up in shenhua/videoThumb under the boxing storage root; mkdirs
            // creates the folder when it is absent.
            File root = new File(BoxingImageLoader.storageRoot + File.separator + "shenhua" + File.separator + "videoThumb");
            root.mkdirs();
            // The cached name is the video path with its extension swapped for .jpg. A path with
            // no '.' makes lastIndexOf return -1, substring throws, and the catch generates the
            // frame instead.
            File imagePath = new File(root, path.substring(0, path.lastIndexOf(".")) + ".jpg");
            if (imagePath.exists()) {
                thumbBitmap = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
            } else {
                // A frame generated here is shown but not written to the cache folder.
                thumbBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            }
        } catch (IndexOutOfBoundsException e) {
            thumbBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        } finally {
            // Runs on every branch, so the background is set even when the bitmap is null.
            videoThumbBg.setImageBitmap(thumbBitmap);
        }
    }
    /**
     * init texture view.
     */
    private void setupVideoView() {
        videoView.setVideoPath(videoMedia.getPath());
        // The start icon stays hidden throughout; onPrepared hides it again along with the
        // thumbnail and progress bar.
        videoStart.setVisibility(View.GONE);
        videoView.setOnPreparedListener(mp -> onPrepared(mp));
        videoView.setOnCompletionListener(mp -> onCompletion(mp));
        videoView.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
        videoView.setOnInfoListener((mp, what, extra) -> onInfo(mp, what, extra));
    }
    /**
     * video view prepared.
     *
     * @param mediaPlayer the prepared player.
     */
    final void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        videoThumbBg.setVisibility(View.GONE);
        loadingProgressbar.setVisibility(View.GONE);
        videoStart.setVisibility(View.GONE);
        // Playback starts automatically on every preparation.
        mediaPlayer.start();
    }
    /**
     * video completed, the video is loaded again.
     *
     * @param mp the player.
     */
    final void onCompletion(MediaPlayer mp) {
        videoView.setVideoPath(videoMedia.getPath());
    }
    /**
     * info on video.
     *
     * @return false, the info is not handled.
     */
    static boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // Reports every info event as unhandled without acting on it.
        return false;
    }
    /**
     * error on video.
     *
     * @return false, the error is not handled.
     */
    static boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Errors get no handling or message here; false is returned for every one.
        return false;
    }
    /**
     * init media controller.
     */
    private void initMediaController() {
        // Built once per activity; PlayerControlImpl forwards its play, pause, seek and position
        // calls to videoView.
        mediaController = new VideoControlView(this);
        mediaController.setAnchorView(this.mainContainer);
        mediaController.setMediaPlayer(new PlayerControlImpl());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Adapter the controller calls into: playback calls go straight to videoView, and full-screen
     * state is derived from the activity's requested orientation rather than stored.
     */
    private class PlayerControlImpl implements VideoControlView.MediaPlayerControl {
        @Override
        public void start() {
            videoView.start();
        }

        @Override
        public void pause() {
            videoView.pause();
        }

        @Override
        public int getDuration() {
            return videoView.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return videoView.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            videoView.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            return videoView.isPlaying();
        }

        @Override
        public boolean canPause() {
            return videoView.canPause();
        }

        @Override
        public boolean isFullScreen() {
            // Only an explicit landscape request counts as full screen; portrait or unspecified
            // report false.
            return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        @Override
        public void quit() {
            // Quit in portrait stops playback and closes the screen. In any other requested
            // orientation it first switches to portrait, so a second quit closes. Exceptions
            // during shutdown are swallowed.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                try {
                    videoView.stopPlayback();
                    videoView.destroyDrawingCache();
                    finish();
                } catch (Exception e) {
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void toggleFullScreen() {
            // Portrait becomes landscape; landscape or any other value, including unspecified,
            // becomes portrait. So the first toggle from an unspecified orientation lands in
            // portrait.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

}
