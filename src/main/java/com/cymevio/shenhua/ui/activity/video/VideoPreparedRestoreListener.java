/*
 * Tells the activity, through onSmallVideoPrepared, when a player has finished preparing; it keeps
 * nothing but the activity reference given to create.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.media.MediaPlayer;

final class VideoPreparedRestoreListener implements MediaPlayer.OnPreparedListener {
  private final VideoPlayNCacheActivity activity;

  private VideoPreparedRestoreListener( VideoPlayNCacheActivity activity) {
    this.activity = activity;
  }

  /**
   * Runs after prepare or prepareAsync succeeds; playback cannot be started before this point.
   */
  @Override public void onPrepared( MediaPlayer player) {
    activity.onSmallVideoPrepared(player);
  }

  public static MediaPlayer.OnPreparedListener create( VideoPlayNCacheActivity activity) {
    return new com.cymevio.shenhua.ui.activity.video.VideoPreparedRestoreListener(activity);
  }
}
