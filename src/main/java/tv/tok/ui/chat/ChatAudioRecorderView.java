package tv.tok.ui.chat;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

import tv.tok.R;
import tv.tok.chat.Chat;

/**
 * Records a push-to-talk voice message (AAC in an MP4 file in the cache) and shows the recording state.
 */
public class ChatAudioRecorderView extends TextView {
    public interface Listener {
        void onReady();

        void onRecordingStarted();

        void onRecordingStopped();

        void onRecordingCancelled();

        void onPlaybackStarted();

        void onPlaybackStopped();
    }

    private Listener listener;
    private MediaRecorder recorder;
    private File recordingFile;
    private long startTime;
    private long duration;
    private boolean preserveFileOnClear;

    public ChatAudioRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Ready while nothing is being recorded. */
    public boolean isReady() {
        return recorder == null;
    }

    public void startRecording(Chat chat) throws Exception {
        clear();
        recordingFile = new File(getContext().getCacheDir(), "toktv-ptt-" + chat.getId() + "-" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            throw e;
        }
        recorder = mediaRecorder;
        startTime = SystemClock.elapsedRealtime();
        setText(R.string.toktv_chat_recording);
        if (listener != null) {
            listener.onRecordingStarted();
        }
    }

    /** Ends the recording and keeps it for sending; nothing happens when nothing records. */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        duration = SystemClock.elapsedRealtime() - startTime;
        release();
        setText(getContext().getString(R.string.toktv_chat_recorded, duration / 1000));
        if (listener != null) {
            listener.onRecordingStopped();
        }
    }

    /** Drops the recording (its file too, unless it is to be preserved); a running one counts as cancelled. */
    public void clear() {
        boolean wasRecording = recorder != null;
        release();
        if (recordingFile != null && !preserveFileOnClear) {
            recordingFile.delete();
        }
        recordingFile = null;
        preserveFileOnClear = false;
        duration = 0;
        setText("");
        if (wasRecording && listener != null) {
            listener.onRecordingCancelled();
        }
    }

    /** Frees the microphone. */
    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopping right after starting has no data; the file is simply empty
            }
            recorder.release();
            recorder = null;
        }
    }

    public File getRecordingFile() {
        return recordingFile;
    }

    public String getRecordingType() {
        return "audio/mp4";
    }

    /** Milliseconds. */
    public long getRecordingDuration() {
        return duration;
    }

    public void setPreserveAudioFileOnClear(boolean preserve) {
        this.preserveFileOnClear = preserve;
    }
}
