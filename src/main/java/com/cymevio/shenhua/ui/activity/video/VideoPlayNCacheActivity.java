/*
 * Plays a remote video through a proxy URL, choosing between a full-size and a small VideoView
 * from the video's dimensions. start packs the video and thumbnail URLs into the intent.
 * initWidget binds the views, reads those extras, postpones the enter transition and calls
 * loadVideo, which turns the last path segment into a file name and fetches stream info from the
 * CDN. Success and failure both end in setupVideo, which sets the orientation field, gives the
 * proxy URL to the chosen view and resumes the transition once the thumbnail settles. playVideo
 * and onWindowFocusChanged read orientation to start or pause whichever view is shown, and
 * setWidgetState needs the views that bindViews has already assigned.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.QiniuVideoInfo;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.FullVideoView;
import com.cymevio.shenhua.util.DensityUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPlayNCacheActivity extends BaseActivity {

    private final int defaultFlag = 0;

    /**
     * Layout choice made in setupVideo: VERTICAL plays in fullVideoView and HORIZONTAL in
     * smallVideoView.
     */
    private enum videoType {
        VERTICAL("vertical"), HORIZONTAL("horizontal");

        private String value;

        videoType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Assigned by bindViews from layout ids and null until initWidget runs, which is why onDestroy
     * and playVideo check the video views for null.
     */
    ProgressBar progressBar;
    FullVideoView fullVideoView;
    VideoView smallVideoView;
    ImageView thumbView;
    ImageView playButton;

    /**
     * Filled from intent extras by readIntentExtras. Either stays null when start was given an
     * empty value; a null thumbUrl means no thumbnail is loaded.
     */
    private String thumbUrl;
    private String videoUrl;

    /**
     * Size of the first stream whose codec_type is video, set in onVideoInfoLoaded. If no such
     * stream exists, these keep their earlier values, which start at 0.
     */
    private int videoWidth, videoHeight;

    /**
     * Starts as VERTICAL, but setupVideo overwrites it before the first play. Every later start or
     * pause picks its view from this field.
     */
    private videoType orientation = videoType.VERTICAL;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Serve the audio service from the application context
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // VideoView asks its context for AUDIO_SERVICE, so this makes the AudioManager it
                // gets hold the application context instead of the activity. All other service
                // names still resolve through the activity's base context.
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                else
                    return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_play_ncache);
        AppConfig.circleRefreshMode = "0";
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        fullVideoView = (FullVideoView) findViewById(R.id.videoview);

        smallVideoView = (VideoView) findViewById(R.id.smallVideoview);

        thumbView = (ImageView) findViewById(R.id.video_thumb);
        playButton = (ImageView) findViewById(R.id.play);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stopping both views releases their players. The null checks cover views that bindViews
        // never assigned.
        if (fullVideoView != null) {
            fullVideoView.stopPlayback();
        }
        if (smallVideoView != null) {
            smallVideoView.stopPlayback();
        }
    }

    @Override
    protected void initHeader() {

    }

    /**
     * An empty or absent video URL shows an error toast and closes the screen before anything
     * loads. The postponed enter transition is resumed from setupVideo, after the thumbnail
     * callbacks or directly when there is no thumbnail.
     */
    @Override
    protected void initWidget() {
        bindViews();
        readIntentExtras();

        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_video_path_invalid), Toast.LENGTH_SHORT);
            finish();
        } else {
            // Delay the activity transition till the thumbnail is loaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // postponeEnterTransition exists only from Lollipop. The matching resume in
                // scheduleStartPostponedTransition carries the same version check.
                postponeEnterTransition();
            }
            loadVideo(videoUrl);
        }
    }

    @Override
    protected void setWidgetState() {
        // Each play-button click runs playVideo, and errors from the click stream go to logError.
        RxView.clicks(playButton).subscribe(StartPlayAction.create(this), ThrowableAction.getInstance());
        // Lifting a finger anywhere on either video view closes the screen. Returning true
        // consumes every touch event, so the VideoView's own touch handling does not run.
        fullVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    finish();
                }
                return true;
            }

        });
        smallVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    finish();
                }
                return true;
            }

        });
        fullVideoView.setOnPreparedListener(VideoPreparedListener.create(this));
        fullVideoView.setOnErrorListener(VideoErrorListener.create(this));
        fullVideoView.setOnCompletionListener(VideoCompletionListener.create(this));

        smallVideoView.setOnPreparedListener(VideoPreparedRestoreListener.create(this));
        smallVideoView.setOnErrorListener(VideoErrorRestoreListener.create(this));
        smallVideoView.setOnCompletionListener(VideoCompletionRestoreListener.create(this));

        // VideoView.setOnInfoListener needs API 17. Below that level, buffering never toggles the
        // progress bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fullVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        // The spinner shows while the player buffers and hides when buffering
                        // ends. Returning false marks the info event as not handled.
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        }
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                            progressBar.setVisibility(View.GONE);
                            break;
                        }
                    }
                    return false;
                }
            });

            smallVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        }
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                            progressBar.setVisibility(View.GONE);
                            break;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Starts whichever view setupVideo made visible and hides the play button, but only if that
     * view is not already playing. The Void argument is the click value and is ignored.
     */
    void playVideo(Void dummy) {
        if (orientation == videoType.VERTICAL) {
            if (fullVideoView != null && !fullVideoView.isPlaying()) {
                playButton.setVisibility(View.GONE);
                fullVideoView.start();
            }
        } else {
            if (smallVideoView != null && !smallVideoView.isPlaying()) {
                playButton.setVisibility(View.GONE);
                smallVideoView.start();
            }
        }
    }

    static void logError(Throwable throwable) {
    }

    /**
     * Once the full view's player is ready, the spinner, thumbnail and play button are hidden and
     * playback starts at once, without waiting for a click.
     */
    void onFullVideoPrepared(MediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);
        thumbView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        mediaPlayer.start();
    }

    /**
     * Shows the invalid-path toast and returns false. This reports the error as unhandled, so
     * VideoView's default error handling runs after the toast.
     */
    final boolean onSmallVideoError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showToast(
                ClubApp.getInstance().getAppContext(),
                getString(R.string.error_video_path_invalid), Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Looks up the proxy URL for videoUrl, the same lookup setupVideo performs, and loads it into
     * the full view.
     */
    void setFullVideoPath(MediaPlayer mediaPlayer) {
        String fullPath = ClubApp.getVideoCache(getApplicationContext()).getProxyUrl(videoUrl);
        fullVideoView.setVideoPath(fullPath);
    }

    /**
     * Same steps as onFullVideoPrepared, applied when the small view's player is ready.
     */
    void onSmallVideoPrepared(MediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);
        thumbView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        mediaPlayer.start();
    }

    /**
     * Same toast and unhandled-error return as onSmallVideoError, for the full view.
     */
    boolean onFullVideoError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showToast(
                ClubApp.getInstance().getAppContext(),
                getString(R.string.error_video_path_invalid), Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Loads the proxy URL for videoUrl into the small view.
     */
    void setSmallVideoPath(MediaPlayer mediaPlayer) {
        String smallPath = ClubApp.getVideoCache(getApplicationContext()).getProxyUrl(videoUrl);
        smallVideoView.setVideoPath(smallPath);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When another window or dialog takes focus, the shown view is paused and the play button
        // returns, so a click resumes through playVideo. Regaining focus does nothing, so playback
        // stays paused.
        if (!hasFocus) {
            playButton.setVisibility(View.VISIBLE);
            if (orientation == videoType.VERTICAL) {
                if (fullVideoView != null && fullVideoView.isPlaying()) {
                    fullVideoView.pause();
                }
            } else {
                if (smallVideoView != null && smallVideoView.isPlaying()) {
                    smallVideoView.pause();
                }
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored.
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Extras are added only when non-empty. For example, start(ctx, "", thumb) leaves videoUrl
     * null after readIntentExtras, so initWidget shows the toast and finishes.
     */
    public static void start(Context from, final String videoUrl, final String thumbUrl) {
        final Intent intent = new Intent(from, VideoPlayNCacheActivity.class);

        if (!TextUtils.isEmpty(videoUrl)) {
            intent.putExtra("videocache_videourl", videoUrl);
        }
        if (!TextUtils.isEmpty(thumbUrl)) {
            intent.putExtra("videocache_videothumburl", thumbUrl);
        }

        from.startActivity(intent);
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();

        if (intent.hasExtra("videocache_videothumburl")) {
            thumbUrl = intent.getStringExtra("videocache_videothumburl");
        }
        if (intent.hasExtra("videocache_videourl")) {
            videoUrl = intent.getStringExtra("videocache_videourl");
        }
    }

    /*
     * 启动后对视频文件名处理，之后从cdn请求视频信息，作为正常处理
     */
    private void loadVideo(String path) {
        // In RxJava the subscribeOn nearest the source decides the thread, so both flatMap steps
        // run on an io thread and the second subscribeOn changes nothing. Results come back on the
        // main thread, tied to the activity through bindToLifecycle.
        rx.Observable.just(path)
                .subscribeOn(Schedulers.io())
                .flatMap(FileNameFunc.getInstance())
                .flatMap(VideoInfoFunc.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(VideoInfoAction.create(this, path), VideoErrorAction.create(this, path));
    }

    /**
     * String.split drops trailing empty pieces. For example, "videos/clip.mp4" yields "clip.mp4",
     * "a/b/" yields "b", and a path with no slash is returned whole. A path made only of slashes
     * leaves no piece, and the resulting exception reaches VideoErrorAction.
     */
    static rx.Observable getFileNameObservable(String path) {
        String[] pathSegments = path.split("/");
        String fileName = pathSegments[pathSegments.length - 1];
        return rx.Observable.just(fileName);
    }

    /**
     * Only the file name is sent, not the full URL, through the CDN service of the shared Retrofit
     * client.
     */
    static rx.Observable fetchVideoInfo(String fileName) {
        return RetrofitClient.getInstance().getCdnService().getVideoInfo(fileName);
    }

    void onVideoInfoLoaded(final String path, QiniuVideoInfo videoInfo) {
        // Null info or an empty stream list falls back to 0 by 0, which setupVideo maps to
        // HORIZONTAL. The loop stops at the first video stream, so later streams never change the
        // size.
        if (null != videoInfo && null != videoInfo.streams && videoInfo.streams.size() != 0) {

            for (QiniuVideoInfo.StreamsBean item : videoInfo.streams) {

                if (item.codec_type.equals("video")) {
                    videoWidth = item.width;
                    videoHeight = item.height;
                    break;
                }
            }

            setupVideo(path, videoWidth, videoHeight);
        } else {
            setupVideo(path, 0, 0);
        }
    }

    void onVideoInfoError(final String path, Throwable e) {
        setupVideo(path, 0, 0);
    }

    /**
     * The parameters shadow the size fields. The first rule sends anything under 640 wide or 800
     * tall to HORIZONTAL: 1280x720 fails on height, and 0x0 always does. Otherwise a video at
     * least as wide as the screen and wider than tall is HORIZONTAL, such as 1920x1080 on a
     * 1080-pixel screen. Anything else is VERTICAL, such as 720x1280 on that screen.
     */
    private void setupVideo(final String path, int videoWidth, int videoHeight) {
        if (videoHeight < 800 || videoWidth < 640) {
            orientation = videoType.HORIZONTAL;
        } else if (videoWidth >= DensityUtils.getScreenWidth(getApplicationContext()) && videoHeight < videoWidth) {
            orientation = videoType.HORIZONTAL;
        } else {
            orientation = videoType.VERTICAL;
        }

        // Both branches play the URL returned by getProxyUrl for path, not path itself.
        String cachePath = ClubApp.getVideoCache(getApplicationContext()).getProxyUrl(path);

        // Only the chosen view is shown and given a path. The other stays hidden with nothing
        // loaded, matching the view that playVideo and onWindowFocusChanged pick.
        if (orientation == videoType.VERTICAL) {
            fullVideoView.setVisibility(View.VISIBLE);
            smallVideoView.setVisibility(View.GONE);
            fullVideoView.setVideoPath(cachePath);
        } else {
            fullVideoView.setVisibility(View.GONE);
            smallVideoView.setVisibility(View.VISIBLE);
            smallVideoView.setVideoPath(cachePath);
        }

        // The transition resumes on thumbnail success and failure alike, so a bad thumbnail URL
        // cannot keep the screen waiting. Without a thumbnail, it resumes on the next draw.
        if (!TextUtils.isEmpty(thumbUrl)) {
            thumbView.setVisibility(View.VISIBLE);

            Picasso.with(ClubApp.getInstance().getAppContext())
                    .load(thumbUrl)
                    .into(thumbView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Trigger the delayed enter transition.
                            scheduleStartPostponedTransition(thumbView);
                        }

                        @Override
                        public void onError() {
                            // Trigger the delayed enter transition.
                            scheduleStartPostponedTransition(thumbView);
                        }
                    });
        } else {
            scheduleStartPostponedTransition(thumbView);
        }
    }

    /**
     * Waits for the shared element's next pre-draw so the transition starts after layout. The
     * listener removes itself first so it fires once, and returning true lets that frame draw.
     * Both the framework and support-library resume calls are made.
     */
    public void scheduleStartPostponedTransition(final View sharedElement) {
        sharedElement.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startPostponedEnterTransition();
                            supportStartPostponedEnterTransition();
                        }
                        return true;
                    }
                });
    }
}
