/*
 * Shared stateless MediaPlayer info listener. onInfo passes the player, event code and extra value
 * to the static LocalVideoPreviewActivity.onInfo and returns its answer.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.media.MediaPlayer;

final class InfoListener implements  MediaPlayer.OnInfoListener{

    private static final InfoListener INSTANCE = new InfoListener();

    private InfoListener() {};

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return LocalVideoPreviewActivity.onInfo(mp, what, extra);
    }

    public static MediaPlayer.OnInfoListener getInstance() {
        return INSTANCE;
    }

}
