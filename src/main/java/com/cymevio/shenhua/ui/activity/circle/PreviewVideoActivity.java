/*
 * Plays a local video file full screen over an optional thumbnail, looping until the screen is
 * touched outside the video. launch puts the type, video path and thumbnail URL into extras. On
 * Lollipop and later, it uses a shared-element transition when given an Activity and a view.
 * onCreate reads the extras and loads the thumbnail; one second later it hides the thumbnail and
 * play icon and starts playback only if audio focus is granted. Losing window focus or permanently
 * losing audio focus pauses the video and shows the thumbnail again. onDestroy stops playback and
 * gives up audio focus.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.FullVideoView;
import com.squareup.picasso.Picasso;

/**
 * 预览视频页面
 */

@Deprecated
public class PreviewVideoActivity extends BaseActivity {

    @Bind(R.id.activity_preview_video)
    RelativeLayout rootView;
    @Bind(R.id.activity_preview_video_video)
    FullVideoView mVideoView;
    @Bind(R.id.activity_preview_video_thumb)
    ImageView mThumbImg;
    @Bind(R.id.activity_preview_video_play)
    ImageView mVideoPlay;

    /**
     * These are filled by readIntentExtras, and each stays null when its key is absent.
     */
    String localVideoUrl;
    String thumbUrl;
    String intentType;


    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enable activity transitions
        getWindow().requestFeature(android.view.Window.FEATURE_ACTIVITY_TRANSITIONS);
        // enable content transitions
        getWindow().requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS);

        setContentView(R.layout.activity_preview_video);

        // The extras must be read before the thumbnail load and the delayed playback below, both
        // of which read these fields.
        readIntentExtras();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (!TextUtils.isEmpty(thumbUrl)) {
            Picasso.with(ClubApp.getInstance().getAppContext())
                    .load(thumbUrl)
                    .into(mThumbImg);
        }

        // The runnable fires after one second and checks the bound views for null before touching
        // them.
        mThumbImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mThumbImg != null && mVideoPlay != null) {
                    mThumbImg.setVisibility(View.GONE);
                    mVideoPlay.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(localVideoUrl)) {
                    if (mVideoView != null) {
                        if(audioManager != null && audioFocusListener != null) {
                            // Playback starts only when focus is granted. If it is denied, the
                            // thumbnail and play icon are already hidden and nothing plays.
                            if (audioManager.requestAudioFocus(
                                    audioFocusListener, AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN)
                                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                mVideoView.setVideoPath(localVideoUrl);
                                mVideoView.start();
                                // On completion the same path is reloaded and started again, so
                                // the video loops until it is paused or stopped.
                                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (mVideoView != null) {
                                            mVideoView.setVideoPath(localVideoUrl);
                                            mVideoView.start();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {
        // Tapping the thumbnail resumes a paused video, for example after a focus loss has shown
        // the thumbnail again.
        mThumbImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView != null) {
                    if (!mVideoView.isPlaying()) {
                        mVideoView.start();
                        mVideoPlay.setVisibility(View.GONE);
                        mThumbImg.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Any touch that reaches the root closes the screen; finish has already been called by the
        // time false is returned.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });

        // Returning true consumes touches on the video, so they never reach the root's listener
        // and the screen stays open.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void readIntentExtras() {
        // getExtras can be null, but hasExtra is then false, so the bundle is never read in that
        // case.
        Bundle bundle = getIntent().getExtras();
        if (getIntent().hasExtra("video_local_url")) {
            localVideoUrl = bundle.getString("video_local_url");
        }

        if (getIntent().hasExtra("intent_type")) {
            intentType = bundle.getString("intent_type");
        }

        if (getIntent().hasExtra("video_thumb_url")) {
            thumbUrl = bundle.getString("video_thumb_url");
        }
    }

    /**
     * Only a permanent loss acts: it pauses, shows the thumbnail and play icon, and abandons
     * focus. Gains and transient losses leave playback as it is.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mVideoView != null) {
                        mVideoView.pause();
                    }
                    if (mThumbImg != null && mVideoPlay != null) {
                        mThumbImg.setVisibility(View.VISIBLE);
                        mVideoPlay.setVisibility(View.VISIBLE);
                    }
                    if (audioManager != null && audioFocusListener != null) {
                        audioManager.abandonAudioFocus(audioFocusListener);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus pauses and shows the thumbnail. Regaining it does not resume; a tap
        // on the thumbnail does.
        if (!hasFocus) {
            mThumbImg.setVisibility(View.VISIBLE);
            mVideoPlay.setVisibility(View.VISIBLE);
            if (mVideoView != null) {
                mVideoView.pause();
            }
            if(audioManager != null && audioFocusListener != null){
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
    }


    public static void launch(Context context, String intentType,
                              String videoLocaladdr,  String videoThumbUrl, final View transitionView) {
        Bundle bundle = new Bundle();
        // Null or empty arguments are left out of the bundle, so the matching field stays null in
        // the started activity.
        if (!TextUtils.isEmpty(intentType)) {
            bundle.putString("intent_type", intentType);
        }

        if (!TextUtils.isEmpty(videoLocaladdr)) {
            bundle.putString("video_local_url", videoLocaladdr);
        }

        if (!TextUtils.isEmpty(videoThumbUrl)) {
            bundle.putString("video_thumb_url", videoThumbUrl);
        }

        Intent intent = new Intent(context, PreviewVideoActivity.class);
        intent.putExtras(bundle);

        // Scene transitions need API 21 or later, an Activity context and a view. The transition
        // name string pairs the view with the target's shared element.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && (context instanceof Activity)
                && (transitionView != null)) {
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation((Activity) context, transitionView,
                                context.getString(R.string.transition_img));
                ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback ends the current playback so the player does not outlive the screen.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }

        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
