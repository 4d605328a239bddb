package com.cymevio.shenhua.ui.activity.video;

import android.media.MediaPlayer;

/**
 * Forwards end of playback to the activity's setFullVideoPath; holds no state of its own.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  private final VideoPlayNCacheActivity activity;

  private VideoCompletionListener( VideoPlayNCacheActivity activity) {
    this.activity = activity;
  }

  @Override public void onCompletion( MediaPlayer player) {
    activity.setFullVideoPath(player);
  }

  /**
   * Only way to build one, since the constructor is private; each call returns a new instance.
   */
  public static MediaPlayer.OnCompletionListener create( VideoPlayNCacheActivity activity) {
    return new com.cymevio.shenhua.ui.activity.video.VideoCompletionListener(activity);
  }
}
