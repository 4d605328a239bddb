/*
 * Copies the three views of a league video row out of the inflated layout into the holder's
 * fields, and clears them again on unbind.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class LeagueVideoAdapter$LeagueVideoViewHolder$$ViewBinder<T extends com.cymevio.shenhua.ui.adapter.competition.LeagueVideoAdapter.LeagueVideoViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast to the field's declared type; the quoted description is
   * used in ButterKnife's error if the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_thumblnail_img, "field 'videoThumblnailImg'");
    target.videoThumblnailImg = finder.castView(view, R.id.video_thumblnail_img, "field 'videoThumblnailImg'");
    view = finder.findRequiredView(source, R.id.video_title_tv, "field 'videoTitleTv'");
    target.videoTitleTv = finder.castView(view, R.id.video_title_tv, "field 'videoTitleTv'");
    view = finder.findRequiredView(source, R.id.video_duration_tv, "field 'videoDurationTv'");
    target.videoDurationTv = finder.castView(view, R.id.video_duration_tv, "field 'videoDurationTv'");
  }

  /**
   * Nulls every bound field so the holder stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.videoThumblnailImg = null;
    target.videoTitleTv = null;
    target.videoDurationTv = null;
  }
}
