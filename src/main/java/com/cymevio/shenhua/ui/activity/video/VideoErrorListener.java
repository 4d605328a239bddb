/*
 * Routes player errors to the activity's onSmallVideoError; the constructor is private, so create
 * is the only way to build one.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
  private final VideoPlayNCacheActivity activity;

  private VideoErrorListener( VideoPlayNCacheActivity activity) {
    this.activity = activity;
  }

  /**
   * Returning true tells MediaPlayer the error is handled; false makes it call its completion
   * listener next.
   */
  @Override public boolean onError( MediaPlayer player, int what, int extra) {
    return activity.onSmallVideoError(player, what, extra);
  }

  public static MediaPlayer.OnErrorListener create( VideoPlayNCacheActivity activity) {
    return new com.cymevio.shenhua.ui.activity.video.VideoErrorListener(activity);
  }
}
