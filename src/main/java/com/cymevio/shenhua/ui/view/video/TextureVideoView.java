/*
 * openVideo is called from setVideoPath and onSurfaceTextureAvailable, and does nothing until both
 * a path and a surface exist. It then replaces any earlier player with a new MediaPlayer, forwards
 * the player's callbacks to the listeners set on the view, and prepares it asynchronously. The
 * prepared flag guards every call into the player. startWhenPrepared remembers a start request
 * made too early; pause, stopPlayback and setVideoPath clear it. Destroying the surface releases
 * both the player and the surface.
 */
package com.cymevio.shenhua.ui.view.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video file into a TextureView, with the controls of a VideoView.
 *
 * The file is opened once both a path is set and the view's surface exists. start before the
 * video is prepared starts playing as soon as it is; position, duration and seeking work only
 * once it is prepared. stopPlayback releases the player.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    private boolean prepared;
    private boolean startWhenPrepared;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        // A new video does not inherit a pending start from the previous one.
        startWhenPrepared = false;
        openVideo();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    private void openVideo() {
        if (videoPath == null || surface == null) {
            return;
        }
        // Only one player exists at a time; the old one is released before it is replaced.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepared is set before the listener runs, so the listener can already call
                // getDuration or seekTo.
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returns false when no listener is set or the listener does not handle the error.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // releasePlayer nulls the field, so the reference is kept for the listener, which
            // receives the already released player.
            MediaPlayer failed = mediaPlayer;
            releasePlayer();
            if (onErrorListener != null) {
                // Setup failures are reported with MEDIA_ERROR_UNKNOWN and extra 0.
                onErrorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
        // Stays true while playing, so a player rebuilt after the surface comes back starts again
        // once prepared, from the beginning.
        startWhenPrepared = true;
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        startWhenPrepared = false;
    }

    /**
     * The length in milliseconds, or -1 before the video is prepared.
     */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        // Reports 0 before the video is prepared.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean canPause() {
        // Always true, whatever the player state.
        return true;
    }

    /**
     * The path and surface are kept, so a surface that becomes available again reopens the video,
     * but does not start it.
     */
    public void stopPlayback() {
        startWhenPrepared = false;
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even without a player, so the guarded methods never touch a null player.
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
