package tv.tok.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.SparseArray;

import tv.tok.components.ServiceInitializer;

/**
 * Plays catalog sounds, one at a time per audio stream (the stream numbers are AudioManager's).
 */
public class SoundPlayer {
    private static final SparseArray<MediaPlayer> players = new SparseArray<>();

    public static int getVolume(Context context, int stream) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? 0 : audioManager.getStreamVolume(stream);
    }

    /** Stops what the stream plays and starts the sound; an unknown sound or a broken file plays nothing. */
    public static synchronized void play(Context context, int stream, String soundId) {
        stop(stream);
        ServiceInitializer.SoundItem sound = ServiceInitializer.getSound(soundId);
        if (sound == null || sound.audio == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(stream);
            player.setDataSource(sound.audio.getAbsolutePath());
            player.prepare();
            player.start();
            players.put(stream, player);
        } catch (Exception e) {
            player.release();
        }
    }

    public static synchronized void stop(int stream) {
        MediaPlayer player = players.get(stream);
        if (player != null) {
            players.remove(stream);
            player.release();
        }
    }
}
