/*
 * RxJava success callback that casts the emitted value to LeagueVideo.LeagueVideoList and passes
 * it to handleVideoList on the MatchVideoFragment captured by create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.data.LeagueVideo;

import rx.functions.Action1;

final class MatchVideoListAction implements Action1 {
  private final MatchVideoFragment fragment;

  private MatchVideoListAction(MatchVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object result) {
    fragment.handleVideoList((LeagueVideo.LeagueVideoList)result);
  }

  public static Action1 create(MatchVideoFragment fragment) {
    return new MatchVideoListAction(fragment);
  }
}
