/*
 * Binds the seven views of a vhSingle row onto the holder, from the tag and video icon to the
 * comment count, and nulls them again in unbind. vhSingle's constructor triggers this through
 * ButterKnife.bind.
 */
package com.cymevio.shenhua.ui.adapter.home;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class NewsAdapter$vhSingle$$ViewBinder<T extends NewsAdapter.vhSingle> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in the inflated item, and a missing id aborts binding with an exception
   * rather than leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNewsTag, "field 'tvNewsTag'");
    target.tvNewsTag = finder.castView(view, R.id.tvNewsTag, "field 'tvNewsTag'");
    // The message names the field video rather than the id, because the view with id ivNewsIsVideo
    // is stored in the field called video.
    view = finder.findRequiredView(source, R.id.ivNewsIsVideo, "field 'video'");
    target.video = finder.castView(view, R.id.ivNewsIsVideo, "field 'video'");
    view = finder.findRequiredView(source, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    target.ivNewsThumbnail = finder.castView(view, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    view = finder.findRequiredView(source, R.id.tvNewsCount, "field 'tvNewsCount'");
    target.tvNewsCount = finder.castView(view, R.id.tvNewsCount, "field 'tvNewsCount'");
    view = finder.findRequiredView(source, R.id.tvNewsTime, "field 'tvNewsTime'");
    target.tvNewsTime = finder.castView(view, R.id.tvNewsTime, "field 'tvNewsTime'");
    view = finder.findRequiredView(source, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
  }

  /**
   * Releases the same seven references that bind set, so both lists must stay identical when a
   * view is added.
   */
  @Override public void unbind(T target) {
    target.tvNewsTag = null;
    target.video = null;
    target.ivNewsThumbnail = null;
    target.tvNewsCount = null;
    target.tvNewsTime = null;
    target.tvNewsTitle = null;
    target.tvCommentCount = null;
  }
}
