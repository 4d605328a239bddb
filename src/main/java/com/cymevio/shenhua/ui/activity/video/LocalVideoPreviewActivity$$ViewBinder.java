/*
 * Binds the preview screen's container, TextureVideoView, thumbnail image, progress bar and start
 * icon onto the target's fields after the base binder has run, with no click listeners.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class LocalVideoPreviewActivity$$ViewBinder<T extends LocalVideoPreviewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The container is the view the media controller is anchored to.
    view = finder.findRequiredView(source, R.id.container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_thumb, "field 'videoThumbBg'");
    target.videoThumbBg = finder.castView(view, R.id.video_thumb, "field 'videoThumbBg'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'loadingProgressbar'");
    target.loadingProgressbar = finder.castView(view, R.id.progressBar, "field 'loadingProgressbar'");
    view = finder.findRequiredView(source, R.id.video_start, "field 'videoStart'");
    target.videoStart = finder.castView(view, R.id.video_start, "field 'videoStart'");
  }

  @Override public void unbind(T target) {
    // The base unbind runs first, then the five fields bound here are cleared so the target no
    // longer holds those views.
    super.unbind(target);

    target.mainContainer = null;
    target.videoView = null;
    target.videoThumbBg = null;
    target.loadingProgressbar = null;
    target.videoStart = null;
  }
}
