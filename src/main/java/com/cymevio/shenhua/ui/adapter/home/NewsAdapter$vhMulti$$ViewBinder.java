/*
 * Copies each of the eight views that a vhMulti row needs from the source onto the holder's fields
 * in bind, and clears those same fields in unbind. The holder's constructor runs bind through
 * ButterKnife.bind, so any layout given to vhMulti must contain every id listed here.
 */
package com.cymevio.shenhua.ui.adapter.home;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class NewsAdapter$vhMulti$$ViewBinder<T extends NewsAdapter.vhMulti> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the message names the
    // field. castView then converts the view to the field's declared type, here TextView.
    view = finder.findRequiredView(source, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tvNewsTitle, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    target.ivNewsThumbnail = finder.castView(view, R.id.ivNewsThumbnail, "field 'ivNewsThumbnail'");
    view = finder.findRequiredView(source, R.id.ivNewsThumbnail2, "field 'ivNewsThumbnail2'");
    target.ivNewsThumbnail2 = finder.castView(view, R.id.ivNewsThumbnail2, "field 'ivNewsThumbnail2'");
    view = finder.findRequiredView(source, R.id.ivNewsThumbnail3, "field 'ivNewsThumbnail3'");
    target.ivNewsThumbnail3 = finder.castView(view, R.id.ivNewsThumbnail3, "field 'ivNewsThumbnail3'");
    view = finder.findRequiredView(source, R.id.tvNewsTag, "field 'tvNewsTag'");
    target.tvNewsTag = finder.castView(view, R.id.tvNewsTag, "field 'tvNewsTag'");
    view = finder.findRequiredView(source, R.id.tvNewsCount, "field 'tvNewsCount'");
    target.tvNewsCount = finder.castView(view, R.id.tvNewsCount, "field 'tvNewsCount'");
    view = finder.findRequiredView(source, R.id.tvNewsTime, "field 'tvNewsTime'");
    target.tvNewsTime = finder.castView(view, R.id.tvNewsTime, "field 'tvNewsTime'");
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
  }

  /**
   * Sets every field that bind filled back to null, so the holder stops referencing the row's
   * views. This list must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.tvNewsTitle = null;
    target.ivNewsThumbnail = null;
    target.ivNewsThumbnail2 = null;
    target.ivNewsThumbnail3 = null;
    target.tvNewsTag = null;
    target.tvNewsCount = null;
    target.tvNewsTime = null;
    target.tvCommentCount = null;
  }
}
