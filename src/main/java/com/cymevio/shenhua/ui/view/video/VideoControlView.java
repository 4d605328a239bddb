/*
 * Shows a bottom-anchored playback control bar over a video and drives the player only through the
 * nested MediaPlayerControl interface. setAnchorView inflates the controls into this view and
 * binds them. showWithTimeout then attaches this view to the anchor and queues two handler
 * messages: a progress message that refreshes the seek bar and time labels about once per playback
 * second, and a hide message that detaches the bar after the timeout. Clicks, touches, key events
 * and seek-bar drags all turn into player calls and re-arm the hide timeout. setAnchorView must
 * run before the bar can appear, and setMediaPlayer before any control has an effect.
 */
package com.cymevio.shenhua.ui.view.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cymevio.shenhua.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * 视频播放控制条，通过 MediaPlayerControl 控制播放。
 */
public class VideoControlView extends FrameLayout  {
    /**
     * Message codes handled by ControlHandler: MESSAGE_HIDE detaches the bar, and MESSAGE_PROGRESS
     * refreshes progress and may reschedule itself.
     */
    private static final int MESSAGE_HIDE = 1;
    private static final int MESSAGE_PROGRESS = 2;

    private MediaPlayerControl  player;// 对视频播放的控制
    private View controlsView; // 控制器基础View
    private ViewGroup anchorView; // 控制器的父View
    private TextView titleText; // 顶部标题
    private ImageView playPauseButton; // 播放按钮
    private ImageView fullscreenButton; // 全屏按钮
    private SeekBar progressBar; //进度条
    private TextView durationText; // 显示视频总时间
    private TextView positionText; // 显示视频当前播放到对时间
    /**
     * Guards against adding this view to the anchor twice, and once cleared it stops the progress
     * loop from rescheduling.
     */
    private boolean isShowing; // 是否正在显示
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, updateProgress leaves
     * the bar and labels alone and the progress loop stops rescheduling.
     */
    private boolean isDragging; // 是否正在拖动进度条滚动

    /**
     * Shared buffer for formatTime; formatter writes into it, so formatTime clears it before each
     * use.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Holds this view only weakly, so queued hide or progress messages do not keep a detached
     * control bar reachable.
     */
    private Handler handler = new ControlHandler(this);

    /**
     * Runs the hide and progress messages on the looper of the thread that created this view, and
     * drops them once the view is gone or no player is set.
     */
    private static class ControlHandler extends Handler {
        private final WeakReference<VideoControlView> owner;

        ControlHandler(VideoControlView view) {
            owner = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControlView view = owner.get();
            if (view == null || view.player == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case MESSAGE_HIDE:
                    view.hide();
                    break;
                case MESSAGE_PROGRESS:
                    pos = view.updateProgress(); // 更新进度
                    if (!view.isDragging && view.isShowing && view.player.isPlaying()) {
                        // Reschedules to the next whole second of playback: at position 12,345 ms
                        // the delay is 1000 − 345 = 655 ms, so the next tick lands near 13,000 ms
                        // and the shown second changes on time. The loop stops while dragging,
                        // hidden or paused, and showWithTimeout or the end of a drag starts it
                        // again.
                        sendMessageDelayed(obtainMessage(MESSAGE_PROGRESS), 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    public VideoControlView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // controlsView is only set by createControlsView, so before setAnchorView there is nothing
        // to bind here.
        if (controlsView != null) {
            bindViews(controlsView);
        }
    }

    /**
     * Both icons refresh at once to match the new player's state; the refreshes do nothing until
     * the controls have been inflated.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePlayPauseIcon();
        updateFullscreenIcon();
    }

    public void setAnchorView(ViewGroup view) {
        // 将自身控制View添加到播放界面
        anchorView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Removes any earlier controls, so repeated calls replace the inflated layout instead of
        // stacking it.
        removeAllViews();

        View v = createControlsView();
        addView(v, frameParams);
    }

    protected View createControlsView() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflated without attaching so setAnchorView can add it with its own match-parent params;
        // binding happens here so the fields are ready before the first show.
        controlsView = inflate.inflate(R.layout.video_control_layout, this, false);
        bindViews(controlsView);
        return controlsView;
    }

    private void bindViews(View v) {
        titleText = v.findViewById(R.id.tvTitle);
        // Tapping the title asks the player to quit.
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.quit();
                }
            }
        });

        playPauseButton = v.findViewById(R.id.ivPlayPause);
        if (playPauseButton != null) {
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playPauseListener);
        }
        fullscreenButton = v.findViewById(R.id.ivFullscreen);
        if (fullscreenButton != null) {
            // When both buttons exist, this later request leaves focus on the fullscreen button;
            // showWithTimeout moves it back to play/pause.
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenListener);
        }
        progressBar = v.findViewById(R.id.seekBar);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                ((SeekBar) progressBar).setOnSeekBarChangeListener(seekListener);
            }
            // The bar works in thousandths of the duration; updateProgress and onProgressChanged
            // both convert with this 1000 scale.
            progressBar.setMax(1000);
        }
        durationText = v.findViewById(R.id.tvDuration);
        positionText = v.findViewById(R.id.tvCurrPosition);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    public void show() {
        showWithTimeout(3000);
    }

    /**
     * Only ever disables the button, for players that cannot pause; enabling is left to
     * setEnabled. An IncompatibleClassChangeError from the player call is swallowed so showing
     * still goes on.
     */
    private void refreshPlayEnabled() {
        if (null != player) {
            try {
                if(playPauseButton != null && !player.canPause()) {
                    playPauseButton.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ex) {
                // 忽略不兼容的实现
            }
        }
    }

    public void showWithTimeout(int timeout) {
        // Without an anchor nothing is attached, and a repeated call while showing skips addView,
        // which would throw for a view that already has a parent.
        if (!isShowing && anchorView != null) {
            updateProgress();
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }

            refreshPlayEnabled();

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // Full width, wrapped height and bottom gravity pin the bar to the bottom of the
            // anchor.
            anchorView.addView(this, layoutParams);
            isShowing = true;
        }

        updatePlayPauseIcon();
        updateFullscreenIcon();

        // Starts the progress loop at once; ControlHandler keeps it going only while showing,
        // playing and not dragging.
        handler.sendEmptyMessage(MESSAGE_PROGRESS);

        Message msg = handler.obtainMessage(MESSAGE_HIDE);
        // A timeout of 0 schedules no hide of its own; otherwise any pending hide is replaced, so
        // the bar stays for the full timeout after the latest interaction.
        if (timeout != 0) {
            handler.removeMessages(MESSAGE_HIDE);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public void hide() {
        if (anchorView == null) {
            return;
        }

        // A failed removal is only logged, and isShowing is cleared either way so the next show
        // adds the view again.
        try {
            anchorView.removeView(this);
            handler.removeMessages(MESSAGE_PROGRESS);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        isShowing = false;
    }

    /**
     * Truncates to whole seconds and leaves out the hours field under one hour: 65,000 ms gives
     * "01:05", and 3,725,000 ms gives "1:02:05".
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns the position in ms for the handler's reschedule delay, or 0 when there is no player
     * or the user is dragging, which makes that delay a full 1000 ms.
     */
    private int updateProgress() {
        if (player == null || isDragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();

        if (progressBar != null) {
            if (duration > 0) {
                // Multiplies in long because 1000 × position overflows int past about 2,147,483
                // ms; a duration of 0 or less leaves the bar unchanged instead of dividing by
                // zero. Example: 30,000 of 120,000 ms gives 250.
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
        }

        if (durationText != null) {
            durationText.setText(formatTime(duration));
        }

        if (positionText != null) {
            positionText.setText(formatTime(position));
        }
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch re-shows the bar and restarts its 3-second hide timer before normal touch
        // handling.
        showWithTimeout(3000);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showWithTimeout(3000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Starts true, so the media, back and menu keys are consumed on key-up and on repeats too,
        // even when they trigger nothing.
        boolean handled = true;
        if (player == null) {
            return super.dispatchKeyEvent(event);
        }

        int keyCode = event.getKeyCode();
        // Only the first down event of a press acts, so holding a key does not toggle over and
        // over.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayPause();
                showWithTimeout(3000);
                if (playPauseButton != null) {
                    playPauseButton.requestFocus();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Stop and pause keys only pause, and do nothing if playback is already stopped; the
            // play key mirrors this.
            if (uniqueDown && player.isPlaying()) {
                player.pause();
                updatePlayPauseIcon();
                showWithTimeout(3000);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && (!player.isPlaying())) {
                player.start();
                updatePlayPauseIcon();
                showWithTimeout(3000);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys pass through untouched and do not re-show the bar.
            handled = super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
        } else {
            // Any other key counts as activity: the bar is re-shown before the key goes on to the
            // children.
            showWithTimeout(3000);
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Needs inflated controls, a bound button and a player; otherwise it skips quietly.
     */
    public void updatePlayPauseIcon() {
        if (controlsView == null || playPauseButton == null || player == null) {
            return;
        }
        if (player.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    public void updateFullscreenIcon() {
        if (controlsView == null || fullscreenButton == null || player == null) {
            return;
        }
        if (player.isFullScreen()) {
            fullscreenButton.setImageResource(R.drawable.ic_quit_fullscreen);
        } else {
            fullscreenButton.setImageResource(R.drawable.video_fullscreen);
        }
    }

    /**
     * Flips playback and refreshes the icon; the callers re-show the bar.
     */
    private void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            updatePlayPauseIcon();
        }
    }

    private void toggleFullScreen() {
        if (player != null) {
            player.toggleFullScreen();
        }
    }

    private OnClickListener fullscreenListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleFullScreen();
            showWithTimeout(3000);
        }
    };

    private OnClickListener playPauseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayPause();
            showWithTimeout(3000);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // 手势按下时显示
            showWithTimeout(3600000);
            // Stopping the progress loop here keeps ticks from moving the thumb under the user's
            // finger, and the 3,600,000 ms timeout above keeps the bar up for the whole drag.
            isDragging = true;
            handler.removeMessages(MESSAGE_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // setProgress calls from updateProgress arrive with fromUser false and are ignored, so
            // only user drags seek.
            if (player == null || !fromUser) {
                return;
            }
            // Seeks live while dragging: a 200,000 ms video at progress 250 seeks to 50,000 ms.
            // The long cast keeps duration × progress from overflowing int.
            long newPosition = ((long) player.getDuration() * progress) / 1000L;
            player.seekTo((int) newPosition);
            if (positionText != null) {
                positionText.setText(formatTime((int) newPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // 手势放开时显示
            isDragging = false;
            // isDragging is cleared first because updateProgress returns early while it is set.
            updateProgress();
            updatePlayPauseIcon();
            showWithTimeout(3000);
            // 恢复进度更新
            handler.sendEmptyMessage(MESSAGE_PROGRESS);
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Runs after the buttons are enabled, so a player that cannot pause keeps its play/pause
        // button disabled.
        refreshPlayEnabled();
        super.setEnabled(enabled);
    }

    /**
     * titleText is bound in createControlsView, so this needs setAnchorView to have run first.
     */
    public void setVideoTitle(String videoTitle){
        titleText.setText(videoTitle);
    }

    /**
     * The contract the bar drives; positions and durations are in milliseconds, as formatTime and
     * the 1000-step seek bar assume.
     */
    public interface MediaPlayerControl {
        void start();

        void seekTo(int pos);

        void pause();

        int getDuration();

        int getCurrentPosition();

        boolean isPlaying();

        boolean canPause();

        boolean isFullScreen();

        void quit();

        void toggleFullScreen();
    }
}
