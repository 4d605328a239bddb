/*
 * Shared stateless MediaPlayer error listener. Every onError call goes to the static
 * LocalVideoPreviewActivity.onError, and its boolean result is returned to the player unchanged.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.media.MediaPlayer;

final class ErrorListener implements  MediaPlayer.OnErrorListener{

    private static final ErrorListener INSTANCE = new ErrorListener();

    private ErrorListener() {};

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return LocalVideoPreviewActivity.onError(mp, what, extra);
    }

    public static MediaPlayer.OnErrorListener getInstance() {
        return INSTANCE;
    }

}
