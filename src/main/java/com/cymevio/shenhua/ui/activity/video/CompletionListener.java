/*
 * Adapts a LocalVideoPreviewActivity into a MediaPlayer completion callback. create wraps the
 * activity, and each onCompletion call is passed with the same player to the activity's own
 * onCompletion.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

    private final LocalVideoPreviewActivity activity;

    private CompletionListener(LocalVideoPreviewActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(LocalVideoPreviewActivity activity) {
        return new CompletionListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.onCompletion(mp);
    }
}
