/*
 * Fills the seven view fields of a RankVH from its item layout and clears them again; each field
 * is looked up by id through the ButterKnife Finder and cast to its declared type.
 */
package com.cymevio.shenhua.ui.activity.news.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class RankAdapter$RankVH$$ViewBinder<T extends RankAdapter.RankVH> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, naming the quoted field in its
   * message, so a layout missing any of the seven ids fails at bind time; castView reuses the same
   * id and name if the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    target.ivNewsThumbnail = finder.castView(view, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    view = finder.findRequiredView(source, R.id.ivNewsIsVideo, "field 'ivNewsIsVideo'");
    target.ivNewsIsVideo = finder.castView(view, R.id.ivNewsIsVideo, "field 'ivNewsIsVideo'");
    view = finder.findRequiredView(source, R.id.flNewsImage, "field 'flNewsImage'");
    target.flNewsImage = finder.castView(view, R.id.flNewsImage, "field 'flNewsImage'");
    view = finder.findRequiredView(source, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.tvNewsTag, "field 'tvNewsTag'");
    target.tvNewsTag = finder.castView(view, R.id.tvNewsTag, "field 'tvNewsTag'");
    view = finder.findRequiredView(source, R.id.tvNewsCount, "field 'tvNewsCount'");
    target.tvNewsCount = finder.castView(view, R.id.tvNewsCount, "field 'tvNewsCount'");
    view = finder.findRequiredView(source, R.id.tvNewsTime, "field 'tvNewsTime'");
    target.tvNewsTime = finder.castView(view, R.id.tvNewsTime, "field 'tvNewsTime'");
  }

  /**
   * Sets all seven fields back to null so the holder no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.ivNewsThumbnail = null;
    target.ivNewsIsVideo = null;
    target.flNewsImage = null;
    target.tvNewsTitle = null;
    target.tvNewsTag = null;
    target.tvNewsCount = null;
    target.tvNewsTime = null;
  }
}
