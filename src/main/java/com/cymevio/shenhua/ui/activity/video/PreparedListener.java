/*
 * Forwards MediaPlayer prepared events to LocalVideoPreviewActivity.onPrepared with the ready
 * player. create wraps one activity per listener, as the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

    private final LocalVideoPreviewActivity activity;

    private PreparedListener(LocalVideoPreviewActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnPreparedListener create(LocalVideoPreviewActivity activity) {
        return new PreparedListener(activity);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.onPrepared(mp);
    }
}
